/*
 * Turns a swipe on the translation pager into a move to the neighbouring word. onSwipe acts only
 * when the fragment is ready, the pager is not scrolling and branding allows swiping. The current
 * word must also be neither external nor temporary, and must permit swipe navigation. It finds the
 * previous/next pair and takes the second word for a next-page swipe, the first otherwise. It then
 * prepares and animates the swipe, gives the new word navigation flags built from the current
 * ones, notifies the engine listener, and applies arguments built from the new word.
 */
package com.torvibex.dictionary;

import android.os.Bundle;
import android.util.Pair;

import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.NavigationFlags;
import com.evrivo.core.EngineListener;
import com.evrivo.core.WordItem;
import com.evrivo.widget.SwipeListener;

public final class SwipePageListener implements SwipeListener
{
    final TranslationSwipeFragment fragment;

    public SwipePageListener(TranslationSwipeFragment fragment){
        this.fragment =fragment;
    }

    @Override
    public final void onSwipe(boolean showNextPage, float ratio)
    {
        if (fragment.isReady() && !fragment.pager.isScrolling()
                && BrandingConfig.getInstance().isSwipeAllowed())
        {
            WordItem curWord = fragment.translator.getCurrentItem();

            if (curWord.isExternal() || curWord.isTemporary() || !curWord.getNavigationFlags().isSwipeNavigation()) {
                return;
            }

            Pair<WordItem, WordItem> siblings;
            // Words opened from a list take their siblings from the fragment's list, falling back
            // to the dictionary's neighbours; other words ask the dictionary.
            if (curWord.getNavigationFlags().isListNavigation()) {
                siblings = fragment.findSiblings(curWord);
                if (siblings == null) {
                    siblings = fragment.inputController.getDictionary(curWord.getListIndex()).getNeighborPair(curWord);
                }
            } 
            else {
                siblings = fragment.inputController.getDictionary(curWord.getListIndex()).getNeighborPair(curWord);
            }

            // With no sibling pair, or no word on the swiped side, the swipe is ignored and
            // nothing animates.
            WordItem newWord = siblings == null ? null : (showNextPage ? siblings.second : siblings.first);
            if (newWord != null) {
                fragment.prepareSwipeTo(newWord);
                fragment.pager.animateSwipe(showNextPage, ratio);
                newWord.setNavigationFlags(new NavigationFlags(curWord.getNavigationFlags()));
                EngineListener scrollController = fragment.inputController.getListener();
                if (scrollController != null) {
                    scrollController.onWordChanged(newWord);
                }

                Bundle selextra = new Bundle();
                // Only the "flags" entry of the current arguments is passed into the new word's
                // bundle.
                if (fragment.arguments != null && fragment.arguments.containsKey("flags")) {
                    selextra.putBundle("flags", fragment.arguments.getBundle("flags"));
                }

                fragment.applyArguments(CoreUtils.createItemBundle(newWord, selextra));
            }
        }
    }

}
