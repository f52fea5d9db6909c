/*
 * Opens the confirmation dialog for this button's fixed answer index, unless the static
 * GameActivity.answerLocked flag says answers are locked for every instance.
 */
package com.qualalix.droidmilioner;

import android.view.View;

public class AnswerClickListener implements View.OnClickListener
{
	final GameActivity activity;
	private int answerIndex;

	public AnswerClickListener(GameActivity gameActivity, int answerIndex)
	{
		this.activity = gameActivity;
		this.answerIndex = answerIndex;
	}

	public void onClick(View v)
	{
		if (!GameActivity.answerLocked) {
			this.activity.confirmDialog.showForAnswer(this.answerIndex);
		}
	}
}
