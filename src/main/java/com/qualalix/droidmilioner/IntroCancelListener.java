/*
 * Cancelling the load dialog nulls IntroActivity.worker before interrupting it, so syncQuestions
 * sees the change and stops; the intro then finishes.
 */
package com.qualalix.droidmilioner;

import android.content.DialogInterface;

class IntroCancelListener implements DialogInterface.OnCancelListener {
	final IntroActivity introActivity;

	IntroCancelListener(IntroActivity a) {
		introActivity = a;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (introActivity.worker != null) {
			Thread t = introActivity.worker;
			introActivity.setWorker(null);
			t.interrupt();
			introActivity.finish();
		}
	}
}
