/*
 * The four lifelines that LifelineClickListener branches on.
 */
package com.qualalix.droidmilioner;

public enum Lifeline
{
	HELP_OF_AUDIENCE, HELP_OF_FRIEND, HELP_5050, HELP_SWITCH_QUESTIONS;
}
