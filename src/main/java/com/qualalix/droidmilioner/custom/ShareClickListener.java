/*
 * Asks the game activity to share the result, passing the lost flag last set by showShareDialog.
 */
package com.qualalix.droidmilioner.custom;

import android.view.View;
import android.view.View.OnClickListener;

import com.qualalix.droidmilioner.GameActivity;

class ShareClickListener implements OnClickListener {
	final ShareDialog dialog;

	ShareClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		
		((GameActivity) dialog.activity)
				.shareResult(dialog.lost);
	}
}
