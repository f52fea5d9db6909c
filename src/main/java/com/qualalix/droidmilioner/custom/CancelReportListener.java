/*
 * Closes the report confirmation dialog without reporting, reaching it through the report
 * listener's share dialog.
 */
package com.qualalix.droidmilioner.custom;

import android.view.View;
import android.view.View.OnClickListener;

class CancelReportListener implements OnClickListener {
	final ReportClickListener parent;

	CancelReportListener(ReportClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.dialog.reportDialog.cancel();
	}
}
