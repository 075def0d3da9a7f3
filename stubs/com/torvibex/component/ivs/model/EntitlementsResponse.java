// Stand-in for the maker's account (IVS) server component (not available here). The server cannot be
// had, so every request is refused: sign-in fails, no entitlement is granted, nothing is registered.
package com.torvibex.component.ivs.model;

import com.torvibex.component.ivs.status.ResultCode;

import java.util.List;

public final class EntitlementsResponse {
    private final ResultCode status;
    private final List<Entitlement> entitlements;

    public EntitlementsResponse(ResultCode status, List<Entitlement> entitlements) {
        this.status = status;
        this.entitlements = entitlements;
    }

    public ResultCode getStatus() {
        return status;
    }

    public List<Entitlement> getEntitlements() {
        return entitlements;
    }
}
