/*
 * Flashcards are on for a FULL or PROMO license when the current product is not known, or for a
 * DEMO license when it is known, and off in every other case.
 */
package com.jalnovex.dictionary.french.flashcard;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.AppEdition;

public final class FlashcardEligibility {
    public static boolean isFlashcardsEnabled() {
        final CatalogProduct currentProduct = LaunchApplication.getCurrentProduct();
        return (LaunchApplication.getLicenseType().isOneOf(AppEdition.FULL, AppEdition.PROMO) && !currentProduct.isKnown()) || (LaunchApplication.getLicenseType().isOneOf(AppEdition.DEMO) && currentProduct.isKnown());
    }
}
