/*
 * Accepts the question update offer: closes the prompt, increments questionsVersion, shows that
 * number in the progress dialog title and starts the worker with true.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class IntroNextListener implements View.OnClickListener
{
	final IntroActivity activity;

	IntroNextListener(IntroActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		this.activity.confirmDialog.cancel();
		this.activity.questionsVersion++;
		this.activity.questionsDialog.setTitle(this.activity.getResources().getString(R.string.new_questions_title)
				+ " " + this.activity.questionsVersion);
		this.activity.startWorker(true);
	}
}
