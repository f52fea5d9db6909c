/*
 * Smoke-tests the launch path. It starts IntroActivity through TestSupport.launch and waits until
 * that activity finishes. It then starts each intent that was started in turn until none is left,
 * and checks that the last screen is the main menu. Each screen is idled and saved as a PNG along
 * the way.
 */
package com.qualalix.droidmilioner;

import static com.qualalix.droidmilioner.TestSupport.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher does, under Robolectric, its host here: run with
 * mvn test -Dtest=AppStart. Each screen's activity is printed and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart
{
	/**
	 * Count of the screens saved so far. It prefixes each file name so the files sort in the order
	 * the screens appeared.
	 */
	private int screens;

	@Test
	public void start() throws Exception
	{
		IntroActivity intro = launch();
		show(intro);
		// The loop reads started intents only after the intro has finished.
		waitFor(intro::isFinishing);
		Activity screen = intro;
		for(Intent next = nextStarted(); next != null; next = nextStarted())
		{
			screen = TestSupport.start(next);
			show(screen);
		}
		assertTrue(screen instanceof MainMenuActivity);
	}

	private void show(Activity screen) throws Exception
	{
		// Two seconds of main-looper time let posted layout and animation work run, so the decor
		// view has a size before it is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// ++screens numbers the files from 1, giving names such as 1-IntroActivity.png.
		File file = new File("target/screens", ++screens + "-" + screen.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try(FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + screen.getClass().getName() + " -> " + file);
	}
}
