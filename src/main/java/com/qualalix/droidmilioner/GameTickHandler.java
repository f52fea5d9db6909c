/*
 * Handles each timer tick on the handler's thread: it shows the activity's elapsed seconds and,
 * once the game state reports the time limit reached, calls onTimeLimitReached and shows the money
 * then held.
 */
package com.qualalix.droidmilioner;

import android.os.Handler;
import android.os.Message;

class GameTickHandler extends Handler
{
    final GameActivity activity;
    
    GameTickHandler(GameActivity gameactivity)
    {
        activity = gameactivity;
    }

    public void handleMessage(Message message)
    {
        activity.updateTimer(activity.elapsedSeconds);
        if(activity.gameState.isTimeLimitReached()) {
            activity.gameState.onTimeLimitReached();
            activity.showResult(activity.gameState.getMoney());
        }
        super.handleMessage(message);
    }
}
