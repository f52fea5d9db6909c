package com.qualalix.droidmilioner;

import android.view.View;

class IntroNextListener implements View.OnClickListener
{
	final IntroActivity activity;

	IntroNextListener(IntroActivity paramIntroActivity)
	{
		this.activity = paramIntroActivity;
	}

	public void onClick(View paramView)
	{
		this.activity.confirmDialog.cancel();
		// The version is incremented before the title is built, so the title shows the new
		// version.
		this.activity.questionsVersion++;
		this.activity.questionsDialog.setTitle(this.activity.getResources().getString(R.string.new_questions_title)
				+ " " + this.activity.questionsVersion);
		this.activity.startWorker(true);
	}
}
