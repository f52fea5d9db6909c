package com.qualalix.droidmilioner;

import android.view.View;

/**
 * Asks for confirmation before ending the game.
 */
class SecondaryActionListener implements View.OnClickListener
{
	final GameActivity activity;

	SecondaryActionListener(GameActivity gameactivity)
	{
		this.activity = gameactivity;
	}

	public void onClick(View paramView)
	{
		this.activity.showEndGameDialog();
	}
}
