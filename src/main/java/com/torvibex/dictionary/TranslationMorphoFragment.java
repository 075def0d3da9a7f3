/*
 * Renders one dictionary entry in a WebView, either as a full article or as its morphology,
 * according to the arguments set by the hosting activity. onAttach takes the session's input
 * controller, and onCreateView inflates the web view and applies the theme color. The content is
 * loaded in the first onResume only; later resumes leave it unchanged. For articles a renderer is
 * installed in the shared controller, and onDestroy removes it only if no other screen has
 * replaced it.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.InputController;
import com.evrivo.core.WordItem;
import com.evrivo.translation.ExternalMorphology;
import com.evrivo.translation.MorphoHtmlBuilder;
import com.evrivo.translation.TranslationRenderer;

public class TranslationMorphoFragment extends Fragment
{
    /**
     * Set by the hosting activity; holds the WordItem under "item" and its EntryKind under "as".
     */
    Bundle arguments;
    /**
     * Guards onResume so the entry is loaded once per fragment instance.
     */
    private boolean loaded;
    /**
     * Renderer installed for the ARTICLE case; stays null when morphology is shown.
     */
    TranslationRenderer translation;
    ActionBarActivity activity;

    private InputController controller;

    WebView webView;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        this.activity = (ActionBarActivity) activity;

        LaunchApplication app = LaunchApplication.getInstance();
        // The session is looked up for the activity passed in, the same one the hosting activity
        // uses.
        controller = app.getSessionFor(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.translation_morpho_view, null);

        webView = (WebView)view.findViewById(R.id.web);

        if (BrandingConfig.getInstance().getThemeChooser() != null && BrandingConfig.getInstance().isThemeApplicable())
            BrandingConfig.getInstance().getThemeChooser().applyThemeColorIfUnlocked(true, webView);

        return view;
    }

    @Override
    public void onDestroy() {
        // release the renderer only if it is still the one installed by this fragment
        if (controller != null && controller.getTranslationRenderer() == translation) {
            // The controller is shared, so clearing it unconditionally could detach a renderer
            // another screen installed after this one.
            controller.setTranslationRenderer((TranslationRenderer) null);
        }

        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (!loaded) {
            // The web view is reset and configured before any content is loaded into it in either
            // case below.
            TranslationRenderer.resetWebView(webView);
            TranslationRenderer.configureWebView(webView.getContext(), webView);

            final WordItem item = (WordItem) arguments.getSerializable("item");

            switch ((EntryKind) arguments.getSerializable("as")) {

                case ARTICLE:
                    // The renderer is stored in the field as well, so onDestroy can tell whether
                    // it is still the installed one.
                    controller.setTranslationRenderer(translation = new MorphoTranslationRenderer(this, activity, controller, webView));
                    // The word's list is selected first so openArticle resolves the index against
                    // that list.
                    controller.getDictionary().selectListIndex(item.getListIndex());
                    controller.openArticle(item.getIndex(), item.getListIndex(), item.getReference());
                    break;

                case MORPHO:
                    // morphology is either loaded asynchronously or rendered locally
                    if (ExternalMorphology.getInstance().isAvailable(item))
                        ExternalMorphology.getInstance().load(item, new MorphoLoadCallback(this));
                    else
                        webView.loadDataWithBaseURL("shdd:/translation",
                                new MorphoHtmlBuilder().build(item, controller.getMorphology(item)), "text/html",
                                null, null);
                    break;
            }

            // Set after the switch for any kind, so a kind with no case here leaves the page empty
            // and is not retried.
            loaded = true;
        }
    }

}
