/*
 * Opens a history entry when it is tapped: in the translation fragment on tablets, otherwise
 * through BrandingConfig.openWord with the history title. Unless branding keeps display options,
 * highlight and scroll are turned off before the item is copied and passed on.
 */
package com.torvibex.dictionary;

import android.widget.BaseAdapter;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.WordList;
import com.evrivo.core.adapter.ItemClickListener;

final class HistoryItemListener implements ItemClickListener {
    final HistoryActivity activity;

    HistoryItemListener(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    @Override
    public final void onItemClick(WordList adapterHolder, int i) {
        WordItem wordItem = (WordItem) ((BaseAdapter) adapterHolder.getAdapter()).getItem(i);
        // Null items do nothing. A disabled item whose list index is -1 opens only when the
        // license is not a demo license.
        if (wordItem != null
                && (wordItem.getListIndex() != -1 || wordItem.isEnabled() || !LaunchApplication.isDemoLicense())) {
            if (!BrandingConfig.getInstance().keepsHistoryDisplayOptions()) {
                wordItem.getDisplayOptions().setHighlightEnabled(false);
                wordItem.getDisplayOptions().setScrollEnabled(false);
            }
            WordItem word = wordItem.copy();
            if (TabletLayoutHelper.isTablet()) {
                TranslationFragment fragment = (TranslationFragment) this.activity
                    .getSupportFragmentManager().findFragmentById(R.id.translation_fragment);
                // On a tablet without a translation fragment the tap does nothing, and the phone
                // path below is never reached.
                if (fragment != null) {
                    fragment.applyArguments(CoreUtils.createItemBundle(word));
                    return;
                }
                return;
            }
            BrandingConfig.getInstance().openWord(this.activity, word,
                this.activity.getString(R.string.shdd_history));
        }
    }
}
