package com.qualalix.droidmilioner;

import android.view.View;

/**
 * Skips the update and starts the worker with false.
 */
class IntroSkipListener implements View.OnClickListener
{
	final IntroActivity activity;

	IntroSkipListener(IntroActivity paramIntroActivity)
	{
		this.activity = paramIntroActivity;
	}

	public void onClick(View paramView)
	{
		this.activity.confirmDialog.cancel();
		this.activity.startWorker(false);
	}
}
