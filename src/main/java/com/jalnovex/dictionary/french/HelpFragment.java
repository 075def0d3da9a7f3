/*
 * Builds a WebView in code and loads the help location that the catalog gives as its info title.
 */
package com.jalnovex.dictionary.french;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnovex.dictionary.french.catalog.ProductCatalog;

/**
 * The help page that the catalog names: an address, or a file of the assets.
 */
public class HelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new HelpWebViewClient(this));
        String help = ProductCatalog.getInstance().getInfoTitle();
        webView.loadUrl(help.contains("://") ? help : "file:///android_asset/" + help);
        return webView;
    }
}
