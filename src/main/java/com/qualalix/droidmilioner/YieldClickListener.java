/*
 * On click, asks GameActivity to show its end-game dialog.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class YieldClickListener implements View.OnClickListener
{
	final GameActivity activity;

	YieldClickListener(GameActivity gameactivity)
	{
		this.activity = gameactivity;
	}

	public void onClick(View view)
	{
		this.activity.showEndGameDialog();
	}
}
