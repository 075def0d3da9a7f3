package com.evrivo.translation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evrivo.core.InputController;
import com.evrivo.core.WordItem;
import com.torvibex.dictionary.LaunchApplication;

/**
 * Word forms from a morphology module outside the dictionary base. The forms are looked up off the
 * main thread and handed, as a page, to the observer on the main thread.
 */
public final class ExternalMorphology {
    private static final ExternalMorphology INSTANCE = new ExternalMorphology();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ExternalMorphology() {
    }

    public static ExternalMorphology getInstance() {
        return INSTANCE;
    }

    /**
     * True when the base has no morphology of its own for the item's language and the module knows
     * a base form for the item.
     */
    public boolean isAvailable(WordItem item) {
        InputController session = LaunchApplication.getInstance().getSession();
        if (session == null || item == null || item.getLanguagePair() == null) {
            return false;
        }
        return !WordFormsDetector.isLanguageSupported(item.getLanguagePair().getSource())
                && !TextUtils.isEmpty(session.getBaseForm(item));
    }

    public void load(final WordItem item, final TranslationObserver observer) {
        final InputController session = LaunchApplication.getInstance().getSession();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String html = new MorphoHtmlBuilder().build(item, session.getMorphology(item));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onResult(html);
                    }
                });
            }
        }, "ExternalMorphology").start();
    }
}
