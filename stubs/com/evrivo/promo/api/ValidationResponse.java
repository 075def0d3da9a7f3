// Stand-in for the vendor's promo code server client (not available here). The server cannot be had,
// so every code is rejected.
package com.evrivo.promo.api;

public final class ValidationResponse {
    private final boolean invalid;
    private final ResponseStatus status;
    private final String validUntil;
    private final String rejectedBy;

    public ValidationResponse(boolean invalid, ResponseStatus status, String validUntil, String rejectedBy) {
        this.invalid = invalid;
        this.status = status;
        this.validUntil = validUntil;
        this.rejectedBy = rejectedBy;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    /** "yyyy-MM-dd", for an accepted code. */
    public String getValidUntil() {
        return validUntil;
    }

    public String getRejectedBy() {
        return rejectedBy;
    }
}
