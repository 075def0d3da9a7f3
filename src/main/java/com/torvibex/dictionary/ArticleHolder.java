package com.torvibex.dictionary;

import android.view.View;
import com.evrivo.widget.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;

/**
 * The article part of a swipe page: its web view, the spacer below it and the bar with the
 * article's title.
 */
final class ArticleHolder {
    final LinearLayout layout;
    final WebView webView;
    final View bottomSpacer;
    final BottomBar bottomBar;

    ArticleHolder(LinearLayout layout, WebView webView) {
        this.layout = layout;
        this.webView = webView;
        this.bottomSpacer = layout.findViewById(R.id.bottom_spacer);
        this.bottomBar = new BottomBar((TextView) layout.findViewById(R.id.bottom_title));
    }

    /**
     * Shows the title below the article while it has one.
     */
    static final class BottomBar {
        final TextView title;

        BottomBar(TextView title) {
            this.title = title;
        }

        final void refresh() {
            title.setVisibility(title.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
