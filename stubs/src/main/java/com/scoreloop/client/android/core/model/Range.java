/*
 * Stand-in for the Scoreloop SDK (sign-in, score and achievement service), which no registry serves
 * and which is not rebuilt: only the members the game calls, kept in memory for this process.
 */
package com.scoreloop.client.android.core.model;

public class Range
{
	private final int length;

	Range(int length)
	{
		this.length = length;
	}

	public int getLength()
	{
		return length;
	}
}
