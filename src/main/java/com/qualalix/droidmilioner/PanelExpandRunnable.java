/*
 * Completes the side panel's expansion once the expand animation ends. It swaps the compact layout
 * for the expanded one, switches the button to its close image, and schedules
 * ScrollToOptionRunnable 100 ms later on a new Handler. It then disables the answers and plays
 * expandReturnAnimation.
 */
package com.qualalix.droidmilioner;

import android.os.Handler;
import android.view.View;

class PanelExpandRunnable
    implements Runnable
{
    final PanelExpandAnimListener listener;
    
    PanelExpandRunnable(PanelExpandAnimListener panelexpandanimlistener)
    {
        listener = panelexpandanimlistener;
    }

    public void run()
    {
        // INVISIBLE keeps the compact panel's layout space.
        listener.activity.nonExpandedLayout.setVisibility(View.INVISIBLE);
        listener.activity.expandedLayout.setVisibility(View.VISIBLE);
        listener.activity.expandButton.setImageResource(R.drawable.expander_button_close);
        (new Handler()).postDelayed(new ScrollToOptionRunnable(this), 100L);
        // Answers stay disabled while expanded, until PanelCollapseRunnable re-enables them.
        listener.activity.disableAnswerButtons();
        // expandReturnAnimation comes from prepareExpandAnimations, which PanelInitTask calls
        // while it is null.
        listener.activity.sideViewLayout.startAnimation(listener.activity.expandReturnAnimation);
    }
}
