package com.qualalix.droidmilioner.custom.progress;

import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.qualalix.droidmilioner.ScoreStyleable;

/**
 * Draws one score view. Each view owns its own renderer. Draw calls change paint colour and mask
 * filter, so every method sets both before drawing.
 */
public class ScoreRenderer implements ScoreLabels {

	/**
	 * Constants
	 */
	private final String tag = "DrawScore";

	/**
	 * Objects
	 */
	/** Style = Fill_and_Stroke */
	private Paint primaryPaint = null;
	/** Style = Fill_and_Stroke */
	private Paint secondaryPaint = null;
	private Paint textPaint = null;
	/** Style = Fill_and_Stroke */
	private Paint strokePaint = null;
	/** Style = Fill */
	private Paint bandPaint = null;
	/** Mask Filters - Solid */
	private BlurMaskFilter softBlur = null;
	/** Mask Filters - Outer */
	private BlurMaskFilter outerBlur = null;

	/**
	 * Output size of the control based in size specifications provided when a
	 * parent is being measured.
	 */
	private int preferredWidth = 100;
	private int preferredHeight = 100;

	/** Control metrics */

	/**
	 * Size of label text. The text is centered on the drawn label.
	 */
	private int textSize = 0;
	/**
	 * Extra padding to provide between the seek bar (tick marks) and the
	 * labels.
	 */
	private int labelOffset = 0;
	/** Padding added below Y = 0 to make room for bottom label. */
	private int bottomInset = 0;
	/** Padding added before the labels start. */
	private int leftPadding = 0;
	/** Padding added to the right of the control. */
	private int rightPadding = 0;
	/** Padding added between the labels and the region of a positive score. */
	private int labelSpacing = 0;
	/**
	 * Proportion of the screen used to represent the score, on a scale of 0 to
	 * 1.0.
	 */
	private float scaleFactor = 1f;
	/** Width of the text label of the axis. */
	private int labelWidth = 0;
	/**
	 * Width of the highlight stroke and axis. Fixed value is 8 pixels wide.
	 * This is used to calculate the control width.
	 */
	private int strokeWidth = 8;

	/**
	 * Rectangle used to draw bounds of text
	 */
	private Rect textBounds = null;

	/** Parent Canvas */
	private ScoreView view = null;
	/** Styles and layouts */
	private AttributeSet attributes = null;

	/**
	 * ScoreRenderer Constructor
	 * 
	 * @param attrs
	 *            Reference to xml parameters
	 * @param view
	 *            Parent View that will use ScoreRenderer
	 */
	public ScoreRenderer(AttributeSet attrs, ScoreView view) {
		super();
		attributes = attrs;
		this.view = view;
		// Runs last because it reads the view's context and attributes, and checks the view's
		// type.
		initPaints();
	}

	/* Private methods */

	private Path buildTickPath(int highlight) {
		// Builds vertical segments at x = getContentLeft(), one per delta step from the bottom, up
		// to the tick that drawTicks draws last for the same highlight.
		Path score = new Path();

		int axisX = getContentLeft();

		int bottom = getContentHeight();
		int delta = bottom / 15;

		// Example: height 300, delta 20, highlight 0. The loop runs pos 0..260, 14 segments from y
		// 300 up to y 20. Below 15 px delta is 0 and nothing is drawn.
		for (int pos = 0; delta > 0 && pos < bottom - delta - delta * highlight; pos += delta) {
			score.moveTo(axisX, bottom - pos);
			score.lineTo(axisX, bottom - delta - pos);
			score.close();
		}
		return score;
	}

	/**
	 * Draws a radius-5 dot at every step up to bottom - delta - delta * offset. A highlight of -1
	 * means the full axis with no yellow. Otherwise the topmost dot, the current score, is yellow.
	 */
	private void drawTicks(Canvas canvas, Paint paint, int highlight) {
		int axisX = getContentLeft();
		int bottom = getContentHeight();
		int delta = bottom / 15;
		// Saved because yellow overwrites the colour. The paint may still be yellow on return, so
		// callers set the colour again.
		int color = paint.getColor();

		int offset = highlight == -1 ? 0 : highlight;

		// Example: height 300, delta 20, highlight 11 (score 4). The limit is 60, giving dots at
		// pos 0, 20, 40 and 60 with the last in yellow. Score 0 gives a limit of -20 and no dots.
		for (int pos = 0; delta > 0 && pos <= bottom - delta - delta * offset; pos += delta) {
			if (highlight != -1) {
				if (pos + delta < bottom - delta - delta * offset) {
					paint.setShader(null);
					paint.setColor(color);
				} else
					paint.setColor(Color.YELLOW);
			} else {
				paint.setShader(null);
				paint.setColor(color);
			}
			canvas.drawCircle(axisX, bottom - pos, 5, paint);
		}
		paint.setShader(null);
	}

