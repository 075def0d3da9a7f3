/*
 * Status check that Oald9Branding registers for runStatusCheck; each call returns whether
 * PromoStore is currently available.
 */
package com.evrivo.branding;

import com.evrivo.branding.promo.PromoStore;

import java.util.concurrent.Callable;

final class PaidStateCallable implements Callable {

    private final Oald9Branding owner;

    PaidStateCallable(Oald9Branding brand) {
        this.owner = brand;
    }

    @Override
    public final Object call() {
        return PromoStore.isAvailable();
    }
}
