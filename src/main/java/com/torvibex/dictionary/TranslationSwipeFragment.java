/*
 * Paged variant of the translation fragment, where articles sit in pages of a ViewSwitcher managed
 * by a SwipePager. The inherited view fields are rebound to whichever page is current, so code
 * that uses them always acts on that page. The base translator is wrapped in a swipe delegate that
 * works with the pager and a page listener. Every article item built here carries this fragment's
 * navigation flags, and each displayed page shows or hides a demo notice depending on the license.
 */
package com.torvibex.dictionary;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovex.dictionary.french.DeviceHelper;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.ThemeChooser;
import com.jalnovex.dictionary.french.flashcard.model.ArticleKey;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.NavigationFlags;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationEvent;
import com.evrivo.translation.TranslationRenderer;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.evrivo.translation.TranslationView;
import com.evrivo.widget.SwitcherLayout;
import com.evrivo.widget.WebView;

import java.util.LinkedList;
import java.util.List;

public class TranslationSwipeFragment extends TranslationFragment
{
    /**
     * Created in onCreateView; the methods that use it assume the view was created first.
     */
    SwipePager pager;

    /**
     * Passed to each article item built by buildArticleItem.
     */
    public NavigationFlags selection = new NavigationFlags();

    /**
     * Demo divider of the page last passed to bindViews.
     */
    private View divider;

    /**
     * Pages always keep a spacer below the article.
     */
    private final boolean fixedLayout = false;
    /**
     * Header of the page that was current when the view was created; not rebound later.
     */
    View headerView;
    boolean twoPane;
    Object resultData;
    ArticleHolder currentArticle;

    /**
     * Returns the neighbours of the word in the dictionary of its list; any exception, including a
     * missing dictionary, yields null, so callers must handle null.
     */
    final Pair<WordItem, WordItem> findSiblings(WordItem w)
    {
        Pair<WordItem, WordItem> p = null;
        try {
            List t = w.getNavigationPath().getEntries();
            p = inputController.getDictionary(w.getListIndex()).getNeighborPair(w);
        } catch (Exception e) {

        }
        return p;
    }

    /**
     * Points the shared view fields at one page layout. onCreateView and the start of each article
     * pass the current page, so these fields refer to that page only.
     */
    void bindViews(SwitcherLayout switcherLayout)
    {
        // These fields belong to the base class, so after this call its methods work on this page
        // only.
        webView = (WebView) switcherLayout.findViewById(R.id.web);
        noMatchView = (TextView) switcherLayout.findViewById(R.id.nomatch);
        loadingView = switcherLayout.findViewById(R.id.loading);
        popupView = switcherLayout.findViewById(R.id.popup);
        demoView = switcherLayout.findViewById(R.id.demo);
        divider = switcherLayout.findViewById(R.id.demo_divider);
        promoView = switcherLayout.findViewById(R.id.promo);
    }

    // shows the demo notice on the displayed page when the entry is locked in the demo version
    private void updateDemoVisibility(WordItem item)
    {
        // The notice is shown only for a demo license and an entry DemoLimits marks as locked.
        boolean locked = LaunchApplication.isDemoLicense()
                && DemoLimits.isLocked(ArticleKey.fromWordItem(item), inputController.getDictionary());
        // Uses the page on screen, which can differ from the pager's current page.
        SwipePage page = pager.getDisplayedPage();
        if (locked) {
            // fixedLayout is false, so the spacer is always changed: GONE while the notice shows,
            // and INVISIBLE otherwise, which keeps its space.
            if (!fixedLayout) {
                page.article.bottomSpacer.setVisibility(View.GONE);
            }
            // The divider appears only when no theme chooser is configured.
            page.layout.findViewById(R.id.demo_divider).setVisibility(
                    BrandingConfig.getInstance().getThemeChooser() == null ? View.VISIBLE : View.GONE);
            page.layout.findViewById(R.id.demo).setVisibility(View.VISIBLE);
        } else {
            if (!fixedLayout) {
                page.article.bottomSpacer.setVisibility(View.INVISIBLE);
            }
            page.layout.findViewById(R.id.demo_divider).setVisibility(View.GONE);
            page.layout.findViewById(R.id.demo).setVisibility(View.GONE);
        }
    }

