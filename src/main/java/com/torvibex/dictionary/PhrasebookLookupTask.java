package com.torvibex.dictionary;

import android.text.TextUtils;

import com.evrivo.translation.TranslationLink;

final class PhrasebookLookupTask implements Runnable {
    final WordsFragmentPhrasebook phrasebook;
    final Integer position;
    final boolean expandable;
    final TranslationLink translation;

    PhrasebookLookupTask(WordsFragmentPhrasebook phrasebook, Integer position,
                         boolean expandable, TranslationLink translation) {
        this.phrasebook = phrasebook;
        this.position = position;
        this.expandable = expandable;
        this.translation = translation;
    }

    @Override
    public final void run() {
        // A null or empty link query passes no transform, so fetched items keep their own query.
        // Position must not be null.
        phrasebook.fetchItem(position.intValue(), true, expandable, expandable, TextUtils.isEmpty(translation.query) ? null : new PhrasebookQueryMapper(this));
    }
}
