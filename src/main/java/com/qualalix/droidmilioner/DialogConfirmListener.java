package com.qualalix.droidmilioner;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener
{
    final GameActivity activity;
    
    DialogConfirmListener(GameActivity gameactivity)
    {
        activity = gameactivity;
    }

    public void onClick(View view)
    {
        // Ending voluntarily shows getAvailableFunds(false).
        activity.resumeDialog.showShareDialog(false, activity.gameState.getAvailableFunds(false));
        activity.disableButtons();
        // shouldFinish stops GameTimerRunnable from counting further seconds.
        activity.shouldFinish = true;
        activity.endGameDialog.cancel();
    }
}
