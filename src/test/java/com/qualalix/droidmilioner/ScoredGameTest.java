package com.qualalix.droidmilioner;

import static com.qualalix.droidmilioner.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Toast;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScoredGameTest
{
	private MainMenuActivity menu;

	@Before
	public void openMenu() throws Exception
	{
		// Each test resolves the menu's action through the manifest and starts the activity.
		menu = (MainMenuActivity) start(new Intent("com.qualalix.droidmilioner.MAIN_MENU_ACTIVITY"));
	}

	private static void answerTerms(boolean accept)
	{
		AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
		terms.getButton(accept ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startGameOpensAScoredGameOnceTheTermsAreAccepted()
	{
		menu.findViewById(R.id.startGameButton).performClick();
		answerTerms(false);
		assertEquals(menu.getString(R.string.enable_scoreloop), ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		menu.findViewById(R.id.startGameButton).performClick();
		answerTerms(true);
		Intent game = nextStarted();
		assertEquals("com.qualalix.droidmilioner.GAME_ACTIVITY", game.getAction());
		// The extra defaults to false, so a missing extra fails this check.
		assertTrue(game.getBooleanExtra("GAME_OR_TRAINING", false));
	}

	@Test
	public void scoresOpenTheLeaderboardOnceTheTermsAreAccepted() throws Exception
	{
		menu.findViewById(R.id.scoresButton).performClick();
		answerTerms(false);
		assertEquals(menu.getString(R.string.enable_scoreloop_scores), ShadowToast.getTextOfLatestToast());

		menu.findViewById(R.id.scoresButton).performClick();
		answerTerms(true);
		Intent board = nextStarted();
		assertEquals(LeaderboardsScreenActivity.class.getName(), board.getComponent().getClassName());
		// The default of -1 tells a missing extra apart from leaderboard 0.
		assertEquals(0, board.getIntExtra("leaderboard", -1));
		assertNotNull(start(board));
	}

	@Test
	public void endOfAScoredGameSubmitsTheScoreAndAwardsProgress() throws Exception
	{
		// Fills the store directly, since the intro screen never runs here.
		fillStore();
		menu.findViewById(R.id.startGameButton).performClick();
		answerTerms(true);
		GameActivity game = (GameActivity) start(nextStarted());
		int right = game.gameState.getCurrentQuestion().getCorrectAnswerIndex();
		// Maps the correct index to its button: index 2 picks buttonAnswerC.
		game.findViewById(new int[] {R.id.buttonAnswerA, R.id.buttonAnswerB, R.id.buttonAnswerC, R.id.buttonAnswerD}[right]).performClick();
		game.confirmDialog.findViewById(R.id.dialogPositiveButton).performClick();
		// Moves the main looper's clock forward 3 s so delayed work after the confirmed answer
		// runs before yielding.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		game.findViewById(R.id.buttonYield).performClick();
		game.endGameDialog.findViewById(R.id.dialogPositiveButton).performClick();

		game.shareDialog.findViewById(R.id.dialogPositiveButton).performClick();
		assertTrue(game.isFinishing());
		assertEquals(game.getString(R.string.score_uploading), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(game.getString(R.string.score_uploaded), ShadowToast.getTextOfLatestToast());

		Achievement firstRound = ScoreloopManagerSingleton.get().getAchievement("com.qualalix.droidmilioner.prva_runda");
		// One round counts 1 of the award's 3 steps, so it is not yet achieved; the
		// guaranteed-level award stays at 0.
		assertEquals(1, firstRound.getValue());
		assertFalse(firstRound.isAchieved());
		assertEquals(0, ScoreloopManagerSingleton.get().getAchievement("com.qualalix.droidmilioner.prva_zagarantovana").getValue());

		menu.findViewById(R.id.scoresButton).performClick();
		answerTerms(true);
		ListView board = (ListView) start(nextStarted()).findViewById(android.R.id.list);
		List<Object> rows = new ArrayList<Object>();
		for(int i = 0; i < board.getAdapter().getCount(); i++)
			rows.add(board.getAdapter().getItem(i));
		assertTrue(rows.toString(), rows.toString().contains(". 300"));
	}
}