    /**
     * The arguments are ignored; the holder always comes from the pager's current page.
     */
    final protected ArticleHolder createArticleHolder(View receiver, WebView content) {
        return pager.getCurrentPage().article;
    }

    @Override
    final protected WordItem buildArticleItem(TranslationEvent w, Dictionary dict, LinkedList history)
    {
        final WordItem item = super.buildArticleItem(w, dict, history);
        item.setNavigationFlags(this.selection);
        return item;
    }

    @Override
    final protected void setMainVisibility(int visibility)
    {
        super.setMainVisibility(visibility);

        // With a theme chooser the divider stays hidden; otherwise it follows the main content's
        // visibility.
        divider.setVisibility(BrandingConfig.getInstance().getThemeChooser() != null ? View.GONE : visibility);
    }

    @Override
    protected final void applyThemeViews()
    {
        super.applyThemeViews();

        List<SwipePage> l = pager.getPages();
        for (SwipePage page : l) {
            // The paper style is applied to every page, not just the bound one; the flag is true
            // when hosted by StartTranslateActivity.
            BrandingConfig.getInstance().applyPaperStyle(page.layout, (getActivity() instanceof StartTranslateActivity));
        }
        ThemeChooser td = BrandingConfig.getInstance().getThemeChooser();
        if (td != null) {
            td.applyThemeColorIfUnlocked(true, rootView.findViewById(R.id.switcher));
        }
    }

   @Override
    final protected TranslationView createTranslator()
    {
        // wrapped into the swipe delegate
        final TranslationView t = super.createTranslator();
        // The base translator reports to FragmentHolder, while callers get the swipe delegate that
        // wraps it.
        t.setListener(new FragmentHolder(this));

        return new TranslationSwipeDelegate(
                    this, activity, inputController, pager, new SwipePageListener(this), t
                );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.translation_swipe_view, container, false);

        ViewSwitcher switcher = (ViewSwitcher) rootView.findViewById(R.id.switcher);

        pager = new SwipePager(switcher, inflater,
                       new SwipePageListener(this),
                       new ViewHolderFactory(this, (byte) 0));
        // init must run before getCurrentPage is used below.
        pager.init();

        pager.setDemoCallback(new DemoCallback(this));

        headerView = pager.getCurrentPage().header;
        twoPane = TabletLayoutHelper.isTablet();

        // Binding has to come before setMainVisibility, which dereferences divider.
        bindViews(pager.getCurrentPage().layout);

        setMainVisibility(View.GONE);
        // Link buttons are added only when DeviceHelper is enabled and recognises the device.
        if (DeviceHelper.isEnabled() && DeviceHelper.isKnownDevice(getActivity())) {
            DeviceHelper.addArticleLinkButtons(getActivity(), webView);
        }

        return rootView;
    }

    public final SwipePager getPager()
    {
        return pager;
    }

    final boolean isReady()
    {
        // Ready once a translator exists and the fragment is not idle.
        return translator != null && !idle;
    }

    /**
     * The shown article stops loading before the pager moves on to the neighbour.
     */
    final void prepareSwipeTo(WordItem word)
    {
        stopTranslation();
    }

    final ArticleHolder createArticleView(LinearLayout layout, WebView webView)
    {
        return new ArticleHolder(layout, webView);
    }

    /**
     * Clears the article of the page in the given switcher frame.
     */
    final void removeAllArticleViews(SwitcherLayout switcher)
    {
        for (SwipePage page : pager.getPages()) {
            if (page.switcher == switcher) {
                // Pages are matched by reference to the switcher frame; loading an empty document
                // clears the article's web view.
                page.article.webView.loadDataWithBaseURL("shdd:/clear", "", "text/html", null, null);
            }
        }
    }

    final void openInTwoPane()
    {
        showCurrentWord();
    }

    final void updateState()
    {
        refreshMode();
    }

}
