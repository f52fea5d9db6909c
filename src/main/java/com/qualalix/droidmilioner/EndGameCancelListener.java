/*
 * Closes the end-game dialog when clicked and changes no game state itself.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class EndGameCancelListener implements View.OnClickListener
{
    final GameActivity activity;
    
    EndGameCancelListener(GameActivity gameactivity)
    {
        activity = gameactivity;
    }

    public void onClick(View arg0)
    {
        activity.endGameDialog.cancel();
    }
}
