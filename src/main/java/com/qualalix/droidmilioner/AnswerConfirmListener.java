/*
 * Settles the chosen answer once the player confirms. A correct choice is shown green; a wrong one
 * is shown red with the correct answer in green. The matching sound plays, then answers are
 * locked, buttons disabled and the dialog closed.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class AnswerConfirmListener implements View.OnClickListener
{
	final GameActivity activity;

	AnswerConfirmListener(GameActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if (this.activity.gameState.isCorrectAnswer(this.activity.confirmDialog.getSelectedAnswer()))
		{
			// True only for a correct answer, so QuestionAnimationListener advances to the next
			// question; false makes it end the game.
			this.activity.resultPending = true;
			this.activity.showGreenAnswer(this.activity.confirmDialog.getSelectedAnswer());
			if (activity.preferences.getBoolean("Play background music", true)){
			    this.activity.playSound(activity.soundCorrectKey);
			}
		} else {
			int correctAnswer = this.activity.gameState.getCurrentQuestion().getCorrectAnswerIndex();
			this.activity.resultPending = false;
			this.activity.showGreenAnswer(correctAnswer);
			this.activity.showRedAnswer(this.activity.confirmDialog.getSelectedAnswer());
			if (activity.preferences.getBoolean("Play background music", true)){
                this.activity.playSound(activity.soundWrongKey);
            }
		}
		GameActivity.answerLocked = true;
		this.activity.disableButtons();
		this.activity.confirmDialog.cancel();
	}
}
