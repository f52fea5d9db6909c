/*
 * Receives the Scoreloop terms-of-service answer requested by the main menu's start button. It
 * then either launches the game activity in scored mode or shows a toast asking the player to
 * enable Scoreloop.
 */
package com.qualalix.droidmilioner;

import android.content.Intent;
import android.widget.Toast;

import com.scoreloop.client.android.core.model.Continuation;

class GameStartContinuation
    implements Continuation
{
    final MainMenuClickListener listener;
    
    GameStartContinuation(MainMenuClickListener mainmenuclicklistener)
    {
        listener = mainmenuclicklistener;
    }

    public void onTermsResult(Boolean accepted, Exception exception)
    {
        // A null result counts as refusal, so the game starts only on an explicit true.
        if(accepted == null || !accepted.booleanValue()) {
            Toast.makeText(listener.activity.getApplicationContext(), R.string.enable_scoreloop, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent("com.qualalix.droidmilioner.GAME_ACTIVITY");
                intent.putExtra("GAME_OR_TRAINING", true);
                listener.activity.startActivity(intent);
            }
    }

    @Override
    public void withValue(Object value, Exception error) {
        // The value is cast to Boolean, so any other type throws ClassCastException.
        onTermsResult((Boolean)value, error);
    }
}
