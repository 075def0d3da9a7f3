/*
 * Int constants that choose what LoadTask renders: ALL includes front sides of pending cards,
 * BACK_SIDE_ONLY renders only backs.
 */
package com.jalnovex.dictionary.french.flashcard;

public final class LoadMode
{
    public static final int ALL = 1;
    public static final int BACK_SIDE_ONLY = 2;

    private static final int[] VALUES;

    static
    {
        int[] modes = new int[2];
        modes[0] = ALL;
        modes[1] = BACK_SIDE_ONLY;
        VALUES = modes;
    }

    protected LoadMode() { }
}
