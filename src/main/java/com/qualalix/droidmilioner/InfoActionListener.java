/*
 * Forwards a click to InfoActivity.handleInfoAction and holds no state of its own.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class InfoActionListener implements View.OnClickListener
{
	final InfoActivity activity;

	InfoActionListener(InfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		this.activity.handleInfoAction();
	}
}