	private void initPaints() {

		// Attributes are read first: textPaint needs textSize, and measureLabelWidth needs the
		// paddings.
		TypedArray a = view.getContext().obtainStyledAttributes(attributes,
				ScoreStyleable.Score);
		readAttributes(a);
		a.recycle();

		// SOLID draws the shape plus its blur. OUTER draws only the blur outside the shape, used
		// as a glow.
		softBlur = new BlurMaskFilter(2f, BlurMaskFilter.Blur.SOLID);
		outerBlur = new BlurMaskFilter(2f, BlurMaskFilter.Blur.OUTER);

		// Paint for Stroke of axis
		primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		primaryPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		primaryPaint.setStrokeWidth(3);
		primaryPaint.setStrokeCap(Paint.Cap.ROUND);
		primaryPaint.setColor(0xFF3A87B1);
		primaryPaint.setMaskFilter(softBlur);

		// PaintFor for value in bar
		secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		secondaryPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		secondaryPaint.setStrokeWidth(3);
		secondaryPaint.setStrokeCap(Paint.Cap.ROUND);
		secondaryPaint.setColor(0xFF03223F);

		// Paint through the axis
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setColor(0xFF3A87B1);
		strokePaint.setMaskFilter(softBlur);

		// Paint for text
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(textSize);

		// Paint for bands
		bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bandPaint.setStyle(Paint.Style.FILL);
		bandPaint.setColor(0xFF42A321);

		textBounds = new Rect();

		measureLabelWidth();

	}

	/**
	 * Draws a marker on the axis at each level, coloured by whether the
	 * current score has reached it.
	 * 
	 * @param canvas
	 *            Canvas to draw
	 * 
	 */
	private void drawLevels(Canvas canvas) {

		int axisX = getContentLeft();
		int bottom = getContentHeight();
		int delta = bottom / 15;
		int level = 0;

		// i runs 15, 10, 5, 0, giving levels -1, 4, 9 and 14. Level -1 is raised to 0.
		for (int i = 15; i >= 0; i -= 5) {
			level = 14 - i;
			// to prevent negative values
			if (level < 0)
				level = 0;
			// With score 0 every marker stays blue. A reached marker is green, and level 0 uses a
			// lighter green.
			if (view.getScore() != 0) {
				if (view.getScore() >= level + 1) {
					if ((level + 1) == 1)
						strokePaint.setColor(0xFF37CF46);
					else
						strokePaint.setColor(0xFF42A321);
				} else {
					strokePaint.setColor(0xFF3A87B1);
				}
			} else {
				strokePaint.setColor(0xFF3A87B1);
			}
			// Same y as the label with that index in drawLabels.
			canvas.drawCircle(axisX, bottom - level * delta, 5, strokePaint);
		}
	}

	/**
	 * Using Label not visible to get a bounds value of the text that compose
	 * this model
	 */
	private void measureLabelWidth() {
		// Only ExtendedScore reserves label room, sized by the last label. Example: label width
		// 60, strokes 2×8, paddings 4 + 4 + 6 gives a preferred width of 90. The preferred height
		// stays 100.
		if (view instanceof ExtendedScore) {
			textPaint.getTextBounds(labels[labels.length - 1], 0,
					labels[labels.length - 1].length(), textBounds);
			labelWidth = textBounds.width();
		} else
			labelWidth = 0;
		preferredWidth = labelWidth + strokeWidth * 2 + leftPadding
				+ rightPadding + labelSpacing;

	}

	/**
	 * Allows to draw a band in each level, to show to the user where are the
	 * levels but also were hes current score.
	 * 
	 * @param canvas
	 *            Canvas to draw.
	 */
	private void drawBands(Canvas canvas) {

		// Three layers in order: green bands at levels 4, 9 and 14, then the current score band,
		// then reached levels repainted dark blue. Example: score 5 puts the current band on level
		// 4, which the last loop covers.
		int bottom = getContentHeight();
		int delta = bottom / 15;
		int level = 0;

		bandPaint.setColor(0xFF42A321);

		for (int i = 15; i >= 0; i -= 5) {
			level = 14 - i;
			if (level < 0)
				level = 0;
			if (15 >= level + 1) {
				// Level 0 never gets a band.
				if ((level + 1) != 1) {
					canvas.drawRect(0, bottom - delta * level - textSize / 2,
							view.getWidth(), bottom - level * delta + 1
									+ textSize / 2, bandPaint);

				}
			}
		}
		if (view.getScore() != 0) {
			bandPaint.setColor(0xFF3399FF);
			canvas.drawRect(0, bottom - (view.getScore() - 1) * delta
					- textSize / 2, view.getWidth(), bottom
					- (view.getScore() - 1) * delta + 1 + textSize / 2,
					bandPaint);
		}

		for (int i = 15; i >= 0; i -= 5) {
			level = 14 - i;
			if (level < 0)
				level = 0;
			bandPaint.setColor(0xFF1B6395);
			if (view.getScore() >= level + 1) {
				if ((level + 1) != 1) {
					canvas.drawRect(0, bottom - delta * level - textSize / 2,
							view.getWidth(), bottom - level * delta + 1
									+ textSize / 2, bandPaint);
				}
			}

		}
	}

