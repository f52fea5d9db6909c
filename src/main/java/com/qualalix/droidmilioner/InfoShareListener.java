/*
 * On click, starts whatever activity InfoActivity.getShareIntent builds for this activity.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class InfoShareListener implements View.OnClickListener
{
	final InfoActivity activity;

	InfoShareListener(InfoActivity infoactivity)
	{
		this.activity = infoactivity;
	}

	public void onClick(View view)
	{
		this.activity.startActivity(InfoActivity.getShareIntent(activity));
	}
}
