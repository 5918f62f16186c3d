package io.mega.megablelib.enums;

/**
 * The declaration order of the constants gives their ordinals, so reordering them changes any
 * value derived from ordinal().
 */
public enum GLUMode {
    /**
     * OFF
     */
    OFF,
    /**
     * 5 min DUR
     */
    MINUTES_5,
    /**
     * 10 min DUR
     */
    MINUTES_10,
    /**
     * 15 min DUR
     */
    MINUTES_15
}