	/**
	 * The x position of the axis.
	 */
	private int getContentLeft() {
		return leftPadding + strokeWidth + labelWidth + labelSpacing;
	}

	private int getContentHeight() {
		// Example: view height 420, inset 12, stroke 8, scale 0.75 gives 400 × 0.75 = 300.
		return (int) (scaleFactor * (view.getHeight() - bottomInset - strokeWidth));
	}

	/* Public methods */

	/**
	 * Gets the width of the draw
	 * 
	 * @return Width of Draw
	 */
	public int getPreferredWidth() {
		return preferredWidth;
	}

	/**
	 * Read Attributes pass as parameters to the constructor
	 * 
	 * @param a
	 *            Array of attributes
	 */
	protected void readAttributes(TypedArray a) {
		// The indices follow attribute order in ScoreStyleable.Score, so reordering that array
		// changes which value lands where. A missing attribute keeps the field's current value.
		textSize = (int) a.getDimension(ScoreStyleable.Score_textSize, textSize);
		labelOffset = (int) a.getDimension(ScoreStyleable.Score_paddingTop, labelOffset);
		bottomInset = (int) a.getDimension(ScoreStyleable.Score_paddingBottom, bottomInset);
		leftPadding = (int) a.getDimension(ScoreStyleable.Score_paddingLeft, leftPadding);
		rightPadding = (int) a.getDimension(ScoreStyleable.Score_paddingRight, rightPadding);
		labelSpacing = (int) a.getDimension(ScoreStyleable.Score_paddingBetweenTextScore, labelSpacing);
		scaleFactor = a.getFloat(ScoreStyleable.Score_length, 1);
		// default value on invalid scaleFactor values
		if (scaleFactor <= 0) {
			scaleFactor = 1;
		}
	}

	/**
	 * Draws on the canvas over the axis, the current score.
	 * 
	 * @param canvas
	 *            Canvas to be draw
	 */
	protected void drawScoreStroke(Canvas canvas) {

		// Each layer is drawn twice: plain in blue, then black with an outer blur as a glow. The
		// paint is left black with a blur, so later users reset it.
		Path highlight = buildTickPath(view.getRawScore());

		primaryPaint.setColor(0xFF3A87B1);
		primaryPaint.setMaskFilter(null);
		canvas.drawPath(highlight, primaryPaint);

		primaryPaint.setColor(0xFF000000);
		primaryPaint.setMaskFilter(outerBlur);
		canvas.drawPath(highlight, primaryPaint);

		primaryPaint.setColor(0xFF3A87B1);
		primaryPaint.setMaskFilter(null);
		drawTicks(canvas, primaryPaint, view.getRawScore());

		primaryPaint.setColor(0xFF000000);
		primaryPaint.setMaskFilter(outerBlur);
		drawTicks(canvas, primaryPaint, view.getRawScore());

	}

	/**
	 * Draw the label of the level
	 * 
	 * @param canvas
	 *            Canvas to draw
	 * @param highlight
	 *            Highlight rank
	 */
	protected void drawLabels(Canvas canvas, int highlight) {

		// j follows the tick steps from the bottom. Example: height 300, delta 20 gives i = 0..280
		// and 15 labels. Heights not a multiple of 15 leave room for more steps than labels.
		int bottom = getContentHeight();
		int delta = bottom / 15;
		drawBands(canvas);
		int j = 0;
		for (int i = 0; j < labels.length && i <= bottom - delta - delta * highlight; i += delta) {
			// Adding textSize/2 and subtracting 2 roughly centres the text on the tick line.
			canvas.drawText(labels[j++], leftPadding,
					bottom - i - 2 + textSize / 2, textPaint);
		}
	}

	/**
	 * Will return the preferred height for the Score
	 * 
	 * @return Preferred Height of the Draw
	 */
	public int getPreferredHeight() {
		return preferredHeight;
	}

	/**
	 * Draw the axis of the score in the canvas
	 * 
	 * @param canvas
	 *            Canvas to draw
	 */
	protected void drawHighlight(Canvas canvas) {
		// Path 0 spans the whole axis. Ticks at -1 are drawn without a yellow dot, and the score
		// stroke is painted over later.
		Path highlight = buildTickPath(0);
		// Draw the level markers.
		drawLevels(canvas);

		// Draw the axis.
		secondaryPaint.setColor(0xFF03223F);
		secondaryPaint.setMaskFilter(null);
		canvas.drawPath(highlight, secondaryPaint);

		secondaryPaint.setColor(0xFF3A87B1);
		secondaryPaint.setMaskFilter(outerBlur);
		canvas.drawPath(highlight, secondaryPaint);

		secondaryPaint.setColor(0xFF03223F);
		secondaryPaint.setMaskFilter(null);
		drawTicks(canvas, secondaryPaint, -1);

		secondaryPaint.setColor(0xFF3A87B1);
		secondaryPaint.setMaskFilter(outerBlur);
		drawTicks(canvas, secondaryPaint, -1);

	}
}
