/*
 * Applies one lifeline per button. Each value takes its result from the game state and shows it,
 * disables the button so it works once, and refreshes the money shown. Afterwards, if the side
 * panel is expanded and no animation is running, the collapse animation starts.
 */
package com.qualalix.droidmilioner;

import android.view.View;

import com.qualalix.droidmilioner.custom.AudienceHelpDialog;
import com.qualalix.droidmilioner.custom.FriendHelpDialog;

public class LifelineClickListener implements View.OnClickListener
{
	final GameActivity activity;
	private Lifeline lifeline;

	public LifelineClickListener(GameActivity activity,
			Lifeline lifeline)
	{
		this.activity = activity;
		this.lifeline = lifeline;
	}

	public void onClick(View v)
	{
		if (this.lifeline == Lifeline.HELP_OF_AUDIENCE) {
			new AudienceHelpDialog(this.activity).showVotes(this.activity.gameState
					.audiencePoll());
			v.setEnabled(false);
            activity.showResult(activity.gameState.getMoney());
		}
		if (this.lifeline == Lifeline.HELP_OF_FRIEND) {
			// advice[0] is an answer index turned into a letter, and advice[1] is shown as a
			// percentage; e.g. {2, 70} shows answerLetter(2) with "70%".
			int[] advice = this.activity.gameState.phoneFriendHint();
			new FriendHelpDialog(this.activity).showAdvice(this.activity.answerLetter(advice[0]), advice[1] + "%");
			v.setEnabled(false);
            activity.showResult(activity.gameState.getMoney());
		}
		if (this.lifeline == Lifeline.HELP_5050) {
			this.activity.hideAnswers(this.activity.gameState.fiftyFifty());
			v.setEnabled(false);
			activity.showResult(activity.gameState.getMoney());
		}
		if (this.lifeline == Lifeline.HELP_SWITCH_QUESTIONS) {
			// The swap happens before getCurrentQuestion is read, so the new question is the one
			// displayed.
			this.activity.gameState.swapQuestion();
			this.activity.showQuestion(this.activity.gameState.getCurrentQuestion());
			v.setEnabled(false);
            activity.showResult(activity.gameState.getMoney());
		}
		// collapse the expanded side panel after a lifeline was used
		if ((!this.activity.nonExpandedLayout.isShown())
				&& (this.activity.expandedLayout.isShown())
				&& (!this.activity.animationBusy)) {
			// Both collapse animations are built if either is still null, because startAnimation
			// needs collapseAnimation.
			if ((activity.collapseAnimation == null)
					|| (this.activity.collapseReturnAnimation == null))
				this.activity.prepareCollapseAnimations();
			this.activity.sideViewLayout.startAnimation(activity.collapseAnimation);
		}
	}
}
