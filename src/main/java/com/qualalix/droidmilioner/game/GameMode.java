package com.qualalix.droidmilioner.game;

/**
 * <p><h1> <b>»»</b> GameMode  <b>««</b></h1>
 * <p>Определяет возможные режимы игры.
 */
public enum GameMode
{
    /**
     * Only GAME allows walking away; see canWalkAway.
     */
    GAME,
    TRAINING
}
