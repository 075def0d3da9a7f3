/*
 * Holds two int constants, 1 and 2, plus a private array of both values.
 */
package com.jalnovex.dictionary.french;

public final class LaunchMode {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    private static final int[] VALUES = new int[]{1, 2};

    protected LaunchMode() {
    }
}
