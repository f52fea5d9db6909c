/*
 * Background loop feeding GameTickHandler. It sleeps one second per pass and, while the activity
 * is resumed and not finishing, increments elapsedSeconds and posts an empty message to the
 * activity's handler.
 */
package com.qualalix.droidmilioner;

class GameTimerRunnable
    implements Runnable
{
    final GameActivity activity;
    
    GameTimerRunnable(GameActivity gameactivity)
    {
        activity = gameactivity;
    }

    public void run()
    {
        Thread thread = Thread.currentThread();
        // ticks once a second until the activity replaces or clears its timer thread
        do {
            if(thread != activity.backgroundThread) {
                break;
            }
            try {
                Thread.sleep(1000L);
                // Paused or finishing passes still sleep but skip counting, so the timer freezes
                // while the thread keeps running.
                if(!activity.isResumed || activity.shouldFinish) {
                    continue;
                }
                
                activity.elapsedSeconds++;
                activity.handler.sendEmptyMessage(0);
            }
            catch(InterruptedException interruptedexception)
            {
                // An interrupt does not end the loop; it is printed, and the next pass re-checks
                // the thread.
                interruptedexception.printStackTrace();
            }
        } while(true);
    }
}
