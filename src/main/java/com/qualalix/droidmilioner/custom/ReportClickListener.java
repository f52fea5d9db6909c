/*
 * Builds and shows a yes/no dialog that asks whether to report a question. The dialog is stored on
 * the share dialog so the yes and no listeners can reach it and cancel it.
 */
package com.qualalix.droidmilioner.custom;

import android.view.View;
import android.view.View.OnClickListener;

import com.qualalix.droidmilioner.R;

class ReportClickListener implements OnClickListener {
	final ShareDialog dialog;

	ReportClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// Each click builds a new dialog and replaces the one stored before.
		dialog.reportDialog = new ConfirmDialog(dialog.activity);
		dialog.reportDialog.setDialogTitle(R.string.report_message);
		dialog.reportDialog.setNegativeButton(R.string.no, new CancelReportListener(this));
		dialog.reportDialog
				.setPositiveButton(R.string.yes, new ConfirmReportListener(this));
		dialog.reportDialog.show();
	}
}
