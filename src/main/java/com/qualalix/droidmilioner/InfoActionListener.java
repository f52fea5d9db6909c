package com.qualalix.droidmilioner;

import android.view.View;

/**
 * Delegates the click to handleInfoAction.
 */
class InfoActionListener implements View.OnClickListener
{
	final InfoActivity activity;

	InfoActionListener(InfoActivity paramInfoActivity)
	{
		this.activity = paramInfoActivity;
	}

	public void onClick(View paramView)
	{
		this.activity.handleInfoAction();
	}
}
