// Stand-in for the maker's account (IVS) server component (not available here). The server cannot be
// had, so every request is refused: sign-in fails, no entitlement is granted, nothing is registered.
package com.torvibex.component.ivs.model;

public enum Platform {
    ANDROID(1), ANY(0);

    public final int id;

    Platform(int id) {
        this.id = id;
    }
}
