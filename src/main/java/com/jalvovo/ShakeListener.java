/*
 * Callback that ShakeDetector calls once each time its window reports shaking.
 */
package com.jalvovo;

public interface ShakeListener {
    void onShake();
}
