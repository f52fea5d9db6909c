/*
 * Positions the score ladder after the panel expands: it focuses the scroll view, then picks a
 * scroll target from the current question's one-based number.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class ScrollToOptionRunnable
    implements Runnable
{
    final PanelExpandRunnable listener;
    
    ScrollToOptionRunnable(PanelExpandRunnable panelexpandrunnable)
    {
        listener = panelexpandrunnable;
    }

    public void run()
    {
        listener.listener.activity.scoreScrollView.requestFocus();
        // getQuestionIndex is zero-based, so index 4 is question 5 and still scrolls down, while
        // index 5 moves to y=90.
        if(listener.listener.activity.gameState.getQuestionIndex() + 1 < 6) {
            // Questions 1 to 5 scroll to the bottom, 6 to 10 to y=90, and 11 and up to the top.
            listener.listener.activity.scoreScrollView.fullScroll(View.FOCUS_DOWN);
        } else {
            if(listener.listener.activity.gameState.getQuestionIndex() + 1 < 11) {
                listener.listener.activity.scoreScrollView.scrollTo(0, 90);
            } else {
                listener.listener.activity.scoreScrollView.fullScroll(View.FOCUS_UP);
            }
        }
    }
}
