/*
 * Tests the main menu and the screens it opens under Robolectric. It covers which activity each
 * button starts, the music toggle, the question form's checks before sending, a real upload to a
 * local QuestionServer and the info screen's intents. Each test opens the menu fresh from its
 * intent. The one test that needs the server starts it itself, and stopServer shuts it down
 * afterwards. Started intents are read back with nextStarted and then passed to start to get the
 * next activity.
 */
package com.qualalix.droidmilioner;

import static com.qualalix.droidmilioner.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import questionserver.QuestionServer;

@RunWith(RobolectricTestRunner.class)
public class MenuFormInfoTest
{
	/**
	 * Throwaway folder that the local server writes its uploads.txt into.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MainMenuActivity menu;
	private QuestionServer server;

	@Before
	public void openMenu() throws Exception
	{
		menu = (MainMenuActivity) start(new Intent("com.qualalix.droidmilioner.MAIN_MENU_ACTIVITY"));
	}

	@After
	public void stopServer()
	{
		// Only the upload test starts a server, so the other tests leave this null.
		if(server != null)
			server.stop();
	}

	/**
	 * Clicks a menu button and returns the intent it started, for the caller to start or inspect.
	 */
	private Intent press(int button)
	{
		menu.findViewById(button).performClick();
		return nextStarted();
	}

	@Test
	public void menuOpensEachScreenAndAsksBeforeClosing() throws Exception
	{
		fillStore();
		Intent training = press(R.id.startTrainingButton);
		// The default of true makes this assertion fail if the extra were missing rather than
		// false.
		assertFalse(training.getBooleanExtra("GAME_OR_TRAINING", true));
		assertTrue(start(training) instanceof GameActivity);
		assertTrue(start(press(R.id.addQuestionButton)) instanceof UploadQuestionActivity);
		assertTrue(start(press(R.id.infoButton)) instanceof InfoActivity);

		backAsksBeforeClosing(menu, () -> menu.exitDialog);
	}

	@Test
	public void musicToggleSwitchesPreferenceIconAndMusic()
	{
		assertNotNull(MainMenuActivity.musicPlayer);
		menu.findViewById(R.id.musicToggle).performClick();
		// Each check passes the opposite default, so a missing key would fail it.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("Play background music", true));
		assertEquals(R.drawable.music_off_icon, shadowOf(menu.musicToggle.getBackground()).getCreatedFromResId());
		// Turning the music off drops the shared static player to null, and turning it on creates
		// one again.
		assertNull(MainMenuActivity.musicPlayer);

		menu.findViewById(R.id.musicToggle).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("Play background music", false));
		assertEquals(R.drawable.music_icon, shadowOf(menu.musicToggle.getBackground()).getCreatedFromResId());
		assertNotNull(MainMenuActivity.musicPlayer);
	}

	private UploadQuestionActivity openForm(String question, int checked) throws Exception
	{
		UploadQuestionActivity form = (UploadQuestionActivity) start(press(R.id.addQuestionButton));
		form.questionText.setText(question);
		form.answerAText.setText("Beograd");
		form.answerBText.setText("Niš");
		form.answerCText.setText("Novi Sad");
		form.answerDText.setText("Subotica");
		// A negative value for checked leaves every box unchecked.
		if(checked >= 0)
			((CheckBox) form.findViewById(new int[] {R.id.answerACheckBox, R.id.answerBCheckBox, R.id.answerCCheckBox, R.id.answerDCheckBox}[checked])).setChecked(true);
		return form;
	}

	private static String send(UploadQuestionActivity form)
	{
		form.findViewById(R.id.uploadQuestion).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void formChecksItsFieldsBeforeSending() throws Exception
	{
		UploadQuestionActivity form = openForm("Glavni grad?", 0);
		((CheckBox) form.findViewById(R.id.answerCCheckBox)).setChecked(true);
		// Checking C unchecked A, so at most one box marks the correct answer.
		assertFalse(((CheckBox) form.findViewById(R.id.answerACheckBox)).isChecked());

		ConnectivityManager network = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// With no active network, the connection message comes before any field check. The network
		// is restored afterwards so that later sends reach those checks.
		shadowOf(network).setActiveNetworkInfo(null);
		assertEquals(form.getString(R.string.check_internet_connection), send(form));
		shadowOf(network).setActiveNetworkInfo(connected);

		form.answerDText.setText("  ");
		// An answer of only spaces counts as missing text.
		assertEquals(form.getString(R.string.incorrect_text), send(form));
		form.answerDText.setText("Subotica");
		((CheckBox) form.findViewById(R.id.answerCCheckBox)).setChecked(false);
		// Having no box checked gives the second message.
		assertEquals(form.getString(R.string.incorrect_text2), send(form));
		((CheckBox) form.findViewById(R.id.answerCCheckBox)).setChecked(true);
		form.answerBText.setText("Ti si Kreten");
		assertEquals(form.getString(R.string.bad_word_message), send(form));
		// None of the rejected sends opened the progress dialog.
		assertNull(form.progressDialog);
	}

	@Test
	public void sentQuestionReachesTheServerAndClearsTheForm() throws Exception
	{
		// Local server that stores into the temporary folder.
		server = startServer(folder.getRoot(), 0);
		UploadQuestionActivity form = openForm("Koji je glavni grad Srbije?", 0);
		send(form);
		assertTrue(form.progressDialog.isShowing());
		// The upload finishes later, so waitFor polls until the done toast appears.
		waitFor(() -> form.getString(R.string.upload_done).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.progressDialog.isShowing());
		assertEquals("", form.questionText.getText().toString());
		String uploaded = new String(Files.readAllBytes(new File(folder.getRoot(), "uploads.txt").toPath()), StandardCharsets.UTF_8);
		// Checking box A puts '-' before 'a) Beograd', the same line format that
		// QuestionFileLoader reads back.
		assertTrue(uploaded.contains("Koji je glavni grad Srbije?\n-a) Beograd\nb) Niš\nc) Novi Sad\nd) Subotica\nkategorija) "));
	}

	@Test
	public void failedUploadKeepsTheFormAndBackAsksBeforeClosing() throws Exception
	{
		// No server is started here, so the upload fails and the form keeps its text.
		UploadQuestionActivity form = openForm("Koji je glavni grad Srbije?", 1);
		send(form);
		waitFor(() -> form.getString(R.string.upload_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Koji je glavni grad Srbije?", form.questionText.getText().toString());

		backAsksBeforeClosing(form, () -> form.exitDialog);
	}

	@Test
	public void infoButtonsOpenTheStorePageAndRecommendTheGame() throws Exception
	{
		InfoActivity info = (InfoActivity) start(press(R.id.infoButton));
		info.findViewById(R.id.rateButton).performClick();
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link ends in the app's package name.
		assertEquals("market://details?id=com.qualalix.droidmilioner", store.getDataString());

		info.findViewById(R.id.recommendButton).performClick();
		Intent share = nextStarted();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The recommendation text ends with the same store link.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("market://details?id=com.qualalix.droidmilioner"));
	}
}
