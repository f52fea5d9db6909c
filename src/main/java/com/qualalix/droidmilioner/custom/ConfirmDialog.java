package com.qualalix.droidmilioner.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.qualalix.droidmilioner.R;

/**
 * The dialog every screen uses: a title, a message and up to three buttons. A button shows only
 * once it is set; one set without a listener closes the dialog.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener
{
	private int selectedAnswer = -1;

	public ConfirmDialog(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirm_dialog);
	}

	public void setDialogTitle(int textId)
	{
		TextView title = (TextView) findViewById(R.id.dialogTitle);
		title.setText(textId);
		title.setVisibility(View.VISIBLE);
	}

	public void setMessage(String message)
	{
		((TextView) findViewById(R.id.dialogMessage)).setText(message);
	}

	public void setMessage(int textId)
	{
		setMessage(getContext().getString(textId));
	}

	public void setPositiveButton(int textId, View.OnClickListener listener)
	{
		setButton(R.id.dialogPositiveButton, textId, listener);
	}

	public void setNegativeButton(int textId, View.OnClickListener listener)
	{
		setButton(R.id.dialogNegativeButton, textId, listener);
	}

	public void setNeutralButton(int textId, View.OnClickListener listener)
	{
		setButton(R.id.dialogNeutralButton, textId, listener);
	}

	private void setButton(int buttonId, int textId, View.OnClickListener listener)
	{
		Button button = (Button) findViewById(buttonId);
		button.setText(textId);
		button.setOnClickListener(listener != null ? listener : this);
		button.setVisibility(View.VISIBLE);
	}

	/**
	 * Remembers the chosen answer (0 to 3) and asks to confirm it, naming its letter.
	 */
	public void showForAnswer(int answer)
	{
		setSelectedAnswer(answer);
		setMessage(getContext().getString(R.string.final_answer, String.valueOf((char) ('A' + answer))));
		show();
	}

	public void setSelectedAnswer(int answer)
	{
		selectedAnswer = answer;
	}

	public int getSelectedAnswer()
	{
		return selectedAnswer;
	}

	/** Closes the dialog: the action of a button set without a listener. */
	@Override
	public void onClick(View v)
	{
		cancel();
	}
}
