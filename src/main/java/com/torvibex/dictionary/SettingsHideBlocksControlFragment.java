package com.torvibex.dictionary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.Dictionary;
import com.evrivo.core.InputController;

/**
 * Shows a sample article in which each block can be tapped to hide or show it. The page's script
 * reports each change, which is stored and shown in the preview at once.
 */
public final class SettingsHideBlocksControlFragment extends Fragment {
    ActionBarActivity activity;
    WebView webView;
    SettingsHideBlocksPreviewFragment preview;
    String currentText;
    final Blocks blocks = new Blocks();
    private TextView title;
    private HideBlocksTranslationCallback translation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(getActivity());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setVisibility(View.GONE);
        layout.addView(title);
        webView = new WebView(getActivity());
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (ActionBarActivity) getActivity();
        InputController controller = LaunchApplication.getInstance().getSessionFor(activity);
        translation = new HideBlocksTranslationCallback(this, activity, controller, webView);
        translation.init();
        webView.addJavascriptInterface(new HideBlocksScriptBridge(this), "hbs");
        translation.setPageLoadCallback(new HideBlocksPageLoadListener(this));
        Dictionary dictionary = controller.getDictionary();
        translation.show(dictionary.getWordItemByTextFull(null, 0, false, false));
    }

    final void setPreviewFragment(SettingsHideBlocksPreviewFragment preview) {
        this.preview = preview;
        if (preview != null && currentText != null) {
            preview.update(currentText);
        }
    }

    /**
     * No key is handled here.
     */
    final boolean handleKeyDown(int keyCode) {
        return false;
    }

    /**
     * The sample article's label above the page; null hides it.
     */
    final void setTitle(String label) {
        title.setText(label);
        title.setVisibility(label == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The sample article has been translated.
     */
    final void onTranslated() {
        activity.supportInvalidateOptionsMenu();
    }

    /**
     * The page whose blocks are chosen: setting its text loads it into the control view.
     */
    final class Blocks {
        final void setFilter(String text) {
            webView.loadDataWithBaseURL("shdd:/translation", BrandingConfig.getInstance().loadHideBlocksHtml(text),
                    "text/html", "utf-8", null);
        }
    }
}
