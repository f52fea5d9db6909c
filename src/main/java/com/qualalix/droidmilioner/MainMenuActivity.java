/*
 * Main menu screen: wires its six buttons to MainMenuClickListener, asks for confirmation on back,
 * and owns the background music player shared with other screens through the static startMusic and
 * stopMusic. Music runs from onResume to onPause while the "Play background music" preference is
 * on, which it is by default. The score library is set up in onCreate and torn down in onDestroy,
 * with failures only printed.
 */
package com.qualalix.droidmilioner;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.qualalix.droidmilioner.custom.ConfirmDialog;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class MainMenuActivity extends Activity {
	private Button startGameButton;
	private Button startTrainingButton;
	private Button scoresButton;
	private Button addQuestionButton;
	private Button infoButton;
	Button musicToggle;

	/**
	 * Null whenever no music plays; startMusic creates it only when null and stopMusic releases
	 * and clears it, so at most one player exists.
	 */
	public static MediaPlayer musicPlayer;
	public SharedPreferences prefs;
	boolean musicOn = true;

	/**
	 * Set in onCreate because startMusic opens the music asset through it, and onResume calls
	 * startMusic only after onCreate.
	 */
	private static Activity currentActivity;

	/**
	 * Plays the bundled track looped at half volume on both channels; while a player exists a call
	 * does nothing, so repeated resumes never stack tracks.
	 */
	public static void startMusic() {
		if (musicPlayer == null) {
			musicPlayer = new MediaPlayer();
			musicPlayer.setVolume(0.5f, 0.5f);
            try {
                AssetFileDescriptor myFd = currentActivity.getAssets().openFd("background_music_milionaire.ogg");
                musicPlayer.setDataSource(myFd.getFileDescriptor(), myFd.getStartOffset(), myFd.getLength());
                // setDataSource has taken the descriptor, so it can be closed before prepare.
                myFd.close();
                musicPlayer.setLooping(true);
                musicPlayer.prepare();
                musicPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
	}

	/**
	 * A released MediaPlayer cannot be reused, so the field is cleared and the next startMusic
	 * builds a new one.
	 */
	public static void stopMusic() {
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
	}

	/**
	 * Rebuilt on each back press; onPause cancels it if it is still showing.
	 */
	ConfirmDialog exitDialog;

	@Override
	public void onBackPressed() {
		exitDialog = new ConfirmDialog(this);
		exitDialog.setMessage(R.string.end_game_prompt);
		exitDialog.setNegativeButton(R.string.no, new ExitCancelListener(this));
		exitDialog.setPositiveButton(R.string.yes, new ExitConfirmListener(this));
		exitDialog.show();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main_menu_main);
		startGameButton = (Button) findViewById(R.id.startGameButton);
		startTrainingButton = (Button) findViewById(R.id.startTrainingButton);
		scoresButton = (Button) findViewById(R.id.scoresButton);
		addQuestionButton = (Button) findViewById(R.id.addQuestionButton);
		musicToggle = (Button) findViewById(R.id.musicToggle);
		infoButton = (Button) findViewById(R.id.infoButton);

		startGameButton.setOnClickListener(new MainMenuClickListener(this));
		startTrainingButton.setOnClickListener(new MainMenuClickListener(this));
		scoresButton.setOnClickListener(new MainMenuClickListener(this));
		addQuestionButton.setOnClickListener(new MainMenuClickListener(this));
		musicToggle.setOnClickListener(new MainMenuClickListener(this));
		infoButton.setOnClickListener(new MainMenuClickListener(this));

		// Below API level 10 only training is offered, relabelled as the start game button.
		if (Build.VERSION.SDK_INT < 10) {
			startTrainingButton.setText(R.string.start_game);
			startGameButton.setVisibility(View.GONE);
			scoresButton.setVisibility(View.GONE);
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			ScoreloopManagerSingleton.init(this, "YOUR_SCORELOOP_GAME_SECRET");
			ScoreloopManagerSingleton.get().submitLocalScores(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			ScoreloopManagerSingleton.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Music stops whenever the menu leaves the foreground; onResume restarts it if the
		// preference allows.
		stopMusic();
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.cancel();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		musicOn = prefs.getBoolean("Play background music", true);
		if (musicOn) {
			musicToggle.setBackgroundResource(R.drawable.music_icon);
		} else {
			musicToggle.setBackgroundResource(R.drawable.music_off_icon);
		}
		if (musicOn) {
			startMusic();
		}
		super.onResume();

	}

}
