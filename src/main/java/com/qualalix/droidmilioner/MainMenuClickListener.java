/*
 * Dispatches main menu clicks by view id. The game and scores buttons go through Scoreloop's terms
 * prompt, and the continuation acts on the answer. Training, info and upload open activities by
 * intent action, and the music toggle flips and stores the music setting. Any other id does
 * nothing.
 */
package com.qualalix.droidmilioner;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

class MainMenuClickListener implements View.OnClickListener
{
    final MainMenuActivity activity;
    
    MainMenuClickListener(MainMenuActivity mainmenuactivity)
    {
        activity = mainmenuactivity;
    }

    public void onClick(View view)
    {
        switch(view.getId()) {
        case R.id.startGameButton:
            // Only API levels above 8 ask for terms; level 8 and below get the unsupported toast.
            if(Build.VERSION.SDK_INT > 8) {
                ScoreloopManagerSingleton.get().askUserToAcceptTermsOfService(activity, new GameStartContinuation(this));
            } else { //ScoreLoop is not supported on older versions
                Toast.makeText(activity.getApplicationContext(), R.string.scoreloop_insnt_supported, Toast.LENGTH_SHORT).show();
            }
        break;
        case R.id.startTrainingButton:
            Intent intent1 = new Intent("com.qualalix.droidmilioner.GAME_ACTIVITY");
            // false selects training mode; GameStartContinuation sends true for a scored game.
            intent1.putExtra("GAME_OR_TRAINING", false);
            activity.startActivity(intent1);
        break;
        case R.id.musicToggle:
            activity.musicOn = !activity.musicOn;
            // AnswerConfirmListener reads the same key to decide whether to play answer sounds.
            // commit() writes it before music is started or stopped.
            activity.prefs.edit().putBoolean("Play background music", activity.musicOn).commit();
            // The icon and playback follow the flipped musicOn value, so the button matches what
            // is playing.
            if(activity.musicOn) {
                activity.musicToggle.setBackgroundResource(R.drawable.music_icon);
                MainMenuActivity.startMusic();
            } else {
                activity.musicToggle.setBackgroundResource(R.drawable.music_off_icon);
                MainMenuActivity.stopMusic();
            }
        break;
        case R.id.infoButton:
            Intent intent = new Intent("com.qualalix.droidmilioner.INFO_ACTIVITY");
            activity.startActivity(intent);
        break;
        case R.id.scoresButton: //ScoreLoop is not supported
            // Here only level 8 itself is excluded, so levels below 8 also reach the terms prompt.
            if(Build.VERSION.SDK_INT != 8) { //on Android 2.2
                ScoreloopManagerSingleton.get().askUserToAcceptTermsOfService(activity, new LeaderboardsContinuation(this));
            } else {
                Toast.makeText(activity.getApplicationContext(), R.string.scoreloop_insnt_supported, Toast.LENGTH_SHORT).show();
            }
        break;
        case R.id.addQuestionButton:
            Intent intent2 = new Intent("com.qualalix.droidmilioner.UPLOAD_QUESTION_ACTIVITY");
            activity.startActivity(intent2);
        break;
        }
    }
}
