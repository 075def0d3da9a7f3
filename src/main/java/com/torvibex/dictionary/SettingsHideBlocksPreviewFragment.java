package com.torvibex.dictionary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrivo.branding.BrandingConfig;
import com.evrivo.translation.TranslationRenderer;

/**
 * Shows the sample article as it reads with the chosen blocks hidden (tablets, beside the
 * controls).
 */
public final class SettingsHideBlocksPreviewFragment extends Fragment {
    WebView c;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        c = new WebView(getActivity());
        TranslationRenderer.configureWebView(getActivity(), c);
        c.getSettings().setJavaScriptEnabled(true);
        c.addJavascriptInterface(new PreviewRevealer(this), "hbs");
        c.setWebViewClient(new HideBlocksWebViewClient(this));
        return c;
    }

    final WebView getWebView() {
        return c;
    }

    /**
     * Loads the sample article's page; the page's script then hides the chosen blocks.
     */
    final void update(String text) {
        if (c != null) {
            c.loadDataWithBaseURL("shdd:/translation", BrandingConfig.getInstance().loadHideBlocksHtml(text),
                    "text/html", "utf-8", null);
        }
    }
}
