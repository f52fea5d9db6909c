package com.qualalix.droidmilioner.custom.progress;

import java.lang.reflect.Method;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Abstract clase that define a the minimun expedted method in the extended and
 * preview view of score, also define methos setSoftwareAcceleration in case
 * that will requiered by the Hardware to run the render view propertly
 * 
 * 
 */
public abstract class ScoreView extends View {

	/**
	 * Score counts up from 0 at the bottom to 15 at the top. The raw score is its inverse, 15 -
	 * score.
	 */
	public abstract int getScore();

	public abstract void setScore(int s);

	protected abstract int getRawScore();

	public ScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ScoreRenderer uses blur mask filters, which hardware-accelerated canvases do not draw.
		// So every score view asks for a software layer.
		setSoftwareAccelerated(this);
	}

	@SuppressLint("NewApi")
	private void setSoftwareAccelerated(View v) {
		/**
		 * setLayerType is looked up through reflection because it does not
		 * exist on every API level.
		 */
		Method mSetLayerType = null;
		Object[] parameters = { View.LAYER_TYPE_SOFTWARE, null };
		try {
			// Looked up by reflection. Where the method is missing, getMethod throws, the error is
			// logged and the view keeps its default layer.
			mSetLayerType = View.class.getMethod("setLayerType", new Class[] {
					Integer.TYPE, Paint.class });
			mSetLayerType.invoke(v, parameters);
		} catch (Exception e) {
			Log.e("Score",
					"Changing to Software Acceleration not supported on API "
							+ Build.VERSION.SDK_INT);
		}
	}
}
