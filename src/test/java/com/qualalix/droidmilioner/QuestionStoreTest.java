/*
 * Drives the launcher's intro screen under Robolectric and checks what ends up in the question
 * database and in the saved "version" preference. Some tests run offline and some against the
 * local question server, which serves copies of one version file from the test's temporary folder.
 * Each test launches the intro through TestSupport and idles the main looper until a dialog shows
 * or the screen finishes. It then reads the store through a fresh QuestionDatabase. The last three
 * tests call the bundled-file loader and the database directly, without the intro screen.
 */
package com.qualalix.droidmilioner;

import static com.qualalix.droidmilioner.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import android.preference.PreferenceManager;

import com.qualalix.droidmilioner.database.QuestionDatabase;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;

import questionserver.QuestionServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionStoreTest
{
	/**
	 * Each test gets its own folder of numbered version files, which is deleted after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Only tests that start a server set this; it stays null in offline tests.
	 */
	private QuestionServer server;

	@After
	public void stopServer()
	{
		// Stops the server after each test so that the next test can bind the fixed port again.
		if(server != null)
			server.stop();
	}

	/**
	 * A new QuestionDatabase on the application context each time, so every read sees what the app
	 * has written.
	 */
	private QuestionDatabase store()
	{
		return new QuestionDatabase(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstLaunchOfflineStoresBundledQuestionsOnce() throws Exception
	{
		IntroActivity intro = launch();
		waitFor(intro::isFinishing);
		assertEquals("com.qualalix.droidmilioner.MAIN_MENU_ACTIVITY", nextStarted().getAction());
		assertEquals(30, store().getQuestionCount());

		// A second launch must not store the bundled file again: 30 rows, not 60.
		IntroActivity second = launch();
		waitFor(second::isFinishing);
		assertEquals(30, store().getQuestionCount());
	}

	@Test
	public void newVersionsAreOfferedAndDownloadedOneByOne() throws Exception
	{
		// Two versions, both copies of the same file, so each accepted download adds the same
		// number of rows.
		server = startServer(folder.getRoot(), 2);
		IntroActivity intro = launch();
		waitFor(intro.confirmDialog::isShowing);
		assertTrue(message(intro.confirmDialog).endsWith(" 2"));
		intro.confirmDialog.findViewById(R.id.dialogPositiveButton).performClick();
		// one version stored, the next one offered
		waitFor(() -> intro.confirmDialog.isShowing() && message(intro.confirmDialog).endsWith(" 1"));
		// One accepted version gives 18 rows and the second brings the count to 36, so bundled
		// questions are not loaded on this path.
		assertEquals(18, store().getQuestionCount());
		intro.confirmDialog.findViewById(R.id.dialogPositiveButton).performClick();
		waitFor(intro::isFinishing);
		assertEquals(36, store().getQuestionCount());
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(intro).getInt("version", 0));
		assertEquals("com.qualalix.droidmilioner.MAIN_MENU_ACTIVITY", nextStarted().getAction());
	}

	@Test
	public void declinedUpdateLoadsBundledQuestions() throws Exception
	{
		server = startServer(folder.getRoot(), 1);
		IntroActivity intro = launch();
		waitFor(intro.confirmDialog::isShowing);
		intro.confirmDialog.findViewById(R.id.dialogNegativeButton).performClick();
		waitFor(intro::isFinishing);
		assertEquals(30, store().getQuestionCount());
		assertEquals("com.qualalix.droidmilioner.MAIN_MENU_ACTIVITY", nextStarted().getAction());
	}

	@Test
	public void failedDownloadLoadsBundledQuestionsAndOffersTheVersionAgain() throws Exception
	{
		server = startServer(folder.getRoot(), 1);
		IntroActivity intro = launch();
		waitFor(intro.confirmDialog::isShowing);
		// With the file deleted after the offer, the download of version 1 fails; the bundled 30
		// are stored and "version" stays 0.
		new File(folder.getRoot(), "1.txt").delete();
		intro.confirmDialog.findViewById(R.id.dialogPositiveButton).performClick();
		waitFor(intro::isFinishing);
		assertEquals(30, store().getQuestionCount());
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(intro).getInt("version", 0));
		assertEquals("com.qualalix.droidmilioner.MAIN_MENU_ACTIVITY", nextStarted().getAction());
	}

	@Test
	public void cancellingTheDownloadStoresNothing() throws Exception
	{
		server = startServer(folder.getRoot(), 1);
		IntroActivity intro = launch();
		waitFor(intro.confirmDialog::isShowing);
		// Stops the server and clears the field so stopServer does not stop it a second time.
		server.stop();
		server = null;
		// a server that takes the request and does not answer keeps the download going
		try(ServerSocket hanging = new ServerSocket())
		{
			// Lets this socket bind the port the stopped server has just released.
			hanging.setReuseAddress(true);
			hanging.bind(new InetSocketAddress("127.0.0.1", QuestionServer.PORT));
			intro.confirmDialog.findViewById(R.id.dialogPositiveButton).performClick();
			// Takes the worker now, because after the cancel getWorker returns null.
			Thread worker = intro.getWorker();
			// Blocks until the app's request arrives, so the cancel below happens during the
			// download.
			Socket request = hanging.accept();
			intro.getQuestionsDialog().cancel();
			// Runs the cancel handling that is queued on the main looper.
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(intro.getWorker());
			// Closing the connection ends the worker's wait for a reply; the join then allows it
			// up to 20 s to finish.
			request.close();
			hanging.close();
			worker.join(20000);
			assertFalse(worker.isAlive());
		}
		// A cancel finishes the intro with nothing stored, the version unchanged and no main menu
		// started.
		assertTrue(intro.isFinishing());
		assertEquals(0, store().getQuestionCount());
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(intro).getInt("version", 0));
		assertNull(nextStarted());
	}

	@Test
	public void storedQuestionsComeBackDecryptedFiveDistinctOfOneDifficulty() throws Exception
	{
		IntroActivity intro = launch();
		waitFor(intro::isFinishing);
		// Reads the bundled file directly and keeps the texts of difficulty 2 to compare with what
		// the store returns.
		ArrayList<Question> bundled = new QuestionFileLoader(intro, false, null).getQuestions();
		HashSet<String> hard = new HashSet<String>();
		for(Question q : bundled)
			if(q.getDifficulty() == 2)
				hard.add(q.getText());

		ArrayList<Question> questions = store().getRandomQuestions(2, 5);
		HashSet<String> texts = new HashSet<String>();
		for(Question q : questions)
		{
			assertEquals(2, q.getDifficulty());
			texts.add(q.getText());
		}
		// Five distinct texts shows the store picked no question twice. Every text equals a
		// bundled one, so it reads back in the same form as the loader's.
		assertEquals(5, texts.size());
		assertTrue(hard.containsAll(texts));
	}

	@Test
	public void fileRecordsGiveTheMarkedAnswerAndTheDifficulty()
	{
		ArrayList<Question> questions = new QuestionFileLoader(RuntimeEnvironment.getApplication(), false, null).getQuestions();
		assertEquals(30, questions.size());
		Question first = questions.get(0);
		assertEquals("Koji je glavni grad Srbije?", first.getText());
		assertArrayEquals(new String[] {"Beograd", "Novi Sad", "Niš", "Kragujevac"}, first.getAnswers());
		assertEquals(0, first.getCorrectAnswerIndex());
		assertEquals(0, first.getDifficulty());
		Question last = questions.get(29);
		assertEquals(2, last.getCorrectAnswerIndex());
		assertEquals(2, last.getDifficulty());
	}

	@Test
	public void databaseRoundTripKeepsSerbianLettersAndTheCorrectAnswer()
	{
		ArrayList<Question> questions = new ArrayList<Question>();
		// Uses the letters š, đ, č, ž and ć to check they survive storage. The question is read
		// back under difficulty 1.
		questions.add(new Question("Šta je đak?", new String[] {"Učenik", "Čaša", "Žaba", "Ćup"}, 0, 1, 0));
		store().saveQuestions(questions, null);
		Question back = store().getRandomQuestions(1, 1).get(0);
		assertEquals("Šta je đak?", back.getText());
		assertArrayEquals(new String[] {"Učenik", "Čaša", "Žaba", "Ćup"}, back.getAnswers());
		assertEquals(0, back.getCorrectAnswerIndex());
		// Nothing was stored at difficulty 0, so that request comes back empty.
		assertTrue(store().getRandomQuestions(0, 1).isEmpty());
		// asking for more than the store holds gives what there is
		assertEquals(1, store().getRandomQuestions(1, 5).size());
	}

	/**
	 * Reads the text of the dialog's message view, whose number the update tests check.
	 */
	private static String message(Dialog dialog)
	{
		return ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString();
	}
}
