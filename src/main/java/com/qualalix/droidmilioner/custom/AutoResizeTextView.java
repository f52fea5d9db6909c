package com.qualalix.droidmilioner.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text shrinks to fit its bounds.
 */
public class AutoResizeTextView extends TextView
{
	public AutoResizeTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_UNIFORM);
	}
}
