/*
 * Does the same for the expand animation: animationBusy is set while it plays and cleared at its
 * end, after a PanelExpandRunnable is passed to runOnUiThread to swap the layouts.
 */
package com.qualalix.droidmilioner;

import android.view.animation.Animation;

class PanelExpandAnimListener
    implements Animation.AnimationListener
{
    final GameActivity activity;
    
    PanelExpandAnimListener(GameActivity gameactivity)
    {
        activity = gameactivity;
    }

    public void onAnimationEnd(Animation animation)
    {
        activity.runOnUiThread(new PanelExpandRunnable(this));
        activity.animationBusy = false;
    }

    public void onAnimationRepeat(Animation animation) {}

    public void onAnimationStart(Animation animation)
    {
        activity.animationBusy = true;
    }
}
