// Stand-in for the vendor's promo code server client (not available here). The server cannot be had,
// so every code is rejected.
package com.evrivo.promo.api;

public enum ResponseStatus {
    ACCEPTED, REJECTED
}
