/*
 * Tracks the side panel's collapse animation. animationBusy stays true from its start to its end,
 * which LifelineClickListener checks before starting a collapse. At the end, a
 * PanelCollapseRunnable is passed to runOnUiThread.
 */
package com.qualalix.droidmilioner;

import android.view.animation.Animation;

class PanelCollapseAnimListener implements Animation.AnimationListener
{
    final GameActivity activity;
    
    PanelCollapseAnimListener(GameActivity gameactivity)
    {
        activity = gameactivity;
    }

    public void onAnimationEnd(Animation animation)
    {
        activity.runOnUiThread(new PanelCollapseRunnable(this));
        activity.animationBusy = false;
    }

    public void onAnimationRepeat(Animation animation) {}

    public void onAnimationStart(Animation animation)
    {
        activity.animationBusy = true;
    }
}
