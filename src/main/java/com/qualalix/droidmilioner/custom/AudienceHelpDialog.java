package com.qualalix.droidmilioner.custom;

import android.app.Activity;

import com.qualalix.droidmilioner.R;

/**
 * Shows the audience's vote for each answer.
 */
public class AudienceHelpDialog extends ConfirmDialog
{
	public AudienceHelpDialog(Activity activity)
	{
		super(activity);
		setDialogTitle(R.string.audience);
		setPositiveButton(R.string.ok, null);
	}

	/**
	 * @param votes the percentages for A, B, C and D
	 */
	public void showVotes(int[] votes)
	{
		setMessage(getContext().getString(R.string.audience_votes, votes[0], votes[1], votes[2], votes[3]));
		show();
	}
}
