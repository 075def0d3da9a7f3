// Stand-in for the maker's account (IVS) server component (not available here). The server cannot be
// had, so every request is refused: sign-in fails, no entitlement is granted, nothing is registered.
package com.torvibex.component.ivs.model;

public final class EntitlementFeature {
    private final Integer id;

    public EntitlementFeature(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
