/*
 * Adapts TranslationController to the swipe fragment. It reports paged mode, uses the fragment's
 * view as content and the fragment's selection as navigation flags, and forwards each translation
 * event to the supplied listener. onQuery forwards the query first, then rebuilds the fragment's
 * selection from the current word's flags. When there is no word or the word has no flags, it uses
 * fresh flags instead.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.InputController;
import com.evrivo.core.NavigationFlags;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationController;
import com.evrivo.translation.TranslationListener;
import com.evrivo.translation.TranslationObserver;

import org.json.JSONObject;

final class TranslationSwipeDelegate extends TranslationController
{
    final TranslationSwipeFragment fragment;
    final TranslationListener translator;

    TranslationSwipeDelegate(TranslationSwipeFragment fragment, ActionBarActivity activity, InputController inputController, SwipePager host, SwipePageListener pageListener, TranslationListener translator) 
    {
        super(activity, inputController, host, pageListener);
        this.fragment = fragment;
        this.translator = translator;
    }

    @Override
    public final boolean isPaged()
    {
        return true;
    }

    @Override
    public final View getContentView()
    {
        return fragment.getView();
    }

    @Override
    protected final NavigationFlags getNavigationFlags()
    {
        return fragment.selection;
    }

    @Override
    public final void onStarted()
    {
        // Views are bound before the listener hears of the start, so its handler sees the current
        // page's views.
        fragment.bindViews(fragment.pager.getCurrentPage().layout);
        translator.onStarted();
    }

    @Override
    public final void onClear()
    {
        translator.onClear();
    }

    @Override
    public final void onMessage(int p_msgId, String p_query)
    {
        translator.onMessage(p_msgId, p_query);
    }

    @Override
    public final void onQuery(String query, TranslationObserver observer)
    {
        translator.onQuery(query, observer);
        WordItem wordItem = getCurrentWord();
        // A new NavigationFlags object is built on each query, so the edits below change the
        // selection and not the word's own flags object.
        fragment.selection = wordItem == null || wordItem.getNavigationFlags() == null ? new NavigationFlags() : new NavigationFlags(wordItem.getNavigationFlags());
        // A word opened from a list loses list navigation on this page. Unless branding enables
        // arrow navigation, back and forward navigation are cleared too. For example, with arrows
        // disabled, flags with list, back and forward set end with all three cleared.
        if (fragment.selection.isListNavigation()){
            fragment.selection.setListNavigation(false);
            if (!BrandingConfig.getInstance().isArrowNavigationEnabled()) {
                fragment.selection.setBackNavigation(false);
                fragment.selection.setForwardNavigation(false);
            }
        }

    }

    @Override
    public final void onPageState(JSONObject pageState)
    {
        translator.onPageState(pageState);
    }

    @Override
    public final void onWordLoaded(WordItem item)
    {
        translator.onWordLoaded(item);
    }

    @Override
    public final void onFinished()
    {
        translator.onFinished();
    }

    @Override
    public final void onTranslation(WordItem item, String text, String trText, TranslationObserver observer)
    {
        translator.onTranslation(item, text, trText, observer);
    }
}
