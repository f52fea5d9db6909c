/*
 * Runs on the UI thread once the collapse animation has ended. It hides the expanded ladder, shows
 * the compact one, restores the open icon and the answer buttons, and then plays the return
 * animation on the side view.
 */
package com.qualalix.droidmilioner;

import android.view.View;

/**
 * Finishes a collapse by swapping back to the compact panel.
 */
class PanelCollapseRunnable implements Runnable
{
    final PanelCollapseAnimListener listener;
    
    PanelCollapseRunnable(PanelCollapseAnimListener panelcollapseanimlistener)
    {
        listener = panelcollapseanimlistener;
    }

    public void run()
    {
        listener.activity.expandedLayout.setVisibility(View.GONE);
        listener.activity.nonExpandedLayout.setVisibility( View.VISIBLE);
        listener.activity.expandButton.setImageResource(R.drawable.expander_button_open);
        // Undoes disableAnswerButtons from PanelExpandRunnable.
        listener.activity.enableAnswerButtons();
        listener.activity.sideViewLayout.startAnimation(listener.activity.collapseReturnAnimation);
    }
}
