package com.qualalix.droidmilioner;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the intro dialogs. Separate ifs let one code trigger more than one branch.
 */
class IntroProgressHandler extends Handler
{
	final IntroActivity activity;

	IntroProgressHandler(IntroActivity paramIntroActivity)
	{
		this.activity = paramIntroActivity;
	}

	public void handleMessage(Message paramMessage)
	{
		if ((paramMessage.what == this.activity.doneMsg) && (this.activity.questionsDialog != null))
			this.activity.questionsDialog.dismiss();
		if ((paramMessage.what == this.activity.startMsg)
				&& (this.activity.questionsDialog != null))
		{
			// The dialog stays cancelable until stage "2/2" arrives.
			this.activity.questionsDialog.setCancelable(true);
			this.activity.progressBar.setProgress(0);
			this.activity.questionsDialog.show();
		}
		if (paramMessage.what == this.activity.versionMsg)
		{
			// This message's obj must be an Integer, or a ClassCastException is thrown.
			int i = ((Integer) paramMessage.obj).intValue();
			this.activity.confirmDialog
					.setMessage(this.activity.getResources().getString(
							R.string.intro_prompt)
							+ " " + i);
			this.activity.confirmDialog.show();
		}
		if ((paramMessage.what == this.activity.progressMsg)
				&& (this.activity.progressText != null)
				&& (this.activity.progressBar != null))
		{
			String str = (String) paramMessage.obj;
			if (str.equals("1/2"))
			{
				this.activity.progressBar.setProgress(0);
				// arg1 is divided by 7 to give the maximum, e.g. arg1 700 gives a maximum of 100.
				this.activity.progressBar.setMax(paramMessage.arg1 / 7);
			}
			if (str.equals("2/2"))
				this.activity.questionsDialog.setCancelable(false);
			this.activity.progressText.setText(str);
		}
		super.handleMessage(paramMessage);
	}
}
