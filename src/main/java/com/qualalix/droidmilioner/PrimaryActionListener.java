package com.qualalix.droidmilioner;

import android.view.View;

/**
 * Toggles the side panel.
 */
class PrimaryActionListener implements View.OnClickListener
{
	final GameActivity activity;

	PrimaryActionListener(GameActivity gameactivity)
	{
		this.activity = gameactivity;
	}

	public void onClick(View paramView)
	{
		this.activity.toggleExpansion();
	}
}
