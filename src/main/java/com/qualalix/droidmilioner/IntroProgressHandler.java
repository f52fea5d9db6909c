/*
 * Turns worker messages into intro screen UI changes by comparing message.what with doneMsg,
 * startMsg, versionMsg and progressMsg. Each test is a separate if, so a code equal to two of them
 * runs both branches.
 */
package com.qualalix.droidmilioner;

import android.os.Handler;
import android.os.Message;

class IntroProgressHandler extends Handler
{
	final IntroActivity activity;

	IntroProgressHandler(IntroActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message message)
	{
		if ((message.what == this.activity.doneMsg) && (this.activity.questionsDialog != null))
			this.activity.questionsDialog.dismiss();
		if ((message.what == this.activity.startMsg)
				&& (this.activity.questionsDialog != null))
		{
			this.activity.questionsDialog.setCancelable(true);
			this.activity.progressBar.setProgress(0);
			this.activity.questionsDialog.show();
		}
		if (message.what == this.activity.versionMsg)
		{
			// obj must be an Integer here; the number is appended to the intro prompt.
			int newVersions = ((Integer) message.obj).intValue();
			this.activity.confirmDialog
					.setMessage(this.activity.getResources().getString(
							R.string.intro_prompt)
							+ " " + newVersions);
			this.activity.confirmDialog.show();
		}
		if ((message.what == this.activity.progressMsg)
				&& (this.activity.progressText != null)
				&& (this.activity.progressBar != null))
		{
			String stage = (String) message.obj;
			// Stage 1/2 resets the bar and sets its maximum to arg1 / 7 by integer division, e.g.
			// arg1 = 700 gives 100.
			if (stage.equals("1/2"))
			{
				this.activity.progressBar.setProgress(0);
				this.activity.progressBar.setMax(message.arg1 / 7);
			}
			// From stage 2/2 the user can no longer cancel the dialog.
			if (stage.equals("2/2"))
				this.activity.questionsDialog.setCancelable(false);
			this.activity.progressText.setText(stage);
		}
		super.handleMessage(message);
	}
}
