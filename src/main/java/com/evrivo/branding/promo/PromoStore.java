package com.evrivo.branding.promo;

import android.content.Context;

import com.jalnovex.dictionary.french.DrmPackageChecker;
import com.jalnovex.dictionary.french.ScanCallback;

/**
 * The brand's promotion store: the package checker that the promo scan runs through, and whether
 * a store promotion (upgrade discount) is offered. Store promotions are a billing service that
 * this build does not reach, so none is offered.
 */
public final class PromoStore extends DrmPackageChecker {

    public PromoStore(Context context, ScanCallback callback) {
        super(context, callback);
    }

    public static boolean isAvailable() {
        return false;
    }
}
