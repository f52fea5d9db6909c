/*
 * Handles the main menu exit dialog's no button by cancelling the dialog only.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class ExitCancelListener implements View.OnClickListener {
	final MainMenuActivity mainMenu;

	ExitCancelListener(MainMenuActivity a) {
		mainMenu = a;
	}

	@Override
	public void onClick(View v) {
		mainMenu.exitDialog.cancel();
	}
}
