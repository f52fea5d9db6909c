/*
 * Handles the exit dialog's yes button: cancels the dialog, then finishes the main menu activity.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class ExitConfirmListener implements View.OnClickListener {
	final MainMenuActivity mainMenu;

	ExitConfirmListener(MainMenuActivity a) {
		mainMenu = a;
	}

	@Override
	public void onClick(View v) {
		mainMenu.exitDialog.cancel();
		mainMenu.finish();
	}
}
