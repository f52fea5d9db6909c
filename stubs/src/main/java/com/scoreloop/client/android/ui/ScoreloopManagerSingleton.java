/*
 * Stand-in for the Scoreloop SDK (sign-in, score and achievement service), which no registry serves
 * and which is not rebuilt: only the members the game calls, kept in memory for this process.
 */
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScoreloopManagerSingleton
{
	private static ScoreloopManagerSingleton instance;
	/** Kept for the whole process, so that the leaderboard shows every submitted score. */
	private static final List<Score> scores = new ArrayList<Score>();
	private static final HashMap<String, Achievement> achievements = new HashMap<String, Achievement>();

	private OnScoreSubmitObserver observer;

	public static void init(Context context, String gameSecret)
	{
		instance = new ScoreloopManagerSingleton();
	}

	public static ScoreloopManagerSingleton get()
	{
		if(instance == null)
			throw new IllegalStateException("ScoreloopManagerSingleton.init was not called");
		return instance;
	}

	public static void destroy()
	{
		instance = null;
	}

	static List<Score> getScores()
	{
		return scores;
	}

	/** Scores are kept locally only, so there is nothing left to send. */
	public void submitLocalScores(Runnable continuation)
	{
		if(continuation != null)
			continuation.run();
	}

	/** Asks in a dialog; Yes gives the continuation TRUE, No gives FALSE. */
	public void askUserToAcceptTermsOfService(Activity activity, final Continuation continuation)
	{
		new AlertDialog.Builder(activity)
				.setMessage("Da li prihvatate uslove korišćenja servisa za rezultate i dostignuća?")
				.setCancelable(false)
				.setPositiveButton("Da", (dialog, which) -> continuation.withValue(Boolean.TRUE, null))
				.setNegativeButton("Ne", (dialog, which) -> continuation.withValue(Boolean.FALSE, null))
				.show();
	}

	public Achievement getAchievement(String identifier)
	{
		Achievement achievement = achievements.get(identifier);
		if(achievement == null)
		{
			achievement = new Achievement(identifier);
			achievements.put(identifier, achievement);
		}
		return achievement;
	}

	public void achieveAward(String identifier, boolean showToast, boolean submitNow)
	{
		getAchievement(identifier).setAchieved();
	}

	public void loadAchievements(Runnable continuation)
	{
		if(continuation != null)
			continuation.run();
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer)
	{
		this.observer = observer;
	}

	/** Keeps the score and tells the observer afterwards, as the real service answers later. */
	public void onGamePlayEnded(Score score, Boolean showToast)
	{
		scores.add(score);
		final OnScoreSubmitObserver target = observer;
		if(target != null)
			new Handler(Looper.getMainLooper()).post(() -> target.onScoreSubmit(0, null));
	}
}
