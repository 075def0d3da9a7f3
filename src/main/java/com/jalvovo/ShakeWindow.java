package com.jalvovo;

import java.util.ArrayDeque;

/**
 * The accelerometer samples of the last half second. The device counts as shaking once the
 * samples span at least a quarter of a second and three quarters of them are accelerating.
 */
final class ShakeWindow {
    private static final long MAX_AGE_NS = 500000000L;
    private static final long MIN_SPAN_NS = 250000000L;

    private final ArrayDeque<long[]> samples = new ArrayDeque<long[]>();
    private int acceleratingCount;

    final void add(long timestampNs, boolean accelerating) {
        // Samples older than the window are dropped first, then the new one is added.
        while (!samples.isEmpty() && timestampNs - samples.peekFirst()[0] > MAX_AGE_NS) {
            if (samples.pollFirst()[1] != 0) {
                acceleratingCount--;
            }
        }
        samples.addLast(new long[] {timestampNs, accelerating ? 1 : 0});
        if (accelerating) {
            acceleratingCount++;
        }
    }

    final boolean isShaking() {
        return !samples.isEmpty()
                && samples.peekLast()[0] - samples.peekFirst()[0] >= MIN_SPAN_NS
                && acceleratingCount >= samples.size() - samples.size() / 4;
    }

    final void clear() {
        samples.clear();
        acceleratingCount = 0;
    }
}
