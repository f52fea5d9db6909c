package com.qualalix.droidmilioner.custom;

import android.app.Activity;

import com.qualalix.droidmilioner.R;

/**
 * Shows which answer the friend picks and how sure he is.
 */
public class FriendHelpDialog extends ConfirmDialog
{
	public FriendHelpDialog(Activity activity)
	{
		super(activity);
		setDialogTitle(R.string.friend);
		setPositiveButton(R.string.ok, null);
	}

	public void showAdvice(String letter, String percent)
	{
		setMessage(getContext().getString(R.string.friend_advice, letter, percent));
		show();
	}
}
