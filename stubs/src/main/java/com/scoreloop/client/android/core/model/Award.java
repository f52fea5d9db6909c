/*
 * Stand-in for the Scoreloop SDK (sign-in, score and achievement service), which no registry serves
 * and which is not rebuilt: only the members the game calls, kept in memory for this process.
 */
package com.scoreloop.client.android.core.model;

/** An award is earned after as many steps as its counter range is long. */
public class Award
{
	private static final int STEPS = 3;
	private final String identifier;

	Award(String identifier)
	{
		this.identifier = identifier;
	}

	public String getIdentifier()
	{
		return identifier;
	}

	public Range getCounterRange()
	{
		return new Range(STEPS);
	}
}
