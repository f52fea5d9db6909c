/*
 * Stand-in for the Scoreloop SDK (sign-in, score and achievement service), which no registry serves
 * and which is not rebuilt: only the members the game calls, kept in memory for this process.
 */
package com.scoreloop.client.android.core.model;

/** The player's progress on one award. */
public class Achievement
{
	private final Award award;
	private int value;
	private boolean achieved;

	public Achievement(String identifier)
	{
		award = new Award(identifier);
	}

	public Award getAward()
	{
		return award;
	}

	public int getValue()
	{
		return value;
	}

	public void incrementValue()
	{
		value++;
	}

	public boolean isAchieved()
	{
		return achieved;
	}

	public void setAchieved()
	{
		achieved = true;
		value = award.getCounterRange().getLength();
	}
}
