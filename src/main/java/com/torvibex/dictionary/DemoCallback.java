/*
 * Handles translation results for the swipe fragment. It clears the article views of the active
 * page and stores the result data. It then either opens the two-pane view, or adopts the result's
 * page as the current article and empties its bottom-bar title, before updating state. hideDemo
 * hides the demo block and its divider on the displayed page, and also hides the demo button in
 * single-pane mode.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.jalnovex.dictionary.french.R;
import com.evrivo.widget.SwitcherLayout;

final class DemoCallback implements TranslationCallback
{
    final TranslationSwipeFragment fragment;

    DemoCallback(TranslationSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTranslated(TranslationResult translationState) 
    {
        SwitcherLayout switcher = fragment.pager.getActivePage().switcher;
        
        fragment.removeAllArticleViews(switcher);
        
        fragment.resultData = translationState.data;
        if (fragment.twoPane) {
            fragment.openInTwoPane();
        } 
        else {
            fragment.currentArticle = translationState.page;
            ArticleHolder holder = fragment.currentArticle;
            holder.bottomBar.title.setText("");
            holder.bottomBar.refresh();
        }
        fragment.updateState();
    }

    @Override
    public final void hideDemo() 
    {
        SwitcherLayout switcher = fragment.pager.getDisplayedPage().switcher;

        switcher.findViewById(R.id.demo).setVisibility(View.GONE);
        switcher.findViewById(R.id.demo_divider).setVisibility(View.GONE);
        if(!fragment.twoPane)
        {
            fragment.pager.getDisplayedPage().controls.demoButton.setVisibility(View.GONE);
        }
    }
    
}
