// Stand-in for the maker's account (IVS) server component (not available here). The server cannot be
// had, so every request is refused: sign-in fails, no entitlement is granted, nothing is registered.
package com.torvibex.component.ivs.model;

import java.util.List;

public final class Entitlement {
    private final List<EntitlementFeature> features;
    private final Long expirationDate;
    public final Platform platform;

    public Entitlement(List<EntitlementFeature> features, Long expirationDate, Platform platform) {
        this.features = features;
        this.expirationDate = expirationDate;
        this.platform = platform;
    }

    public List<EntitlementFeature> getFeatures() {
        return features;
    }

    /** Null when it never expires. */
    public Long getExpirationDate() {
        return expirationDate;
    }
}
