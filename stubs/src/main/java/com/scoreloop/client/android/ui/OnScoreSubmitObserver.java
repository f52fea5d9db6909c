/*
 * Stand-in for the Scoreloop SDK (sign-in, score and achievement service), which no registry serves
 * and which is not rebuilt: only the members the game calls, kept in memory for this process.
 */
package com.scoreloop.client.android.ui;

/** Told when a score submitted with onGamePlayEnded has been taken. */
public interface OnScoreSubmitObserver
{
	void onScoreSubmit(int status, Exception error);
}
