/*
 * Closes the game screen's exit dialog without finishing the activity.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class QuitCancelListener implements View.OnClickListener
{
    final GameActivity activity;
    
    QuitCancelListener(GameActivity gameactivity)
    {
        activity = gameactivity;
    }

    public void onClick(View view)
    {
        activity.exitDialog.cancel();
    }
}
