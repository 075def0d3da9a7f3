/*
 * Deferred fetch for one phrasebook position. run calls fetchItem with the stored position and
 * expandable flag, and passes a PhrasebookQueryMapper only when the translation event has text.
 */
package com.torvibex.dictionary;

import android.text.TextUtils;

import com.evrivo.translation.TranslationEvent;

final class PhrasebookLookupTask implements Runnable {
    final WordsFragmentPhrasebook phrasebook;
    final Integer position;
    final boolean expandable;
    final TranslationEvent translation;

    PhrasebookLookupTask(WordsFragmentPhrasebook phrasebook, Integer position,
                         boolean expandable, TranslationEvent translation) {
        this.phrasebook = phrasebook;
        this.position = position;
        this.expandable = expandable;
        this.translation = translation;
    }

    @Override
    public final void run() {
        // TextUtils.isEmpty treats null and "" alike, and either one sends null instead of a
        // mapper. A null position throws on unboxing.
        phrasebook.fetchItem(position.intValue(), true, expandable, expandable, TextUtils.isEmpty(translation.text) ? null : new PhrasebookQueryMapper(this));
    }
}
