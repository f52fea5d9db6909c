/*
 * Confirms quitting the game: closes the exit dialog, then finishes the game activity.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class QuitConfirmListener implements View.OnClickListener
{
    final GameActivity activity;
    
    QuitConfirmListener(GameActivity gameactivity)
    {
        activity = gameactivity;
    }

    public void onClick(View view)
    {
        activity.exitDialog.cancel();
        activity.finish();
    }
}
