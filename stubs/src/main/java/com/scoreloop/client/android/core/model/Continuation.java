/*
 * Stand-in for the Scoreloop SDK (sign-in, score and achievement service), which no registry serves
 * and which is not rebuilt: only the members the game calls, kept in memory for this process.
 */
package com.scoreloop.client.android.core.model;

/** Receives the result of an asynchronous request. */
public interface Continuation
{
	void withValue(Object value, Exception error);
}
