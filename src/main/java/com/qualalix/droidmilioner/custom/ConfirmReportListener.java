/*
 * Reports the current question through the game activity, then closes the report confirmation
 * dialog.
 */
package com.qualalix.droidmilioner.custom;

import android.view.View;
import android.view.View.OnClickListener;

import com.qualalix.droidmilioner.GameActivity;

class ConfirmReportListener implements OnClickListener {
	final ReportClickListener parent;

	ConfirmReportListener(ReportClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		((GameActivity) parent.dialog.activity)
				.reportQuestion();
		// Runs only after reportQuestion returns, so a throw there leaves the dialog open.
		parent.dialog.reportDialog.cancel();

	}
}
