package com.qualalix.droidmilioner;

import java.util.ArrayList;

/**
 * One quiz question: its text, four answers, the index of the correct one, the difficulty 0 to 2
 * and the answers that the 50:50 lifeline has disabled.
 */
public class Question
{
	private String text;
	private String[] answers;
	private int correctAnswerIndex;
	private int difficulty;
	private int id;
	private ArrayList<Integer> disabledOptions = new ArrayList<Integer>();

	public Question(String text, String[] answers, int correctAnswerIndex, int difficulty, int id)
	{
		this.text = text;
		this.answers = answers;
		this.correctAnswerIndex = correctAnswerIndex;
		this.difficulty = difficulty;
		this.id = id;
	}

	public String getText()
	{
		return text;
	}

	public String[] getAnswers()
	{
		return answers;
	}

	public void setAnswers(String[] answers)
	{
		this.answers = answers;
	}

	public int getCorrectAnswerIndex()
	{
		return correctAnswerIndex;
	}

	public void setCorrectAnswerIndex(int correctAnswerIndex)
	{
		this.correctAnswerIndex = correctAnswerIndex;
	}

	public int getDifficulty()
	{
		return difficulty;
	}

	public int getId()
	{
		return id;
	}

	/**
	 * Records a disabled answer index; audiencePoll and phoneFriendHint skip these.
	 */
	public void disableOption(int option)
	{
		disabledOptions.add(option);
	}

	public ArrayList<Integer> getDisabledOptions()
	{
		return disabledOptions;
	}
}
