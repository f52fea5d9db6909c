package com.qualalix.droidmilioner.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose text shrinks to fit its bounds.
 */
public class AutoResizeButton extends Button
{
	public AutoResizeButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_UNIFORM);
	}
}
