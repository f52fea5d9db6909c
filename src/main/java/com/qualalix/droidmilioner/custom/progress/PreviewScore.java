package com.qualalix.droidmilioner.custom.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Custom View displays the current score to the user. It draws an axis and
 * ticks for each number in the flow of the game.Also it will highlight the
 * levels of safese.
 * 
 * Score is displayed as number of the game. This View calculates the score to
 * display from the numbers of question answered by the user.
 */
public class PreviewScore extends ScoreView implements ScoreLabels {
	/**
	 * Debug
	 */
	private final String tag = "Score";
	/**
	 * Output size of the control based in size specifications provided when a
	 * parent is being measured.
	 */
	private int measuredWidth = 0;
	private int measuredHeight = 0;
	/**
	 * Value of the score scaled to be inverted. 0 to the top 15 to the very
	 * bottom of the axis
	 */
	private int rawScore = 15;
	/**
	 * Class that draw the View
	 */
	private ScoreRenderer renderer = null;

	/**
	 * Counts steps down from the top. The renderer uses it to stop the score stroke.
	 */
	protected int getRawScore() {
		return rawScore;
	}

	/**
	 * Return the value to the real score taken by the game 0 to no winnings to
	 * 15 to the top of the game
	 */
	public int getScore() {
		// Example: rawScore 11 returns 4.
		return 15 - rawScore;
	}

	/**
	 * Uses an optional parameter to initialize renderer (ScoreRenderer) and
	 * thus provide look to the control
	 * 
	 * @param context
	 *            Context to be in.
	 * @param attrs
	 *            Parameters to configure look of the control.
	 */
	public PreviewScore(Context context, AttributeSet attrs) {
		super(context, attrs);
		// For a PreviewScore the renderer sets labelWidth to 0, so the axis sits at leftPadding +
		// strokeWidth + labelSpacing.
		renderer = new ScoreRenderer(attrs, this);
	}

	/** Render the axis and the current score, without labels */
	@Override
	protected void onDraw(Canvas canvas) {
		// drawLabels is skipped, so neither labels nor the bands it draws appear here. The score
		// stroke is still drawn over the axis.
		renderer.drawHighlight(canvas);
		renderer.drawScoreStroke(canvas);
		super.onDraw(canvas);
	}

	/**
	 * This function is used to determine the Height and Width of the drawable
	 * control. It can also be used to specifically position particalar items on
	 * screen
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// EXACTLY takes the parent's size, AT_MOST caps the renderer's preference at it, and
		// UNSPECIFIED takes the preference as is.
		if (widthMode == MeasureSpec.EXACTLY) {
			measuredWidth = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			measuredWidth = Math.min(renderer.getPreferredWidth(), widthSize);
		} else {
			measuredWidth = renderer.getPreferredWidth();
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			measuredHeight = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			measuredHeight = Math.min(renderer.getPreferredHeight(), heightSize);
		} else {
			measuredHeight = renderer.getPreferredHeight();
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * Calculate the number of stroke to draw based in the count of answered
	 * questions by the user.
	 */
	@Override
	public void setScore(int s) {
		// Scores above 15 clamp to rawScore 0. Negative scores are not clamped: setScore(-2) gives
		// rawScore 17.
		if (s <= 15) {
			rawScore = 15 - s;
		} else
			rawScore = 0;
		// Schedules onDraw so the new score is shown.
		invalidate();
	}
}
