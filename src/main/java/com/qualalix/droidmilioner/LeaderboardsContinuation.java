/*
 * Receives the Scoreloop terms answer requested by the main menu's scores button. On acceptance it
 * opens Scoreloop's leaderboards screen; otherwise it shows a toast asking the player to enable
 * Scoreloop scores.
 */
package com.qualalix.droidmilioner;

import android.content.Intent;
import android.widget.Toast;

import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

class LeaderboardsContinuation
    implements Continuation
{
    final MainMenuClickListener listener;
    
    LeaderboardsContinuation(MainMenuClickListener mainmenuclicklistener)
    {
        listener = mainmenuclicklistener;
    }

    public void onTermsResult(Boolean accepted, Exception exception)
    {
        // A null result is treated like a refusal.
        if(accepted == null || !accepted.booleanValue()) {
            Toast.makeText(listener.activity.getApplicationContext(), R.string.enable_scoreloop_scores, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(listener.activity, LeaderboardsScreenActivity.class);
            intent.putExtra("leaderboard", 0);
            listener.activity.startActivity(intent);
        }
    }

    @Override
    public void withValue(Object value, Exception error) {
        // Casts the callback value to Boolean, so a value of any other type throws
        // ClassCastException.
        onTermsResult((Boolean)value, error);
    }
}
