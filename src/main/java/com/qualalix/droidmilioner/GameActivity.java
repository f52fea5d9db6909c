package com.qualalix.droidmilioner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualalix.database.protection.StringElement;
import com.qualalix.droidmilioner.custom.AutoResizeButton;
import com.qualalix.droidmilioner.custom.AutoResizeTextView;
import com.qualalix.droidmilioner.custom.ConfirmDialog;
import com.qualalix.droidmilioner.custom.ShareDialog;
import com.qualalix.droidmilioner.custom.progress.ExtendedScore;
import com.qualalix.droidmilioner.custom.progress.PreviewScore;
import com.qualalix.droidmilioner.game.GameMode;
import com.qualalix.droidmilioner.game.GameState;
import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class GameActivity extends Activity implements OnScoreSubmitObserver{

	// textViews
	private TextView resultText;
	private TextView timeText;
	private AutoResizeTextView questionText;
	
	//buttons
	private AutoResizeButton answerAButton;
	private AutoResizeButton answerBButton;
	private AutoResizeButton answerCButton;
	private AutoResizeButton answerDButton;
	private LinearLayout answerARedLayout;
	private LinearLayout answerAGreenLayout;
	private LinearLayout answerBRedLayout;
	private LinearLayout answerBGreenLayout;
	private LinearLayout answerCRedLayout;
	private LinearLayout answerCGreenLayout;
	private LinearLayout answerDRedLayout;
	private LinearLayout answerDGreenLayout;
	private Animation blinkAnimation;
	ImageButton expandButton;
	private ImageButton audienceHelpButton;
	private ImageButton friendHelpButton;
	private ImageButton halfChanceButton;
	private ImageButton switchQuestionsButton;
	private Button yieldButton; 
	LinearLayout nonExpandedLayout;
	LinearLayout expandedLayout;
	LinearLayout sideViewLayout;
	
	//progress view
	private PreviewScore nonExpandedScore;
	private ExtendedScore extendedScore;
	ScrollView scoreScrollView;
	
	//game state
	GameState gameState;
	
	//for safe data retrieval
	private String savedString7=null;
	private String savedString0=null;
	private String savedString1=null;
	private String savedString2=null;
	private String savedString3=null;
	
	private boolean isGameMode=false;	
	
	private final int shortDuration = 150;
	private final int longDuration = 400;
	int slideInWidth;
	int slideOutWidth;
	
	TranslateAnimation expandAnimation;
	TranslateAnimation expandReturnAnimation;
	TranslateAnimation collapseAnimation;
	TranslateAnimation collapseReturnAnimation;
	boolean animationBusy=false;
	
	boolean isResumed=true;
	/**
	 * Static: the lock state outlives and is shared across activity instances.
	 */
	static boolean answerLocked=false;
	public boolean shouldFinish=false;
	
	
	Thread backgroundThread;
	private Runnable startupTask;
	Handler handler;
	boolean resultPending=false;
	
	int elapsedSeconds;
	
	ShareDialog shareDialog;
	ConfirmDialog endGameDialog;
	ConfirmDialog exitDialog;
	ConfirmDialog confirmDialog;
	
	//Sound effects
	private SoundPool soundPool;
	private HashMap soundIds;
	final int soundCorrectKey = 1;
	final int soundWrongKey = 2;
	
	
	public SharedPreferences preferences;
	
	/**
	 * Increments the counter of the given Scoreloop achievement,
	 * or awards it when only one step remains. Already achieved ones are skipped.
	 * @param achievement_id String identifier define in project
	 */
	private void awardAchievement( String achievement_id ) {
		try {
			Achievement achievement = ScoreloopManagerSingleton.get().getAchievement( achievement_id );
			if(!achievement.isAchieved()){
				// The award has one step left when the counter range length minus the current
				// value is 1. With a length of 5, a value of 3 leaves 2 steps, so the counter is
				// incremented to 4. At value 4 only 1 step is left, so the award is achieved
				// directly instead of incremented.
				if(achievement.getAward().getCounterRange().getLength() - achievement.getValue()>1)//sledeci je poslednji?
					achievement.incrementValue();
				else
					ScoreloopManagerSingleton.get().achieveAward( achievement.getAward().getIdentifier(), true, true );
			}
			
			
		} catch( Exception exception ) {
			exception.printStackTrace();
		}
	}
	
	/**
	 * Method hides answers based on their indexes in interval from 0-3.
	 * Visibility of answer option is set to Invisible.
	 * @param answersToHide integer array of answer indexes to hide
	 */
	void hideAnswers(int[] answersToHide)
	{
		int i;		
		for(i=0;i<answersToHide.length;i++)
		{
			// Indexes outside 0 to 3 are ignored and duplicates are harmless. showQuestion makes
			// all four buttons visible again.
			switch (answersToHide[i]) {
			case 0:
				answerAButton.setVisibility(View.INVISIBLE);
				break;
			case 1:
				answerBButton.setVisibility(View.INVISIBLE);
				break;
			case 2:
				answerCButton.setVisibility(View.INVISIBLE);
				break;
			case 3:
				answerDButton.setVisibility(View.INVISIBLE);
				break;
			}			
		}
	}
	
	/**
	 * Awards achievements based on the reached question, used lifelines,
	 * elapsed time and earned money. Only done in game mode.
	 * @param money host game earned game money
	 */
	private void awardByScore(double money)
	{
		if(isGameModeActive())
		{
			// Question indexes start at 0, so > 4 means the question index is at least 5.
			if(gameState.getQuestionIndex()>0)
				awardAchievement("com.qualalix.droidmilioner.prva_runda");
			if(gameState.getQuestionIndex()>4)
				awardAchievement("com.qualalix.droidmilioner.prva_zagarantovana");
			if(gameState.getQuestionIndex()>9)
				awardAchievement("com.qualalix.droidmilioner.druga_zagarantovana");
			if(gameState.isFinished())
				awardAchievement("com.qualalix.droidmilioner.milioner");
	
			
			// These four achievements advance on every call in game mode, whatever the result.
			awardAchievement("com.qualalix.droidmilioner.pocetnik");
			awardAchievement("com.qualalix.droidmilioner.ozbiljan_igrac");
			awardAchievement("com.qualalix.droidmilioner.vrlo_ozbiljan_igrac");
			awardAchievement("com.qualalix.droidmilioner.zavisnik");
			
			if(gameState.getQuestionIndex()>4)
				awardAchievement("com.qualalix.droidmilioner.akademik");
			if(gameState.getQuestionIndex()>9)
				awardAchievement("com.qualalix.droidmilioner.doktor");
			if(gameState.isFinished())
				awardAchievement("com.qualalix.droidmilioner.naucnik");
			// Compared against the raw money value: 1000000 or more.
			if(money>=1000000)
				awardAchievement("com.qualalix.droidmilioner.multi_milioner");
			
			// This one requires the game finished with none of the four lifelines used.
			if(gameState.isFinished()&&!gameState.isFiftyFiftyUsed()&&!gameState.isAudienceUsed()&&!gameState.isPhoneFriendUsed()&&!gameState.isSwapUsed())
				awardAchievement("com.qualalix.droidmilioner.sveznalica");
			
			// elapsedSeconds <= 120 means the game was finished within two minutes.
			if(gameState.isFinished()&&elapsedSeconds<=120)
				awardAchievement("com.qualalix.droidmilioner.brzi_prsti");
		}
	}
	
	/**
	 * Method only visually updates the time label with the elapsed seconds.
	 * It does not try to save any in game data.
	 * @param secondsElapsed Argument is not used! So it can be anything that will be sent here.
	 */
	final void updateTimer(int secondsElapsed)
	{
		timeText.setText(formatTime(elapsedSeconds));
	}
	
	/**
	 * Based on argument that is an index of correct answer we make just that answer green.
	 * For others we don't do anything.
	 * @param selectedOption index 0-3 (A-D)
	 */
	final void showGreenAnswer(int selectedOption)
	{
		switch (selectedOption) {
		case 0:
			answerAGreenLayout.setVisibility(View.VISIBLE);
			// The green marker blinks using the shared blinkAnimation. Its listener runs whichever
			// answer started it. The red marker never blinks.
			answerAGreenLayout.startAnimation(blinkAnimation);
			break;
		case 1:
			answerBGreenLayout.setVisibility(View.VISIBLE);
			answerBGreenLayout.startAnimation(blinkAnimation);
			break;
		case 2:
			answerCGreenLayout.setVisibility(View.VISIBLE);
			answerCGreenLayout.startAnimation(blinkAnimation);
			break;
		case 3:
			answerDGreenLayout.setVisibility(View.VISIBLE);
			answerDGreenLayout.startAnimation(blinkAnimation);
			break;
		}
	}

	/**
	 * Marks the answer with the given index red.
	 * @param selectedOption index 0-3 (A-D)
	 */
	final void showRedAnswer(int selectedOption)
	{
		switch (selectedOption) {
		case 0:
			answerARedLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			answerBRedLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			answerCRedLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			answerDRedLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * Plays the sound with the given id at a volume relative to the music stream volume.
	 */
	final void playSound(int sound) {
	        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
	        float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        float streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        // The volume is the current music volume divided by half the maximum. With a maximum
	        // of 15 and a current value of 6, the result is 6 / 7.5 = 0.8. Any current value above
	        // half the maximum gives a volume above 1.0.
	        float volume = streamVolumeCurrent / (streamVolumeMax/2);
	        float leftVolume = volume;
	        float rightVolume = volume;
	        int priority = 1;
	        int no_loop = 0;
	        float normal_playback_rate = 1f;        
	        soundPool.play(sound, leftVolume, rightVolume, priority, no_loop, normal_playback_rate);        
	    }
	
	/**
	 * Method on an argument index 0-3 returns capital letters A-D.
	 * @param answerIndex Index of answer 0-3
	 * @return "A" "B" "C" "D" in respectful way.
	 */
	final String answerLetter(int answerIndex)
	{
		// Indexes outside 0 to 3 return an empty string.
		String letter="";
		
		switch (answerIndex) {
		case 0:
			letter="A";
			break;
		case 1: letter="B";
			break;
		case 2:letter="C";
			break;
		case 3:letter="D";
			break;
		}
		
		return letter;
	}

	/**
	 * Method binds variables with views in game_main.xml
	 * After initiation some changes/defaults within variables are made.
	 */
	private void bindViews()
	{
		resultText=(TextView) findViewById(R.id.textViewResult);
		timeText=(TextView) findViewById(R.id.textViewTime);
		questionText=(AutoResizeTextView) findViewById(R.id.textViewQuestion);
		answerAButton=(AutoResizeButton) findViewById(R.id.buttonAnswerA);
		answerBButton=(AutoResizeButton) findViewById(R.id.buttonAnswerB);
		answerCButton=(AutoResizeButton) findViewById(R.id.buttonAnswerC);
		answerDButton=(AutoResizeButton) findViewById(R.id.buttonAnswerD);
		expandButton=(ImageButton) findViewById(R.id.imageButtonForExpanding);
		audienceHelpButton=(ImageButton) findViewById(R.id.imageButtonHelpOfAudience);
		friendHelpButton=(ImageButton) findViewById(R.id.imageButtonHelpOfFriend);
		halfChanceButton=(ImageButton) findViewById(R.id.imageButtonHelpHalfChance);
		switchQuestionsButton=(ImageButton) findViewById(R.id.imageButtonHelpSwitchQuestions);
		yieldButton=(Button) findViewById(R.id.buttonYield);
		nonExpandedLayout=(LinearLayout) findViewById(R.id.linearLayoutNonExpanded);
		expandedLayout=(LinearLayout) findViewById(R.id.linearLayoutExpanded);
		sideViewLayout=(LinearLayout) findViewById(R.id.linearLayoutForSideView);
		
		answerARedLayout=(LinearLayout) findViewById(R.id.buttonAnswerARed);
		answerAGreenLayout=(LinearLayout) findViewById(R.id.buttonAnswerAGreen);
		answerBRedLayout=(LinearLayout) findViewById(R.id.buttonAnswerBRed);
		answerBGreenLayout=(LinearLayout) findViewById(R.id.buttonAnswerBGreen);
		answerCRedLayout=(LinearLayout) findViewById(R.id.buttonAnswerCRed);
		answerCGreenLayout=(LinearLayout) findViewById(R.id.buttonAnswerCGreen);
		answerDRedLayout=(LinearLayout) findViewById(R.id.buttonAnswerDRed);
		answerDGreenLayout=(LinearLayout) findViewById(R.id.buttonAnswerDGreen);
		
		scoreScrollView=(ScrollView) findViewById(R.id.scrollViewForScore);
		scoreScrollView.fullScroll(ScrollView.FOCUS_DOWN);
		
		blinkAnimation=AnimationUtils.loadAnimation(this, R.anim.blink_animation);
		// This single animation instance is shared by all four green layouts.
		blinkAnimation.setAnimationListener(new QuestionAnimationListener(this));
		
		nonExpandedScore=(PreviewScore) findViewById(R.id.nonExpandedScoreProgress);
		extendedScore=(ExtendedScore) findViewById(R.id.extendedscore);
		
		expandedLayout.setVisibility(View.GONE);
		nonExpandedLayout.setVisibility(View.VISIBLE);
		
		// The argument is ignored; elapsedSeconds is still 0 here, so the label shows "00:00:00".
		updateTimer(0);
		
		// isGameMode must already be read from the intent. onCreate therefore calls bindViews only
		// after reading it.
		gameState=new GameState(this);
		if(isGameMode)
		{
			gameState.setMode(GameMode.GAME);
		}
		else
		{
			gameState.setMode(GameMode.TRAINING);
		}
		shareDialog=new ShareDialog(this);
		
		confirmDialog=new ConfirmDialog(this);
		confirmDialog.setCancelable(true);
		confirmDialog.setNegativeButton(R.string.no, new AnswerCancelListener(this));
		confirmDialog.setPositiveButton(R.string.yes, new AnswerConfirmListener(this));
		
		//Sound effects
		if(preferences.getBoolean("Play background music", true))
		{
			// preferences must already be assigned before bindViews runs, as onCreate does. With
			// the preference off, soundPool and soundIds stay null.
			soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
		    soundIds = new HashMap<Integer, Integer>();
		        
		    // load returns its sample id right away, while decoding continues in the background.
		    soundIds.put(soundCorrectKey, soundPool.load(this, R.raw.correct_answer, 1));
		    soundIds.put(soundWrongKey, soundPool.load(this, R.raw.wrong_answer, 1));
		}

		
	}
	
	/**
	 * Set correct listeners to comply with game_main.xml respectful widgets
	 */
	private void setListeners()
	{
		answerAButton.setOnClickListener(new AnswerClickListener(this,0));
		answerBButton.setOnClickListener(new AnswerClickListener(this,1));
		answerCButton.setOnClickListener(new AnswerClickListener(this,2));
		answerDButton.setOnClickListener(new AnswerClickListener(this,3));
		audienceHelpButton.setOnClickListener(new LifelineClickListener(this, Lifeline.HELP_OF_AUDIENCE));
		friendHelpButton.setOnClickListener(new LifelineClickListener(this, Lifeline.HELP_OF_FRIEND));
		halfChanceButton.setOnClickListener(new LifelineClickListener(this, Lifeline.HELP_5050));
		switchQuestionsButton.setOnClickListener(new LifelineClickListener(this, Lifeline.HELP_SWITCH_QUESTIONS));
		expandButton.setOnClickListener(new ExpandClickListener(this));
		yieldButton.setOnClickListener(new YieldClickListener(this));
	}

	/**
	 * Prepare animation used for switching between states of received animation.
	 * Method specifically prepares for expanding action.
	 * Returning is stored in instance of TranslateAnimation
	 */
	final void prepareExpandAnimations()
	{
		
		expandAnimation=new TranslateAnimation(0, slideInWidth, 0, 0);
	    expandAnimation.setDuration(shortDuration);
	    expandAnimation.setInterpolator(new AccelerateInterpolator());
	   
	    expandReturnAnimation=new TranslateAnimation(slideOutWidth, 0, 0, 0);
	    expandReturnAnimation.setDuration(longDuration);
	    expandReturnAnimation.setInterpolator(new AccelerateInterpolator());
	    
	    // Only the outgoing animation gets a listener; expandReturnAnimation has none.
	    expandAnimation.setAnimationListener(new PanelExpandAnimListener(this));
	   	    
	}
	
	/**
	 * Prepare animation used for switching between states of received animation.
	 * Method specifically prepares for collapsing action.
	 * Returning is stored in instance of TranslateAnimation
	 */
	final void prepareCollapseAnimations()
	{
		
		collapseReturnAnimation=new TranslateAnimation(slideInWidth, 0, 0, 0);
	    collapseReturnAnimation.setDuration(shortDuration);
	    collapseReturnAnimation.setInterpolator(new AccelerateInterpolator());
	   
	    collapseAnimation=new TranslateAnimation(0, slideOutWidth, 0, 0);
	    collapseAnimation.setDuration(longDuration);
	    collapseAnimation.setInterpolator(new AccelerateInterpolator());
	    
	    // Only collapseAnimation gets a listener; collapseReturnAnimation has none.
	    collapseAnimation.setAnimationListener(new PanelCollapseAnimListener(this));
	 
	}

	/**
	 * Method is called when this view is switching between 2 states: expanded and non-expanded.
	 * When action is on/off expanded state next listener/animation setup is started.
	 */
	final void toggleExpansion()
	{
		// The panel animation listeners set animationBusy while an animation runs.
		if(!animationBusy)
		{
			// The two checks exclude each other, so at most one animation starts. When both
			// layouts or neither are shown, nothing happens. isShown also requires every ancestor
			// to be visible.
			if(nonExpandedLayout.isShown()&&!expandedLayout.isShown())
			{
				// The animations are built only while null, so slideInWidth and slideOutWidth are
				// read once at first use. Later width changes take effect only if these fields are
				// set back to null.
				if(expandAnimation == null || expandReturnAnimation == null)
					prepareExpandAnimations();
				sideViewLayout.startAnimation(expandAnimation);
			}

			if(!nonExpandedLayout.isShown()&&expandedLayout.isShown())
			{
				if(collapseAnimation == null || collapseReturnAnimation == null)
					prepareCollapseAnimations();
				sideViewLayout.startAnimation(collapseAnimation);
			}
		}
	}

	/**
	 * If user chooses to end game manually other method calls this method
	 * On request user can choose whether to close game active
	 */
	final void showEndGameDialog()
	{
		// A new dialog is built on each call. endGameDialog holds the latest one, so onPause can
		// cancel it.
		endGameDialog=new ConfirmDialog(this);
		endGameDialog.setMessage(R.string.end_game_manually);
		endGameDialog.setNegativeButton(R.string.no, new EndGameCancelListener(this));
		endGameDialog.setPositiveButton(R.string.yes, new EndGameConfirmListener(this));
		endGameDialog.show();
	}

	/**
	 *Methods disables all clickable buttons on this view.
	 */
	final void disableButtons()
	{
		// expandButton is left clickable, so the side view can still be toggled while answers are
		// locked.
		answerAButton.setClickable(false);
		answerBButton.setClickable(false);
		answerCButton.setClickable(false);
		answerDButton.setClickable(false);
		halfChanceButton.setClickable(false);
		audienceHelpButton.setClickable(false);
		friendHelpButton.setClickable(false);
		switchQuestionsButton.setClickable(false);
		yieldButton.setClickable(false);
	}
	
	/**
	*Methods enables all clickable buttons on this view.
	*/
	private void enableButtons()
	{
		answerAButton.setClickable(true);
		answerBButton.setClickable(true);
		answerCButton.setClickable(true);
		answerDButton.setClickable(true);
		halfChanceButton.setClickable(true);
		audienceHelpButton.setClickable(true);
		friendHelpButton.setClickable(true);
		switchQuestionsButton.setClickable(true);
		yieldButton.setClickable(true);
	}

	/**
	 *Annexation to disableButtons() method which disables only answer buttons
	 */
	final void disableAnswerButtons()
	{
		answerAButton.setClickable(false);
		answerBButton.setClickable(false);
		answerCButton.setClickable(false);
		answerDButton.setClickable(false);
	}
	
	/**
	 *Annexation to enableButtons() method which enables only answer buttons
	 */
	final void enableAnswerButtons()
	{
		answerAButton.setClickable(true);
		answerBButton.setClickable(true);
		answerCButton.setClickable(true);
		answerDButton.setClickable(true);
	}
	
	/**
	 * Method is used to initiate handler used for updating timer
	 * and the Runnable that is run on the background thread.
	 */
	private void initHandlers()
	{
		// Every call restarts the elapsed time at 0.
		elapsedSeconds = 0;
		handler = new GameTickHandler(this);
		startupTask = new GameTimerRunnable(this);
	}

	/**
	 * Starts new thread designated for receiving Runnable object that holds necessary implementation
	 * Nothing happens if the thread is already running.
	 */
	public synchronized void startBackgroundThread(Runnable runnable) {
		// The thread is created only while the field is null. A second call therefore does nothing
		// until stopBackgroundThread clears it.
		if(backgroundThread == null) {
			backgroundThread = new Thread(runnable);
			backgroundThread.setPriority(Thread.MIN_PRIORITY);
			backgroundThread.start();
		}
	}

	/**
	 * Interrupts and clears the background thread, if there is one.
	 */
	public synchronized void stopBackgroundThread() {
		if(backgroundThread != null) {
			// The field is cleared under the lock before the interrupt, so a following
			// startBackgroundThread can create a fresh thread. interrupt only sets a flag, so the
			// runnable has to check it to end.
			Thread moribund = backgroundThread;
			backgroundThread = null;
			moribund.interrupt();
		}
	}
	
	
	/**
	 * In game mode awards achievements, submits the score to Scoreloop
	 * and finishes the activity. Nothing is done in training mode.
	 * @param money Money gained in the game or Game Result
	 */
	public void finishGame(double money)
	{
		if(isGameModeActive()){
			try{
				
				awardByScore(money);
				// finishGame receives money as a double, while showResult takes an int.
				Score score=new Score(money,null);
				score.setMode(0);
				ScoreloopManagerSingleton.get().onGamePlayEnded(score,Boolean.valueOf(false));
				Toast.makeText(getApplicationContext(), R.string.score_uploading, Toast.LENGTH_SHORT).show();
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
			// finish sits outside the try, so the activity still closes when achievements or score
			// submission throw. In training mode the activity is left open.
			finish();
		}
	}
	
	/**
	 * Method sets the result TextView to the given result.
	 * @param money Game result or money gained so far in game
	 */
	public void showResult(int money)
	{
		resultText.setText(getResources().getString(R.string.result)+": "+money);
	}
	
	/**
	 * Shows the question and alternatives in Label and Buttons respectively,
	 * resets the answer markers and updates result and progress views.
	 * @param question question to show
	 */
	public void showQuestion(Question question)
	{
		questionText.setText(question.getText());
		// getAnswers() must hold at least four entries.
		answerAButton.setText("A: " + question.getAnswers()[0]);
		answerBButton.setText("B: " + question.getAnswers()[1]);
		answerCButton.setText("C: " + question.getAnswers()[2]);
		answerDButton.setText("D: " + question.getAnswers()[3]);
		answerAButton.setVisibility(View.VISIBLE);
		answerBButton.setVisibility(View.VISIBLE);
		answerCButton.setVisibility(View.VISIBLE);
		answerDButton.setVisibility(View.VISIBLE);
		
		answerARedLayout.setVisibility(View.INVISIBLE);
		answerAGreenLayout.setVisibility(View.INVISIBLE);
		answerBRedLayout.setVisibility(View.INVISIBLE);
		answerBGreenLayout.setVisibility(View.INVISIBLE);
		answerCRedLayout.setVisibility(View.INVISIBLE);
		answerCGreenLayout.setVisibility(View.INVISIBLE);
		answerDRedLayout.setVisibility(View.INVISIBLE);
		answerDGreenLayout.setVisibility(View.INVISIBLE);
		
		enableButtons();
		showResult(gameState.getMoney());
		// Question indexes start at 0 while the score views count from 1: index 0 shows step 1.
		nonExpandedScore.setScore(gameState.getQuestionIndex()+1);
		extendedScore.setScore(gameState.getQuestionIndex()+1);
		
		// answerLocked is static, so it is shared by every instance of this activity. It is reset
		// here, when a new question is shown.
		answerLocked=false;
	}

	/**
	 *This method opens a chooser for sharing the reached result as plain text.
	 */
	public void shareResult(boolean lost)
	{
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		 i.setType("text/plain");
		 i.putExtra(android.content.Intent.EXTRA_TEXT, 
				 getString(R.string.share1) + " "+gameState.getAvailableFunds(lost)+" "+getString(R.string.share2)+getString(R.string.share3));
		  startActivity(Intent.createChooser(i,"Podelite sa:"));  
	}
	
	/**
	 * This method is used to format elapsed time.
	 * @param secondsElapsed Number of seconds to format.
	 * Format is specified and used is "00:00:00" (from hours:minutes:seconds).
	 */
	public String formatTime(int secondsElapsed)
	{
		Integer hour = secondsElapsed/3600;
		  Integer min;
		  Integer sec;
		  String text_out="";
		  if(hour<10)
			  text_out=text_out+"0"+hour.toString()+":";
		  else
			  text_out=text_out+hour.toString()+":";
		   int nextItem = secondsElapsed - hour*3600;
		   min = nextItem/60;

			  if(min<10)
				  text_out=text_out+"0"+min.toString()+":";
			  else
				  text_out=text_out+min.toString()+":";

		   nextItem = nextItem-min*60;
		   sec=nextItem;

		   if(sec<10)
			  text_out=text_out+"0"+sec.toString();
			  else
				  text_out=text_out+sec.toString();
		   
		   return text_out;
	}

	//simple functions unrelated to main game functionallity
	/**
	 * Method is used to distinguish that it is pausing of this game.
	 */
	public synchronized void markPaused() {
		isResumed = false;
	}
	
	/**
	 * Method is used to distinguish that it is resuming of this game.
	 */
	public synchronized void markResumed() {
		isResumed = true;
	}

	/**
	 * Method starts an activity that sends an E-mail message with the current question
	 * and its answers, so a wrong question can be reported.
	*/
	public void reportQuestion(){
		Question tempQuest = gameState.getCurrentQuestion();
		String msg0=getString(R.string.report_question_string_1);
		String msg1=tempQuest.getText();
		String msg2="a) "+tempQuest.getAnswers()[0];
		String msg3="b) "+tempQuest.getAnswers()[1];
		String msg4="c) "+tempQuest.getAnswers()[2];
		String msg5="d) "+tempQuest.getAnswers()[3];
		String msg6="\n\n"+getString(R.string.report_question_string_2);
		String msg=msg0+"\n"+msg1+"\n"+msg2+"\n"+msg3+"\n"+msg4+"\n"+msg5+msg6+"\n";
		
			
		Intent i = new Intent(android.content.Intent.ACTION_SENDTO);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.report_question_title));
		i.putExtra(android.content.Intent.EXTRA_TEXT,  msg);
		i.setData(Uri.parse("mailto:support@quiz.example"));
		// The mail activity is started in a new task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);

	}

	/**
	 * Method check if there is network access in Android.
	 * If activity or application doesn't have permission before using this function before usage you should acquire appropriate.
	 * (check AndroidManifest.xml file - uses-permission)
	 * @return network available else false
	 */
	public boolean isNetworkAvailable() {
	    
		ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // getActiveNetworkInfo() returns null when no network is active, which counts as
	    // unavailable.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
	
	/**
	 * @return true when a game is played, false in training mode
	 */
	public boolean isGameModeActive()
	{
		return isGameMode;
	}
	
	/**
	 * Finishes the activity if it should finish, collapses the expanded view,
	 * or otherwise asks the user whether to end the game.
	 */
	@Override
	public void onBackPressed()
	{
		if(shouldFinish)
			finish();
		else if(!nonExpandedLayout.isShown()&&expandedLayout.isShown() && !animationBusy)
		{
			if(collapseAnimation == null || collapseReturnAnimation == null)
				prepareCollapseAnimations();
			sideViewLayout.startAnimation(collapseAnimation);
		}
		else
		{
			exitDialog=new ConfirmDialog(this);
			exitDialog.setMessage(R.string.end_game_prompt);
			exitDialog.setNegativeButton(R.string.no, new QuitCancelListener(this));
			exitDialog.setPositiveButton(R.string.yes, new QuitConfirmListener(this));	
			exitDialog.show();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// status bar
		
		// Keeping the screen on while this activity is shown
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.game_main);

		//loading instance about game started
		try{
			// When the intent has no extras, getExtras() returns null and the call throws. The
			// catch then leaves isGameMode at its field default of false (training). The default
			// of true applies only when extras exist but lack the key.
			isGameMode=getIntent().getExtras().getBoolean("GAME_OR_TRAINING", true);
		}
		catch (Exception e) {
		}

		//loading data about user selected options.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		//loading saved data from file
		try {
				ArrayList<StringElement> dataRetrieved;
				
				// The loaded list must hold at least eight entries, since indexes 0 to 3 and 7 are
				// read. On the three caught exceptions, every saved string stays null.
				dataRetrieved=(ArrayList<StringElement>) StringElement.load("tempFile.bin", getApplicationContext());
		
				savedString0=new String(Base64.decode(dataRetrieved.get(0).getTemp(), Base64.DEFAULT));
				savedString1=new String(Base64.decode(dataRetrieved.get(1).getTemp(), Base64.DEFAULT));
				savedString2=new String(Base64.decode(dataRetrieved.get(2).getTemp(), Base64.DEFAULT));
				savedString3=new String(Base64.decode(dataRetrieved.get(3).getTemp(), Base64.DEFAULT));
				savedString7=new String(Base64.decode(dataRetrieved.get(7).getTemp(), Base64.DEFAULT));
			
		} 
		catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
			
		// view binding of other view elements
		bindViews();

		//other init
		setListeners();
		// gameState is created in bindViews, so the first question can be shown only after
		// bindViews. showQuestion also clears answerLocked and re-enables all buttons.
		showQuestion(gameState.getCurrentQuestion());
		initHandlers();
		// initHandlers must run first, otherwise startupTask is still null here.
		startBackgroundThread(startupTask);
		
		if(isGameMode)
		{
			ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
			ScoreloopManagerSingleton.get().loadAchievements(null);
		}
		
	}


	
	@Override
	protected void onDestroy()
	{
		// The timer thread is stopped and the sound effects released before the activity is torn
		// down.
		stopBackgroundThread();
		if(soundPool != null)
			soundPool.release();
		super.onDestroy();
	}


	@Override
	protected void onPause()
	{
		// Background music follows the same preference key that decides whether sound effects are
		// loaded.
		if(preferences.getBoolean("Play background music", true))
			MainMenuActivity.stopMusic();
		markPaused();
		
		// Open dialogs are cancelled when pausing. The fields keep only the most recently created
		// dialog of each kind.
		if(endGameDialog != null && endGameDialog.isShowing())
		{
			endGameDialog.cancel();
		}
		if(exitDialog != null && exitDialog.isShowing())
		{
			exitDialog.cancel();
		}
		if(confirmDialog != null && confirmDialog.isShowing())
		{
			confirmDialog.cancel();
		}
		if(shareDialog != null && shareDialog.isShowing())
		{
			shareDialog.cancel();
		}
		
		
		super.onPause();
	}


	@Override
	protected void onResume()
	{	
		if(preferences.getBoolean("Play background music", true))
			MainMenuActivity.startMusic();
		
		markResumed();
		
		// new Handler() here is bound to the main thread's looper. GameLayoutUpdater therefore
		// runs on it 500 ms after every resume.
		new Handler().postDelayed(new GameLayoutUpdater(this), 500);
		
		// onPause cancels shareDialog, so it is shown again here while the activity is still
		// waiting to finish.
		if(shareDialog != null && shouldFinish)
		{
			shareDialog.show();
		}
		super.onResume();
	}


	//Listeners for Scoreloop integration	
	/** Method notifies that scores are submitted to Scoreloop,
	 * with a different message when there is no network.
	 */
	@Override
	public void onScoreSubmit(int statusCode, Exception error)
	{
		// The message depends only on the network state when the callback runs; statusCode and
		// error are not read.
		if(isNetworkAvailable())
		Toast.makeText(getApplicationContext(), R.string.score_uploaded, Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(getApplicationContext(), R.string.score_uploaded2, Toast.LENGTH_SHORT).show();
	    
	}
	
}
