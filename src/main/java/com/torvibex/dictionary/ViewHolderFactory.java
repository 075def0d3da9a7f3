/*
 * Article view factory that hands view creation to the swipe fragment and reports itself enabled
 * only in two-pane mode. The byte parameter of the second constructor is ignored.
 */
package com.torvibex.dictionary;

import android.widget.LinearLayout;

import com.evrivo.widget.WebView;

final class ViewHolderFactory implements ArticleViewFactory
{
    final TranslationSwipeFragment fragment;
    
    private ViewHolderFactory(TranslationSwipeFragment fragment){
        this.fragment=fragment;
    }

    ViewHolderFactory(TranslationSwipeFragment fragment, byte unused){
        this(fragment);
    }

    @Override
    public final ArticleHolder createArticleView(LinearLayout layout,final WebView webView){
        return fragment.createArticleView(layout,webView);
    }

    @Override
    public final boolean isEnabled(){
        return fragment.twoPane;
    }

}
