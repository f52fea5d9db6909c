package com.qualalix.droidmilioner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.qualalix.droidmilioner.database.QuestionDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import questionserver.QuestionServer;

/** What the tests share: waiting on the app's threads and following the activities it starts. */
final class TestSupport
{
	private TestSupport()
	{
	}

	/** Runs the main looper until the condition holds, while the app's own threads work. */
	static void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 20000;
		while(!condition.getAsBoolean())
		{
			if(System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try
			{
				Thread.sleep(20);
			}
			catch(InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
	}

	/** The intent of the next activity started, or null. */
	static Intent nextStarted()
	{
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Resolves the intent through the manifest, as the system does, and starts that activity. */
	static Activity start(Intent intent) throws ClassNotFoundException
	{
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The launcher's activity, as the home screen starts it. */
	static IntroActivity launch() throws ClassNotFoundException
	{
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		return (IntroActivity) start(intent);
	}

	/** Back asks first: No keeps the screen open, Yes closes it. */
	static void backAsksBeforeClosing(Activity screen, Supplier<Dialog> dialog)
	{
		screen.onBackPressed();
		dialog.get().findViewById(R.id.dialogNegativeButton).performClick();
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		dialog.get().findViewById(R.id.dialogPositiveButton).performClick();
		assertTrue(screen.isFinishing());
	}

	/** Fills the question store from the bundled file through the app's own loader. */
	static void fillStore()
	{
		Application app = RuntimeEnvironment.getApplication();
		new QuestionDatabase(app).saveQuestions(new QuestionFileLoader(app, false, null).getQuestions(), null);
	}

	/** Starts the question server stand-in on a folder of the test's own with that many versions. */
	static QuestionServer startServer(File folder, int versions) throws IOException
	{
		for(int version = 1; version <= versions; version++)
			Files.copy(Paths.get("stubs/questions/1.txt"), new File(folder, version + ".txt").toPath());
		QuestionServer server = new QuestionServer(folder);
		server.start();
		return server;
	}
}
