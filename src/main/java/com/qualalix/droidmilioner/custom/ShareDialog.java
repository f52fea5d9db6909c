/*
 * Shows a dialog with report, share and OK buttons. It can't be cancelled, so it closes only
 * through its buttons. Its listeners read the package-visible fields below, and showShareDialog
 * must set lost and pendingScore before they use them.
 */
package com.qualalix.droidmilioner.custom;

import android.app.Activity;

import com.qualalix.droidmilioner.R;

/**
 * Each listener reads activity, reportDialog, lost and pendingScore straight from these
 * fields, so they stay package-visible.
 */
public class ShareDialog extends ConfirmDialog {

	Activity activity;
	/**
	 * Replaced on each report click and cancelled by the yes and no listeners.
	 */
	ConfirmDialog reportDialog;
	boolean lost = false;
	int pendingScore;

	public ShareDialog(Activity activity) {
		super(activity);
		this.activity = activity;

		setDialogTitle(R.string.share_dialog_title);
		setCancelable(false);
		
		this.setNeutralButton(R.string.report, new ReportClickListener(this));
		this.setNegativeButton(R.string.share, new ShareClickListener(this));
		this.setPositiveButton(R.string.ok, new OkClickListener(this));
	}

	public void showShareDialog(boolean lost, int pendingScore) {
		
		this.lost = lost;
		this.pendingScore = pendingScore;
		// The score is added after a space to the end of the resource message.
		setMessage(activity.getResources().getString(
				R.string.share_dialog_message)
				+ " " + pendingScore);
		super.show();
	}

}
