package com.evrivo.translation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrivo.core.InputController;
import com.evrivo.core.NavigationFlags;
import com.evrivo.core.WordItem;

/**
 * An article view whose pages come and go (a swipe pager): it shows each article in the WebView
 * that its content view holds at the time, and tells how the current word may be navigated.
 */
public class TranslationController extends TranslationView {
    protected final Object host;
    protected final Object pageListener;

    public TranslationController(Activity activity, InputController controller, Object host, Object pageListener) {
        super(activity, controller, null);
        this.host = host;
        this.pageListener = pageListener;
    }

    /**
     * Whether articles are shown on pages that the reader swipes between.
     */
    public boolean isPaged() {
        return false;
    }

    /**
     * The view that holds the current page's WebView.
     */
    public View getContentView() {
        return null;
    }

    protected NavigationFlags getNavigationFlags() {
        WordItem item = getCurrentWord();
        return item == null ? null : item.getNavigationFlags();
    }

    public WordItem getCurrentWord() {
        return getCurrentItem();
    }

    private WebView shown;

    /**
     * Without a view of its own, the WebView of the page shown now; a page shown for the first
     * time is readied (init) before its first article.
     */
    @Override
    protected WebView getWebView() {
        WebView own = super.getWebView();
        if (own != null) {
            return own;
        }
        WebView view = findWebView(getContentView());
        if (view != shown) {
            shown = view;
            init();
        }
        return view;
    }

    private static WebView findWebView(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
