package com.evrivo.branding.wordsfragments;

/**
 * Runs when a search of the fragment has finished: its results replace the word list.
 */
final class CambridgeSearchCallback implements Runnable {
    final WordsFragmentCambridgeRuPlTr fragment;

    CambridgeSearchCallback(WordsFragmentCambridgeRuPlTr fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.wordsActivity != null) {
            fragment.setDictionaryAdapter(fragment.wordsActivity.dictionaryHolder.getDictionary());
        }
    }
}
