/*
 * Handles the end-game dialog's confirm button by showing the result dialog with the walk-away
 * funds, locking the buttons, stopping the clock and closing the dialog.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class EndGameConfirmListener implements View.OnClickListener
{
    final GameActivity activity;
    
    EndGameConfirmListener(GameActivity gameactivity)
    {
        activity = gameactivity;
    }

    public void onClick(View view)
    {
        // Ending voluntarily shows getAvailableFunds(false).
        activity.shareDialog.showShareDialog(false, activity.gameState.getAvailableFunds(false));
        activity.disableButtons();
        // shouldFinish stops GameTimerRunnable from counting further seconds.
        activity.shouldFinish = true;
        activity.endGameDialog.cancel();
    }
}
