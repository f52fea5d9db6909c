/*
 * Declines the update: closes the prompt and starts the worker with false, leaving
 * questionsVersion unchanged.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class IntroSkipListener implements View.OnClickListener
{
	final IntroActivity activity;

	IntroSkipListener(IntroActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		this.activity.confirmDialog.cancel();
		this.activity.startWorker(false);
	}
}
