/*
 * Passes each tap on its view straight to the activity's toggleExpansion and keeps no state of its
 * own.
 */
package com.qualalix.droidmilioner;

import android.view.View;

/**
 * Toggles the side panel.
 */
class ExpandClickListener implements View.OnClickListener
{
	final GameActivity activity;

	ExpandClickListener(GameActivity gameactivity)
	{
		this.activity = gameactivity;
	}

	public void onClick(View view)
	{
		this.activity.toggleExpansion();
	}
}
