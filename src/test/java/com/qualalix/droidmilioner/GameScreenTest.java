/*
 * Drives GameActivity in training mode under Robolectric through clicks on its real buttons and
 * dialogs. The tests advance the main looper by hand so that delayed steps, such as the answer
 * markers and the panel animations, get to run. The setup fills the store and starts the activity
 * from an intent. Each UI test then reads text views, dialog messages and visibilities. Three
 * tests near the end use a bare GameState instead, checking the prize ladder, its checkpoints, the
 * round penalty and the lifelines without any screen.
 */
package com.qualalix.droidmilioner;

import static com.qualalix.droidmilioner.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qualalix.droidmilioner.custom.AudienceHelpDialog;
import com.qualalix.droidmilioner.custom.FriendHelpDialog;
import com.qualalix.droidmilioner.custom.progress.ExtendedScore;
import com.qualalix.droidmilioner.custom.progress.PreviewScore;
import com.qualalix.droidmilioner.game.GameMode;
import com.qualalix.droidmilioner.game.GameState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest
{
	/**
	 * Answer button ids by index 0 to 3, matching the index that getCorrectAnswerIndex returns.
	 */
	private static final int[] ANSWERS = {R.id.buttonAnswerA, R.id.buttonAnswerB, R.id.buttonAnswerC, R.id.buttonAnswerD};

	private GameActivity game;

	@Before
	public void startTraining() throws Exception
	{
		fillStore();
		// GAME_OR_TRAINING false selects training mode, the same value the menu's training button
		// sends.
		Intent intent = new Intent("com.qualalix.droidmilioner.GAME_ACTIVITY").putExtra("GAME_OR_TRAINING", false);
		game = (GameActivity) start(intent);
	}

	private String text(int id)
	{
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private static String message(Dialog dialog)
	{
		return ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString();
	}

	private static void idle(int millis)
	{
		// Moves the main looper's clock forward and runs each message that falls due in that span;
		// idle(0) runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Taps the answer, confirms it and lets the marker blink. */
	private void answer(int index)
	{
		game.findViewById(ANSWERS[index]).performClick();
		assertTrue(game.confirmDialog.isShowing());
		game.confirmDialog.findViewById(R.id.dialogPositiveButton).performClick();
		// Three seconds covers the green or red marker and the step to the next question or to the
		// result dialog.
		idle(3000);
	}

	private int correct()
	{
		// Read fresh on each call, because the current question changes after every right answer.
		return game.gameState.getCurrentQuestion().getCorrectAnswerIndex();
	}

	@Test
	public void trainingGameRunsFromTheFirstQuestionToItsResult()
	{
		Question first = game.gameState.getCurrentQuestion();
		assertEquals(first.getText(), text(R.id.textViewQuestion));
		assertEquals("A: " + first.getAnswers()[0], text(R.id.buttonAnswerA));
		// Money and clock both start at zero before any answer.
		assertEquals("Novac: 0", text(R.id.textViewResult));
		assertEquals("00:00:00", text(R.id.textViewTime));

		game.findViewById(ANSWERS[correct()]).performClick();
		// showForAnswer adds the index to 'A', so index 2 reads as C.
		assertEquals("Da li je " + "ABCD".charAt(correct()) + " vaš konačan odgovor?", message(game.confirmDialog));
		// Cancel closes the dialog without judging the answer, so the same question stays on
		// screen.
		game.confirmDialog.findViewById(R.id.dialogNegativeButton).performClick();
		assertFalse(game.confirmDialog.isShowing());

		int right = correct();
		game.findViewById(ANSWERS[right]).performClick();
		game.confirmDialog.findViewById(R.id.dialogPositiveButton).performClick();
		// The green marker shows at once, before any idling; only the step to the next question
		// waits.
		assertEquals(View.VISIBLE, game.findViewById(new int[] {R.id.buttonAnswerAGreen, R.id.buttonAnswerBGreen, R.id.buttonAnswerCGreen, R.id.buttonAnswerDGreen}[right]).getVisibility());
		idle(3000);
		assertEquals(1, game.gameState.getQuestionIndex());
		assertEquals(game.gameState.getCurrentQuestion().getText(), text(R.id.textViewQuestion));
		// The first step of the ladder is 300.
		assertEquals("Novac: 300", text(R.id.textViewResult));

		// (correct + 1) % 4 always differs from the correct index; for example, correct 3 gives
		// wrong 0.
		int wrong = (correct() + 1) % 4;
		int rightNow = correct();
		game.findViewById(ANSWERS[wrong]).performClick();
		game.confirmDialog.findViewById(R.id.dialogPositiveButton).performClick();
		assertEquals(View.VISIBLE, game.findViewById(new int[] {R.id.buttonAnswerARed, R.id.buttonAnswerBRed, R.id.buttonAnswerCRed, R.id.buttonAnswerDRed}[wrong]).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(new int[] {R.id.buttonAnswerAGreen, R.id.buttonAnswerBGreen, R.id.buttonAnswerCGreen, R.id.buttonAnswerDGreen}[rightNow]).getVisibility());
		idle(3000);
		assertTrue(game.shareDialog.isShowing());
		// In training mode, a wrong answer at the second question leaves 0 as the result.
		assertEquals("Osvojili ste: 0", message(game.shareDialog));
	}

	@Test
	public void fifteenRightAnswersEndTheGameWithTheWholeLadder()
	{
		// The fifteen ladder steps listed in ladderUpTo sum to exactly 3000000, the amount
		// expected at the end.
		for(int i = 0; i < 15; i++)
			answer(correct());
		assertTrue(game.gameState.isFinished());
		assertTrue(game.shareDialog.isShowing());
		assertEquals("Osvojili ste: 3000000", message(game.shareDialog));
	}

	@Test
	public void eachLifelineHelpsOnceAndCostsMoney()
	{
		View audience = game.findViewById(R.id.imageButtonHelpOfAudience);
		audience.performClick();
		Dialog poll = ShadowDialog.getLatestDialog();
		assertTrue(poll instanceof AudienceHelpDialog);
		int sum = 0;
		// Each line holds one vote, so stripping the non-digits leaves just its number, and the
		// four numbers must add up to 100.
		for(String line : message(poll).split("\n"))
			sum += Integer.parseInt(line.replaceAll("\\D", ""));
		assertEquals(100, sum);
		poll.findViewById(R.id.dialogPositiveButton).performClick();
		assertFalse(poll.isShowing());
		assertFalse(audience.isEnabled());
		// The audience alone costs 1500, taken from money that starts at 0.
		assertEquals("Novac: -1500", text(R.id.textViewResult));

		game.findViewById(R.id.imageButtonHelpOfFriend).performClick();
		Dialog friend = ShadowDialog.getLatestDialog();
		assertTrue(friend instanceof FriendHelpDialog);
		assertTrue(message(friend).matches("Mislim da je tačan odgovor [ABCD]\\. Siguran sam \\d+%\\."));

		game.findViewById(R.id.imageButtonHelpHalfChance).performClick();
		int hidden = 0;
		for(int i = 0; i < 4; i++)
			if(game.findViewById(ANSWERS[i]).getVisibility() == View.INVISIBLE)
			{
				hidden++;
				// A hidden button never carries the correct answer.
				assertNotEquals(correct(), i);
			}
		assertEquals(2, hidden);

		String before = game.gameState.getCurrentQuestion().getText();
		View swap = game.findViewById(R.id.imageButtonHelpSwitchQuestions);
		swap.performClick();
		assertNotEquals(before, text(R.id.textViewQuestion));
		assertEquals(0, game.gameState.getCurrentQuestion().getDifficulty());
		assertFalse(swap.isEnabled());
		// After all four lifelines the money is -6000: 1500 for the audience, so the other three
		// cost 4500 together.
		assertEquals("Novac: -6000", text(R.id.textViewResult));
	}

	@Test
	public void walkingAwayAsksThenShowsTheMoneyAndStopsTheClock()
	{
		// One right answer comes first, so walking away has 300 to show.
		answer(correct());
		game.findViewById(R.id.buttonYield).performClick();
		assertTrue(game.endGameDialog.isShowing());
		game.endGameDialog.findViewById(R.id.dialogNegativeButton).performClick();
		assertFalse(game.endGameDialog.isShowing());
		// Cancelling leaves the clock running.
		assertFalse(game.shouldFinish);

		game.findViewById(R.id.buttonYield).performClick();
		game.endGameDialog.findViewById(R.id.dialogPositiveButton).performClick();
		assertTrue(game.shareDialog.isShowing());
		assertEquals("Osvojili ste: 300", message(game.shareDialog));
		assertTrue(game.shouldFinish);
		// Once the game ends, disableButtons has made the answer buttons unclickable.
		assertFalse(game.findViewById(R.id.buttonAnswerA).isClickable());
	}

	private void expand()
	{
		game.findViewById(R.id.imageButtonForExpanding).performClick();
		// One second lets the slide animation finish and its end runnable swap the panels.
		idle(1000);
	}

	@Test
	public void bothLaddersDrawAtEveryHeight()
	{
		// Every height from 1 to 100 pixels is laid out and drawn; the test fails only if drawing
		// throws at some height.
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		View[] ladders = {game.findViewById(R.id.extendedscore), game.findViewById(R.id.nonExpandedScoreProgress)};
		for(View ladder : ladders)
			for(int height = 1; height <= 100; height++)
			{
				ladder.layout(0, 0, 200, height);
				ladder.draw(canvas);
			}
	}

	@Test
	public void sidePanelSlidesToTheFullLadderAndBack()
	{
		answer(correct());
		idle(1000);
		expand();
		assertEquals(View.VISIBLE, game.expandedLayout.getVisibility());
		assertEquals(View.INVISIBLE, game.nonExpandedLayout.getVisibility());
		// The open panel disables the answer buttons until the collapse runnable enables them
		// again.
		assertFalse(game.findViewById(R.id.buttonAnswerA).isClickable());
		// After one right answer the question index is 1, but both ladders show step 2 because
		// they count from 1.
		assertEquals(2, ((ExtendedScore) game.findViewById(R.id.extendedscore)).getScore());

		expand();
		assertEquals(View.GONE, game.expandedLayout.getVisibility());
		assertEquals(View.VISIBLE, game.nonExpandedLayout.getVisibility());
		assertTrue(game.findViewById(R.id.buttonAnswerA).isClickable());
		assertEquals(2, ((PreviewScore) game.findViewById(R.id.nonExpandedScoreProgress)).getScore());

		// a lifeline closes the open panel
		expand();
		game.findViewById(R.id.imageButtonHelpHalfChance).performClick();
		idle(1000);
		assertEquals(View.VISIBLE, game.nonExpandedLayout.getVisibility());
	}

	@Test
	public void resultDialogSharesReportsAndCloses() throws Exception
	{
		answer((correct() + 1) % 4);
		// Drops whatever was started earlier, so the next call returns the intent from the share
		// button.
		nextStarted();
		game.shareDialog.findViewById(R.id.dialogNegativeButton).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text carries the same 0 as the result dialog.
		assertEquals("Osvojio sam 0 dinara u kvizu Droid Milioner. Probaj i ti!", share.getStringExtra(Intent.EXTRA_TEXT));

		game.shareDialog.findViewById(R.id.dialogNeutralButton).performClick();
		Dialog report = ShadowDialog.getLatestDialog();
		report.findViewById(R.id.dialogPositiveButton).performClick();
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		// The report mail quotes the question that was answered wrong.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(game.gameState.getCurrentQuestion().getText()));
		assertFalse(report.isShowing());

		game.shareDialog.findViewById(R.id.dialogPositiveButton).performClick();
		// Sharing and reporting left the activity running; the positive button is what ends it.
		assertTrue(game.isFinishing());
	}

	@Test
	public void backClosesThePanelElseAsksToEnd()
	{
		idle(1000);
		expand();
		// With the panel open, back only collapses it.
		game.onBackPressed();
		idle(1000);
		assertEquals(View.VISIBLE, game.nonExpandedLayout.getVisibility());
		assertFalse(game.isFinishing());

		// With the panel closed, back leads to the exit dialog instead.
		backAsksBeforeClosing(game, () -> game.exitDialog);
	}

	@Test
	public void eachFullTimeLimitOnOneQuestionCostsOneRoundPenalty()
	{
		// At 29 seconds on one question the time is still inside the limit, so this tick leaves
		// the money at 0.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(29));
		game.handler.sendEmptyMessage(0);
		idle(0);
		assertEquals("Novac: 0", text(R.id.textViewResult));
		// At 30 seconds the first penalty of 5 applies.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		game.handler.sendEmptyMessage(0);
		idle(0);
		assertEquals("Novac: -5", text(R.id.textViewResult));
		// A second tick with no more time passed applies no further penalty, so each penalty needs
		// a full new time limit.
		game.handler.sendEmptyMessage(0);
		idle(0);
		assertEquals("Novac: -5", text(R.id.textViewResult));
	}

	@Test
	public void prizeFollowsTheLadderAndItsCheckpoints()
	{
		GameState state = new GameState(RuntimeEnvironment.getApplication());
		state.setMode(GameMode.GAME);
		for(int i = 0; i < 4; i++)
			state.nextQuestion();
		// After four right answers the walk-away sum is 300+300+300+600 = 1500. A wrong answer
		// would fall back to 0, since no checkpoint has been passed yet.
		assertEquals(1500, state.getAvailableFunds(false));
		assertEquals(0, state.getAvailableFunds(true));
		state.nextQuestion();
		// The fifth answer reaches 3000, which a wrong answer now keeps.
		assertEquals(3000, state.getAvailableFunds(true));
		state.audiencePoll();
		// The audience's cost of 1500 also comes off the guaranteed sum.
		assertEquals(1500, state.getAvailableFunds(true));
		for(int i = 0; i < 5; i++)
			state.nextQuestion();
		// Ten steps sum to 96000, and less the 1500 spent that gives 94500, the same whether the
		// next answer is right or wrong.
		assertEquals(94500, state.getAvailableFunds(true));
		assertEquals(94500, state.getAvailableFunds(false));
		// nextQuestion returns false once no question is left, which ends this empty loop.
		while(state.nextQuestion())
			;
		// The full ladder less the one lifeline that was paid for.
		assertEquals(3000000 - 1500, state.getMoney());
	}

	@Test
	public void roundPenaltyGrowsEveryThreeQuestions()
	{
		GameState state = new GameState(RuntimeEnvironment.getApplication());
		state.setMode(GameMode.TRAINING);
		// One penalty per band of three questions, so the running sums go -5, -20, -135, -360,
		// -915.
		int[] penalties = {5, 15, 115, 225, 555};
		int expected = 0;
		for(int band = 0; band < 5; band++)
		{
			state.applyRoundPenalty();
			expected -= penalties[band];
			// Subtracting the ladder sum for the current index leaves only the penalties paid so
			// far.
			assertEquals(expected, state.getMoney() - ladderUpTo(state.getQuestionIndex()));
			// The cap at index 14 keeps the last band from stepping past the final question.
			for(int i = 0; i < 3 && state.getQuestionIndex() < 14; i++)
				state.nextQuestion();
		}
	}

	/**
	 * Sum of the first index ladder steps; for example, ladderUpTo(3) = 900 and ladderUpTo(0) = 0.
	 */
	private static int ladderUpTo(int index)
	{
		int[] ladder = {300, 300, 300, 600, 1500, 3000, 6000, 12000, 24000, 48000, 96000, 183000, 375000, 750000, 1500000};
		int sum = 0;
		for(int i = 0; i < index; i++)
			sum += ladder[i];
		return sum;
	}

	@Test
	public void lifelinesWorkOnceAndKeepToTheAnswersLeft()
	{
		GameState state = new GameState(RuntimeEnvironment.getApplication());
		state.setMode(GameMode.GAME);
		int right = state.getCurrentQuestion().getCorrectAnswerIndex();
		int[] disabled = state.fiftyFifty();
		assertNotEquals(right, disabled[0]);
		assertNotEquals(right, disabled[1]);
		assertNotEquals(disabled[0], disabled[1]);
		// A second call returns null, so each lifeline works only once.
		assertNull(state.fiftyFifty());

		int[] votes = state.audiencePoll();
		// Answers removed by 50:50 get no votes.
		assertEquals(0, votes[disabled[0]]);
		assertEquals(0, votes[disabled[1]]);
		assertEquals(100, votes[0] + votes[1] + votes[2] + votes[3]);
		assertNull(state.audiencePoll());

		int[] hint = state.phoneFriendHint();
		// The friend never points at an answer that 50:50 removed.
		assertNotEquals(disabled[0], hint[0]);
		assertNotEquals(disabled[1], hint[0]);
		assertNull(state.phoneFriendHint());

		Question before = state.getCurrentQuestion();
		state.swapQuestion();
		Question swapped = state.getCurrentQuestion();
		assertNotSame(before, swapped);
		state.swapQuestion();
		// A second swap leaves the question unchanged.
		assertSame(swapped, state.getCurrentQuestion());
		// All four lifelines together cost 6000.
		assertEquals(-6000, state.getMoney());
		assertTrue(state.isFiftyFiftyUsed() && state.isAudienceUsed() && state.isPhoneFriendUsed() && state.isSwapUsed());
	}
}
