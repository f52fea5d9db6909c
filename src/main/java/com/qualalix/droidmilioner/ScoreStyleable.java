/*
 * Holds the Score attribute id array and the position of each named attribute within it.
 */
package com.qualalix.droidmilioner;

public final class ScoreStyleable
{
    /**
     * Seven entries; the seven Score_ constants below are its positions 0 to 6, each used once,
     * e.g. Score_textSize reads entry 0.
     */
    public static final int Score[] = {
        2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974
    };
    public static final int Score_length = 5;
    public static final int Score_paddingBetweenTextScore = 6;
    public static final int Score_paddingBottom = 4;
    public static final int Score_paddingLeft = 2;
    public static final int Score_paddingRight = 3;
    public static final int Score_paddingTop = 1;
    public static final int Score_textSize = 0;
}
