/*
 * Inclusive bounds read by CardFilter.countInRange; the one-argument constructor sets min equal to
 * max, so only that exact count matches.
 */
package com.jalnovex.dictionary.french.filter;

public final class IntRange {
    final int max;
    final int min;

    public IntRange(int value) {
        this.max = value;
        this.min = value;
    }

    public IntRange(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
