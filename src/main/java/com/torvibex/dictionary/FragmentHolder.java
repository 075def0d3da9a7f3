package com.torvibex.dictionary;

import android.util.Pair;
import android.view.View;

import com.jalnovex.dictionary.french.R;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryState;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationListener;
import com.evrivo.translation.TranslationObserver;
import com.evrivo.translation.TranslationRenderer;

import org.json.JSONObject;

/**
 * Follows the fragment's main translator: shows the loading view while an article is built,
 * shows the no-match text on an error, and once the page is there shows the pending tabs, the
 * demo and promo banners and a fresh options menu. Page state arrives off the main thread and is
 * handed to the fragment through its handler.
 */
final class FragmentHolder implements TranslationListener {
    final TranslationFragment fragment;

    FragmentHolder(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarted() {
        fragment.setContentVisible(false);
        if (fragment.loadingView != null && fragment.active && BrandingConfig.getInstance().isLoadingIndicatorEnabled()) {
            fragment.loadingView.setVisibility(View.VISIBLE);
            fragment.loadingView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClear() {
        fragment.mainHandler.post(new InvalidateMenuRunnable(this));
    }

    @Override
    public void onMessage(int msgId, String query) {
        if (msgId == TranslationRenderer.MESSAGE_ERROR) {
            fragment.setContentVisible(true);
        }
    }

    @Override
    public void onQuery(String query, TranslationObserver observer) {
        observer.onResult(query);
    }

    @Override
    public void onPageState(JSONObject pageState) {
        fragment.mainHandler.post(new JsonResultRunnable(this, pageState));
    }

    @Override
    public void onWordLoaded(WordItem item) {
        fragment.updateHideBlockState();
        // Word forms opens the word's own entry of a morphology list, where the base has one.
        fragment.morphoPair = null;
        Dictionary dictionary = fragment.inputController.getDictionary();
        for (Integer list : fragment.inputController.getDictionarySet().getMorphologyList()) {
            DictionaryState state = DictionaryState.save(dictionary);
            int index = dictionary.selectListIndex(list).findWordByTextPair(item.getWord(), null, true);
            state.restore();
            if (index >= 0) fragment.morphoPair = new Pair(list, index);
        }
    }

    @Override
    public void onFinished() {
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        if (fragment.tabBar != null) {
            fragment.tabBar.showPendingTabs();
        }
        fragment.updatePromo();
        fragment.updateDemo();
        fragment.mainHandler.post(new InvalidateMenuRunnable(this));
    }

    @Override
    public void onTranslation(WordItem item, String text, String trText, TranslationObserver observer) {
        observer.onResult(text);
    }
}
