/*
 * Dismisses the answer confirmation dialog without answering, first setting its selection to -1 so
 * no answer stays selected.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class AnswerCancelListener implements View.OnClickListener
{
	final GameActivity activity;

	AnswerCancelListener(GameActivity gameactivity)
	{
		this.activity = gameactivity;
	}

	public void onClick(View view)
	{
		this.activity.confirmDialog.setSelectedAnswer(-1);
		this.activity.confirmDialog.cancel();
	}
}
