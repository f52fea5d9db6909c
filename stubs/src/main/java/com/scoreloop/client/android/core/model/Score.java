/*
 * Stand-in for the Scoreloop SDK (sign-in, score and achievement service), which no registry serves
 * and which is not rebuilt: only the members the game calls, kept in memory for this process.
 */
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score
{
	private final Double result;
	private Integer mode;

	public Score(Double result, Map<String, Object> context)
	{
		this.result = result;
	}

	public Double getResult()
	{
		return result;
	}

	public void setMode(Integer mode)
	{
		this.mode = mode;
	}
}
