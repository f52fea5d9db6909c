/*
 * Sizes the expanded game panel from the collapsed panel's measured width, then schedules
 * PanelInitTask 100 ms later on a new Handler.
 */
package com.qualalix.droidmilioner;

import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;

class GameLayoutUpdater implements Runnable {
	final GameActivity gameActivity;

	GameLayoutUpdater(GameActivity a) {
		gameActivity = a;
	}

	@Override
	public void run() {
		gameActivity.slideInWidth = gameActivity.nonExpandedLayout.getWidth();
		// 6.5 times the collapsed width, truncated: 40 px gives 260.
		gameActivity.slideOutWidth = (int) (gameActivity.slideInWidth * 6.5);
		gameActivity.expandedLayout.setLayoutParams(
				new FrameLayout.LayoutParams(gameActivity.slideOutWidth, FrameLayout.LayoutParams.FILL_PARENT, Gravity.RIGHT));
		new Handler().postDelayed(new PanelInitTask(this), 100);
	}
}
