package com.jalnovex.dictionary.french;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnovex.dictionary.french.catalog.ProductCatalog;

import java.io.IOException;

/**
 * The about page of the app, built from the catalog's about data. Its statics also serve the about
 * page of a product.
 */
public class AboutFragment extends Fragment {

    /** The about text: the named asset when it names an .html file, else the text itself. */
    public static String loadAboutHtml(Context context, String text) {
        if (text != null && text.endsWith(".html")) {
            try {
                return AppUtils.readAll(context.getAssets().open(text));
            } catch (IOException e) {
                return "";
            }
        }
        return text == null ? "" : text;
    }

    /** Fills the app placeholders; with asPage the text becomes a whole HTML page. */
    public static String processHtml(Context context, String html, boolean asPage) {
        String result = html.replace("${app_name}", context.getString(R.string.app_name))
                .replace("${app_version}", AppUtils.getAppVersion());
        return asPage && !result.contains("<html") ? "<html><body>" + result + "</body></html>" : result;
    }

    private static String line(String value) {
        return TextUtils.isEmpty(value) ? "" : "<p>" + value + "</p>";
    }

    private static String link(String url) {
        return TextUtils.isEmpty(url) ? "" : "<p><a href=\"" + url + "\">" + TextUtils.htmlEncode(url) + "</a></p>";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new AboutWebViewClient(this));
        ProductCatalog catalog = ProductCatalog.getInstance();
        String html = "<h3>${app_name}</h3><p>${app_version}</p>" + line(catalog.getAboutText()) + line(catalog.getAboutLegal())
                + line(catalog.getAboutNotice()) + link(catalog.getAboutLink()) + link(catalog.getAboutContact());
        webView.loadDataWithBaseURL("about:///", processHtml(getActivity(), html, true), "text/html", "UTF-8", null);
        if (DeviceHelper.isEnabled()) {
            DeviceHelper.addArticleLinkButtons(getActivity(), webView);
        }
        return webView;
    }
}
