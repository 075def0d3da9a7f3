/*
 * Holds the views of one inflated swipe_page layout, found by id once in the constructor, so the
 * pager can reach them without further lookups.
 */
package com.torvibex.dictionary;

import android.view.View;
import com.evrivo.widget.WebView;
import android.widget.LinearLayout;

import com.jalnovex.dictionary.french.R;
import com.evrivo.widget.SwitcherLayout;

/**
 * One page of the swipe pager: the frame with the article, its header and its notices.
 */
final class SwipePage {
    final SwitcherLayout layout;
    final SwitcherLayout switcher;
    final View contentView;
    final View header;
    final ArticleHolder article;
    final Controls controls;

    SwipePage(SwitcherLayout layout, ArticleViewFactory factory) {
        this.layout = layout;
        // layout, switcher and contentView all refer to the same SwitcherLayout object.
        this.switcher = layout;
        this.contentView = layout;
        this.header = layout.findViewById(R.id.header_word_of_day);
        // The factory builds the article holder from the layout's article LinearLayout and its web
        // view.
        this.article = factory.createArticleView((LinearLayout) layout.findViewById(R.id.article),
                (WebView) layout.findViewById(R.id.web));
        // The layout's buy button is held as the demo button.
        this.controls = new Controls(layout.findViewById(R.id.buy));
    }

    static final class Controls {
        final View demoButton;

        Controls(View demoButton) {
            this.demoButton = demoButton;
        }
    }
}
