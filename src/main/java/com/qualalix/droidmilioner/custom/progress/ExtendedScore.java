package com.qualalix.droidmilioner.custom.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

/**
 * Custom View displays the current score to the user. It draws an axis and
 * ticks for each number in the flow of the game.Also it will highlight the
 * levels of safese.
 * 
 * Score is displayed as number of the game, reflected in labels. This View
 * calculates the score to display from the numbers of question answered by
 * the user.
 */
public class ExtendedScore extends ScoreView implements ScoreLabels {

	/**
	 * Debug
	 */
	private final String tag = "ExtendedScore";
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

	protected int getRawScore() {
		return rawScore;
	}

	/**
	 * Return the value to the real score taken by the game 0 to no winnings to
	 * 15 to the top of the game
	 */
	public int getScore() {
		// Example: setScore(4) stores rawScore 11, and this returns 4.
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
	public ExtendedScore(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The renderer is built after super(), so the view has a context. Because this view is an
		// ExtendedScore, the renderer reserves width for labels.
		renderer = new ScoreRenderer(attrs, this);
	}

	/** Render the label of the levels, the flow of the game in labels */
	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing order is layering. Labels and bands come first, then the axis and level markers,
		// then the score stroke on top.
		renderer.drawLabels(canvas, 0);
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
		// Logged on every measure pass.
		Log.i(tag, "Width " + measuredWidth + " Height " + measuredHeight);
	}

	/**
	 * Calculate the number of stroke to draw based in the count of answered
	 * questions by the user.
	 */
	@Override
	public void setScore(int s) {
		// Scores above 15 clamp to rawScore 0, the top. Negative scores are not clamped:
		// setScore(-2) gives rawScore 17.
		if (s <= 15) {
			rawScore = 15 - s;
		} else
			rawScore = 0;
		// Schedules onDraw so the new score is shown.
		invalidate();
	}
}
