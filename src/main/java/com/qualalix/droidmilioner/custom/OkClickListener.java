/*
 * Handles the share dialog's OK button. While a game is active, it passes the pending score to
 * finishGame and closes the dialog. Otherwise it closes the dialog and finishes the activity.
 */
package com.qualalix.droidmilioner.custom;

import android.view.View;
import android.view.View.OnClickListener;

import com.qualalix.droidmilioner.GameActivity;

class OkClickListener implements OnClickListener {
	final ShareDialog dialog;

	OkClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The share dialog's activity must be a GameActivity, or this cast fails.
		if (((GameActivity) dialog.activity).isGameModeActive()) {
			((GameActivity) dialog.activity)
					.finishGame(dialog.pendingScore);
			dialog.cancel();
		} else {
			dialog.cancel();
			dialog.activity.finish();
		}
	}
}
