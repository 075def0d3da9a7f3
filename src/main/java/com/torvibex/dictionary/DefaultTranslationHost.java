package com.torvibex.dictionary;

import android.content.Intent;

import com.jalnovex.dictionary.french.flashcard.ui.FCAddingCardsActivity;
import com.evrivo.branding.BrandingConfig;

/**
 * Gives TranslationHost implementations default behavior. Status notices and intent launches are
 * ignored and search stays inactive and hidden. The feature flag comes from BrandingConfig,
 * morphology and flashcard screens map to fixed activity classes, and flashcards are always
 * supported. Word selection and removal are left for subclasses to implement.
 */
public abstract class DefaultTranslationHost implements TranslationHost {

    /**
     * Final and empty, so no subclass can react to status codes or intents through this host.
     */
    @Override
    public final void notifyStatus(int code, String message) {
    }

    @Override
    public final void launchIntent(Intent intent) {
    }

    @Override
    public void setSearchActive(boolean active) {
    }

    @Override
    public boolean isFeatureEnabled() {
        return BrandingConfig.getInstance().isFeatureEnabled();
    }

    @Override
    public boolean shouldShowSearch() {
        return false;
    }

    @Override
    public final Class getMorphoActivityClass() {
        return TranslationMorphoActivity.class;
    }

    @Override
    public final Class getFlashcardActivityClass() {
        return FCAddingCardsActivity.class;
    }

    @Override
    public final boolean supportsFlashcards() {
        return true;
    }
}
