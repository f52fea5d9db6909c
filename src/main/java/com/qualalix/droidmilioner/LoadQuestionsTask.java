/*
 * Worker thread body: prepares a Looper for this thread, then runs IntroActivity.syncQuestions
 * with the chosen download flag.
 */
package com.qualalix.droidmilioner;

import android.os.Looper;

class LoadQuestionsTask implements Runnable {
	final IntroActivity introActivity;
	private final boolean fromNetwork;

	LoadQuestionsTask(IntroActivity a, boolean fromNet) {
		introActivity = a;
		fromNetwork = fromNet;
	}

	@Override
	public void run() {
		Looper.prepare();
		IntroActivity.runSync(introActivity, fromNetwork);
	}
}
