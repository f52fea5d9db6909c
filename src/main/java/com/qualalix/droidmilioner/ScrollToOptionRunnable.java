package com.qualalix.droidmilioner;

/**
 * Scrolls the score list toward the current question after a 100 ms delay.
 */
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
        if(listener.listener.activity.gameState.getQuestionIndex() + 1 < 6) {
            // 130 is View.FOCUS_DOWN and 33 is View.FOCUS_UP. Questions 1 to 5 scroll to the
            // bottom, 6 to 10 to y=90, and 11 and up to the top.
            listener.listener.activity.scoreScrollView.fullScroll(130);
        } else {
            if(listener.listener.activity.gameState.getQuestionIndex() + 1 < 11) {
                listener.listener.activity.scoreScrollView.scrollTo(0, 90);
            } else {
                listener.listener.activity.scoreScrollView.fullScroll(33);
            }
        }
    }
}
