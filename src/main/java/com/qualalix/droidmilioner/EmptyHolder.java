/*
 * A final class with no fields or methods.
 */
package com.qualalix.droidmilioner;

public final class EmptyHolder
{
    
}
