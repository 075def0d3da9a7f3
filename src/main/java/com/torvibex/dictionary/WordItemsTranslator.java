/*
 * Translates a list built from an ItemSource and reports to the words fragment through a
 * WordsFragmentListener. With a demo license on a non-tablet layout, it also adds an extra item
 * made from the in_app_buy string.
 */
package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.InputController;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.ItemSource;
import com.evrivo.core.list.ListTranslator;

final class WordItemsTranslator extends ListTranslator {
    final WordsFragmentDictionary fragment;

    WordItemsTranslator(WordsFragmentDictionary fragment, ActionBarActivity activity, Dictionary dictionary,
            ItemSource itemSource, InputController inputController) {
        super(activity, dictionary, itemSource, inputController);
        this.fragment = fragment;
        if (LaunchApplication.isDemoLicense() && !TabletLayoutHelper.isTablet()) {
            // The extra item is added in the constructor after super has built the list, so it is
            // present from the start.
            addItem(WordItem.fromText(activity.getString(R.string.in_app_buy)));
        }
    }

    @Override
    public final TranslationHost getHost() {
        // A new WordsFragmentListener is created on every call.
        return new WordsFragmentListener(this.fragment);
    }
}
