package com.qualalix.droidmilioner;

import android.view.animation.Animation;

/**
 * Runs when the answer animation ends and decides how the game continues.
 */
class QuestionAnimationListener
    implements Animation.AnimationListener
{
    final GameActivity activity;
    
    QuestionAnimationListener(GameActivity gameactivity)
    {
        activity = gameactivity;
    }

    public void onAnimationEnd(Animation animation)
    {
        // resultPending is set by AnswerConfirmListener only for a correct answer.
        if(activity.resultPending) {
            activity.resultPending = false;
            // If there is no next question, all questions were answered. The game finishes with
            // getAvailableFunds(false).
            if(activity.gameState.nextQuestion()) {
                activity.showQuestion(activity.gameState.getCurrentQuestion());
            } else {
                int prize = activity.gameState.getAvailableFunds(false);
                activity.showResult(prize);
                activity.gameState.setFinished(true);
                activity.shouldFinish = true;
                activity.disableButtons();
                activity.shareDialog.showShareDialog(false, prize);
            }
        } else {
            // Wrong answer: the game ends and the prize comes from getAvailableFunds(true).
            activity.shouldFinish = true;
            int prize = activity.gameState.getAvailableFunds(true);
            activity.showResult(prize);
            activity.disableButtons();
            activity.shareDialog.showShareDialog(true, prize);
        }
    }

    public void onAnimationRepeat(Animation animation) {}

    public void onAnimationStart(Animation animation) {}
}
