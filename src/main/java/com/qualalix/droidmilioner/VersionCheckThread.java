/*
 * Runs once from IntroActivity.onCreate: online, it loads the saved version (0 if none) and asks
 * the server for the newest, posting versionMsg with the gap when the server is ahead; otherwise,
 * or on a failed request giving -1, it starts the load without a download.
 */
package com.qualalix.droidmilioner;

import android.os.Looper;
import android.os.Message;

class VersionCheckThread extends Thread {
	final IntroActivity introActivity;

	VersionCheckThread(IntroActivity a) {
		introActivity = a;
	}

	@Override
	public void run() {
		Looper.prepare();
		if (introActivity.isNetworkAvailable()) {
			introActivity.questionsVersion = introActivity.prefs.getInt("version", 0);
			introActivity.remoteVersion = introActivity.fetchLineCount(-1);
			if (introActivity.remoteVersion > introActivity.questionsVersion) {
				introActivity.handler.sendMessage(Message.obtain(introActivity.handler, introActivity.versionMsg,
						introActivity.remoteVersion - introActivity.questionsVersion));
			} else {
				introActivity.startWorker(false);
			}
		} else {
			introActivity.startWorker(false);
		}
	}
}
