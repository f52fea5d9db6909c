package com.qualalix.droidmilioner;

import android.view.View;

/**
 * Closes the end-game dialog without ending the game.
 */
class DialogCancelListener implements View.OnClickListener
{
    final GameActivity activity;
    
    DialogCancelListener(GameActivity gameactivity)
    {
        activity = gameactivity;
    }

    public void onClick(View arg0)
    {
        activity.endGameDialog.cancel();
    }
}
