/*
 * Runs the dictionary's search screen. It wires the input field, the search-mode pickers and the
 * input methods (voice, pen reader, clipboard buffer, goggles) according to the branding's search
 * bar style, turns typed text into headword, full-text, wildcard, similar or anagram searches, and
 * opens the chosen entries as articles. Query changes go through setHeader, which cancels pending
 * work and then either runs a DeferredResultPoster on the shared handler or posts a SearchStarter
 * after a per-mode delay. Full-text hits become tabs whose result lists feed the word list.
 * showItem relies on shared state (currentSearchType, lastQuery, spellingSuggestionShown,
 * tabResultLists, selectedTabIndex) to pick highlights, and the view fields must be looked up
 * before setupViews runs.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.application.PenReaderInApp.PenReaderView;
import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.ContentTextKey;
import com.jalnovex.dictionary.french.ContentTextProvider;
import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.EditTextUtils;
import com.jalnovex.dictionary.french.NavDrawer;
import com.jalnovex.dictionary.french.Price;
import com.jalnovex.dictionary.french.PriceDiscount;
import com.jalnovex.dictionary.french.ProductType;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TestModeDialog;
import com.jalnovex.dictionary.french.SettingsFragment;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.ThemeChooser;
import com.jalnovex.dictionary.french.TypefaceHelper;
import com.jalnovex.dictionary.french.VendingConnection;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductFeature;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogBuilder;
import com.torvibex.ActionBarActivity;
import com.jalvovo.ShakeDetector;
import com.jalvovo.ShakeListener;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.branding.SearchBarStyle;
import com.evrivo.core.AppState;
import com.evrivo.core.ItemStyle;
import com.evrivo.core.SearchRequest;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.DictionaryState;
import com.evrivo.core.MorphologyMatch;
import com.evrivo.core.PenReaderController;
import com.evrivo.core.SearchType;
import com.evrivo.core.InputController;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.HeadwordAdapter;
import com.evrivo.core.adapter.ItemClickListener;
import com.evrivo.core.adapter.ResultListAdapter;
import com.evrivo.core.adapter.ScrollListener;
import com.evrivo.core.adapter.SearchResultList;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.core.list.WordList;
import com.evrivo.morphology.BaseForm;
import com.evrivo.search.SearchMode;
import com.evrivo.search.input.BufferInput;
import com.evrivo.search.input.InputMethod;
import com.evrivo.search.input.InputMethodListener;
import com.evrivo.search.input.InputMethods;
import com.evrivo.search.input.PenReaderInput;
import com.evrivo.translation.TranslationEvent;
import com.evrivo.translation.TranslationEventType;
import com.evrivo.translation.TranslationRenderer;
import com.evrivo.widget.TabButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The three listener interfaces are served by onShake, onInputMethodsChanged and the pen reader
 * show and hide methods. The rest of the search lifecycle comes from the WordsFragment base
 * through overridden hooks such as setupViews, setupList, setHeader and handleActivityResult.
 */
public class WordsFragmentDictionary extends WordsFragment implements ShakeListener, VisibilityListener,
        InputMethodListener
{
    /**
     * True while the list holds "did you mean" results from showSpellingSuggestions. In that state
     * onItemClick skips fetchItem, showItem in full-text mode copies the word into the field, and
     * the next headword query clears the custom lists first.
     */
    protected boolean spellingSuggestionShown;
    /**
     * The SearchStarter last posted by searchWithCallback. cancelPendingSearch removes it from the
     * handler and drops the reference, while stopSearch only disables it so a run already under
     * way can notice.
     */
    protected SearchStarter pendingSearchTask;
    /**
     * Search modes of the input methods that reported isAvailable, in collection order. They are
     * rebuilt by setupSearchModes and setupMethodPicker, and updateMethodIcon and the toolbar
     * method button read them.
     */
    protected LinkedList availableMethods;
    public EditText inputField;
    protected View progressView;
    protected ImageButton clearButton;
    protected ImageButton searchButton;
    protected TextWatcher inputTextWatcher;
    protected View methodContainer;
    protected View emptyContainer;
    protected View searchTabView;
    /**
     * The mode that setHeader, showItem and prepareSearchItem switch on. setupSearchMode restores
     * it from AppState, and setSearchType changes it and writes it back.
     */
    protected SearchMode currentSearchType;
    TabButton tabButtons[];
    HorizontalScrollView tabScrollView;
    /**
     * Static, so it is shared by every instance in the process. It starts true only on the device
     * CoreUtils.isLgP920 detects, and requestInputFocus clears it after the first delayed focus.
     */
    private static boolean firstFocusDelayPending = CoreUtils.isLgP920();
    private ShakeDetector shakeListener;
    private SensorManager sensorManager;
    ImageButton methodButton;
    private TextView tabSeparators[];
    /**
     * One SearchResultList per tab, in the same order as tabButtons, so selectedTabIndex indexes
     * both. showItem reads the selected list's matches for highlighting.
     */
    private List tabResultLists;
    /**
     * Set when a voice result has been written into the field. The next requestInputFocus then
     * skips the delayed keyboard once and resets the flag.
     */
    private boolean voiceResultHandled;
    /**
     * Becomes true the first time showItem or closeWordOfDay loads the word of the day. After
     * that, showItem opens items normally.
     */
    private boolean wordOfDayShown;
    private WebView wordOfDayWebView;
    private PenReaderView penReaderView;
    TramPopup suggestionHelper;
    View searchTypeView;
    View rootView;
    /**
     * The query of the last full-text or wildcard-in-full-text search. It stays null until the
     * first one, and showItem needs it to decide on highlights.
     */
    String lastQuery;
    /**
     * Once an item has been opened or the word of the day closed, onResume no longer reloads the
     * word of the day.
     */
    boolean itemSelected;
    private Runnable focusRunnable;
    private WordOfDayTask wordOfDayTask;
    /**
     * A running search that cancelPendingSearch cancels and clears together with the posted
     * SearchStarter.
     */
    SearchRequest activeTask;
    /**
     * Index into tabButtons and tabResultLists. selectTab sets it, and scrollToTab falls back to
     * it when no button is given.
     */
    int selectedTabIndex;
    private DeferredResultPoster fullTextRunnable;
    private DeferredResultPoster searchRunnable;

    /**
     * The three runnables are built once per fragment and posted again and again. Because the same
     * instances are reused, handler.removeCallbacks with them (cancelSearch, cancelFullTextSearch,
     * onPause) reliably drops any posting still waiting.
     */
    public WordsFragmentDictionary()
    {
        sensorManager = null;
        shakeListener = null;
        voiceResultHandled = false;
        focusRunnable = new ClearSearchRunnable(this);
        searchRunnable = new DeferredResultPoster(this, new SearchQueryCallback(this));
        fullTextRunnable = new DeferredResultPoster(this, new SearchHistoryCallback(this));
    }

    public final boolean isPenReaderVisible()
    {
        // 0 is View.VISIBLE. hidePenReader sets INVISIBLE, so this returns false after a hide even
        // though the view stays in the layout.
        return penReaderView != null && penReaderView.getVisibility() == 0;
    }

    @Override
    public final void onShake()
    {
        if (wordsActivity == null || wordsActivity.engine == null)
        {
            return;
        }
        int i = wordsActivity.engine.getDictionary().getCurrentWordList().getLanguageCode();
        DictionarySet c1 = wordsActivity.engine.getDictionarySet();
        // j stays -1 when there is no dictionary set or no group list for the language, and then
        // nothing is opened.
        int j = -1;
        if (c1 != null)
        {
            List list = c1.getGroupLists(i);
            if (list != null && list.size() > 0)
            {
                j = ((Integer)list.get(0)).intValue();
            }
        }
        if (j >= 0)
        {
            Dictionary dictionary = wordsActivity.engine.getDictionary(j);
            int k = dictionary.getSearchResultSize();
            int l = (new Random()).nextInt(k);
            showArticle(dictionary.getWordItemByTextFull(null, l, false, true));
            if (!TabletLayoutHelper.isTablet() && shakeListener != null)
            {
                shakeListener.stop();
            }
        }
    }

    /**
     * Only removes a full-text run that has not started yet. A run that is already executing
     * continues.
     */
    protected final void cancelFullTextSearch()
    {
        handler.removeCallbacks(fullTextRunnable);
    }

    /**
     * Nulling the arrays makes scrollToTab a no-op until showTabs builds new tabs.
     */
    protected final void hideTabs()
    {
        tabScrollView.setVisibility(8);
        tabButtons = null;
        tabSeparators = null;
    }

    /**
     * Setting a collapsed selection at the end first and then the full range leaves the whole
     * query selected, so typing replaces it. The content description gives accessibility services
     * the dictionary name.
     */
    protected final void selectInputText()
    {
        if (inputField != null)
        {
            int i = inputField.getText().length();
            inputField.setSelection(i);
            inputField.setSelection(0, i);
            inputField.setContentDescription(getDictionary().getName(getActivity()));
        }
    }

    protected Dictionary getDictionary()
    {
        return wordsActivity.dictionaryHolder.getDictionary();
    }

    /**
     * Called through InputMethods whenever availability changes. The embedded bar rebuilds its
     * method picker, while the toolbar and drawer styles rebuild the full mode list, which also
     * re-runs setupSearchMode.
     */
    @Override
    public final void onInputMethodsChanged()
    {
        int i = BrandingConfig.getInstance().getSearchBarStyle(wordsActivity);
        if (i != SearchBarStyle.TOOLBAR && i != SearchBarStyle.DRAWER)
        {
            setupMethodPicker();
        } else
        {
            setupSearchModes();
        }
    }

    public final InputController getSession()
    {
        return wordsActivity.engine;
    }

    protected final TranslationFragment getTranslationFragment()
    {
        return wordsActivity.translationFragment;
    }

    /**
     * Sets up the search and method buttons for the toolbar and drawer bar styles. In drawer style
     * the input methods are appended to the search modes, so one drawer lists both. The listeners
     * installed here receive the list, the product and the collection, and later pass them to the
     * popup helpers and onSearchModeSelected.
     */
    private void setupSearchModes()
    {
        int style = BrandingConfig.getInstance().getSearchBarStyle(wordsActivity);
        CatalogProduct product = LaunchApplication.getCurrentProduct();
        LinkedList linkedlist = getAvailableModes(product);
        InputMethods.setListener(this);
        Collection collection = BrandingConfig.getInstance().createInputMethods(wordsActivity, wordsActivity.engine, this);
        availableMethods = createSearchModeList(collection);
        if (style == SearchBarStyle.DRAWER)
        {
            linkedlist.addAll(availableMethods);
        }
        DrawerLayout drawerlayout = wordsActivity.getDrawerLayout(1);
        View view = wordsActivity.getDrawerView(1);
        searchTabView.setVisibility(8);
        // With fewer than two choices there is nothing to pick. For example, HEADWORD alone with
        // no input methods gives a size of 1, so the button is disabled and the drawer is locked
        // closed (lock mode 1 is LOCK_MODE_LOCKED_CLOSED) or, in toolbar style, the search type
        // view is hidden.
        if (linkedlist.size() < 2)
        {
            searchButton.setClickable(false);
            searchButton.setFocusable(false);
            if (style == SearchBarStyle.DRAWER && drawerlayout != null)
            {
                drawerlayout.setDrawerLockMode(1);
            } else
            if (style == SearchBarStyle.TOOLBAR)
            {
                searchTypeView.setVisibility(8);
            }
        } else
        if (style == SearchBarStyle.DRAWER && drawerlayout != null && view != null)
        {
            // Lock mode 0 is LOCK_MODE_UNLOCKED, so the drawer can be swiped open again after an
            // earlier lock.
            drawerlayout.setDrawerLockMode(0);
            drawerlayout.setDrawerListener(new WordsDrawerListener(this, drawerlayout, view, linkedlist, product, collection));
            searchButton.setOnClickListener(new DrawerToggleClickListener(this, drawerlayout, view));
        } else
        if (style == SearchBarStyle.TOOLBAR)
        {
            searchButton.setOnClickListener(new SearchClickListener(this, linkedlist, product, collection));
        }
        // In toolbar style the method button shows the single method's icon when there is only
        // one. With several, it shows voice in preference to pen reader and hides the methodt view
        // only in the single-method case.
        if (style == SearchBarStyle.TOOLBAR)
        {
            Activity activity = getActivity();
            View view1 = activity.findViewById(R.id.methodc);
            if (availableMethods.isEmpty())
            {
                view1.setVisibility(8);
            } else
            {
                view1.setVisibility(0);
                boolean flag;
                if (availableMethods.size() == 1)
                {
                    flag = true;
                } else
                {
                    flag = false;
                }
                activity.findViewById(R.id.methodt).setVisibility(flag ? 8 : 0);
                if (flag)
                {
                    methodButton.setImageResource(((SearchMode)availableMethods.get(0)).iconRes);
                } else
                if (availableMethods.contains(SearchMode.VOICE))
                {
                    methodButton.setImageResource(SearchMode.VOICE.iconRes);
                } else
                if (availableMethods.contains(SearchMode.PENREADER))
                {
                    methodButton.setImageResource(SearchMode.PENREADER.iconRes);
                }
                methodButton.setOnClickListener(new SearchOptionClickListener(this, flag, collection, product));
            }
        }
        // Runs last so that currentSearchType and the hint are validated against the product after
        // the listeners are installed.
        setupSearchMode(product);
    }

    /**
     * Method picker for the embedded bar and for direction changes. flag is true only when voice
     * is the sole available method, which hides the methodt view. The whole container is hidden in
     * CONTENTS mode and when no method is available.
     */
    private void setupMethodPicker()
    {
        boolean flag = true;
        InputMethods.setListener(this);
        Collection collection = BrandingConfig.getInstance().createInputMethods(wordsActivity, wordsActivity.engine, this);
        availableMethods = createSearchModeList(collection);
        View view = getView().findViewById(R.id.methodc);
        if (availableMethods.isEmpty())
        {
            methodContainer.setVisibility(8);
            view.setVisibility(8);
        } else
        {
            if (availableMethods.size() != 1 || !availableMethods.contains(SearchMode.VOICE))
            {
                flag = false;
            }
            methodContainer.findViewById(R.id.methodt).setVisibility(flag ? 8 : 0);
            if (availableMethods.contains(SearchMode.VOICE))
            {
                methodButton.setImageResource(SearchMode.VOICE.iconRes);
            } else
            if (availableMethods.contains(SearchMode.PENREADER))
            {
                methodButton.setImageResource(SearchMode.PENREADER.iconRes);
            }
            methodButton.setOnClickListener(new VoiceOrTranslateClickListener(this, flag, collection));
            methodContainer.setVisibility(currentSearchType != SearchMode.CONTENTS ? 0 : 8);
        }
    }

    private void updateMethodIcon()
    {
        boolean flag = true;
        boolean flag1;
        boolean flag2;
        boolean flag3;
        if (availableMethods.contains(SearchMode.PENREADER) && isPenReaderVisible())
            flag1 = flag;
        else
            flag1 = false;
        if (availableMethods.contains(SearchMode.PENREADER) && !availableMethods.contains(SearchMode.VOICE))
            flag2 = flag;
        else
            flag2 = false;
        if (availableMethods.contains(SearchMode.VOICE))
            flag3 = flag;
        else
            flag3 = false;
        if (flag1 || flag2)
            methodButton.setImageResource(SearchMode.PENREADER.iconRes);
        else
        if (flag3)
            methodButton.setImageResource(SearchMode.VOICE.iconRes);
        else
        if (availableMethods.contains(SearchMode.BUFFER))
            methodButton.setImageResource(SearchMode.BUFFER.iconRes);
    }

    protected WordListAdapter createSuggestionAdapter(ActionBarActivity actionbaractivity, Dictionary dictionary)
    {
        return new RangeTranslationTask(this, actionbaractivity, dictionary, dictionary.getCurrentIndex(), dictionary.getSearchResultSize(),
                isSuggestionListClickable());
    }

    TramPopup createMethodHelper(View button, LinkedList list, CatalogProduct product, Collection collection)
    {
        TramPopup helper = new TramPopup(this.wordsActivity, button, this.inputField, (byte) 0);
        TramConfig callback = buildModeSelector(list, product, collection);
        return TramPopup.show(helper, callback);
    }

    static TramPopup createMethodPopup(WordsFragmentDictionary fragment, View view, LinkedList list, CatalogProduct product,
            Collection collection)
    {
        return fragment.createMethodHelper(view, list, product, collection);
    }

    static TramPopup createSearchTypePopup(WordsFragmentDictionary fragment, LinkedList list, CatalogProduct product)
    {
        return fragment.createMethodHelper((View) fragment.searchTypeView.getParent(), list, product, new ArrayList(0));
    }

    static TramPopup createInputMethodPopup(WordsFragmentDictionary fragment, LinkedList list, Collection collection)
    {
        return fragment.createMethodHelper(fragment.methodContainer, list, null, collection);
    }

    private TramConfig buildModeSelector(List list, CatalogProduct product, Collection collection)
    {
        SearchMode selected = null;
        for (SearchMode mode : (List<SearchMode>) list)
        {
            if (mode == currentSearchType)
            {
                selected = mode;
            }
        }
        return new TramConfig(selected, (SearchMode[]) list.toArray(new SearchMode[list.size()]),
                new WordsCollectionCallback(this, product, collection));
    }

    private WordItem resolveWordItem(WordItem wordItem, int selectedDictionaryIndex)
    {
        return BrandingConfig.getInstance().findWordInCatalog(wordsActivity.engine.getDictionarySet(), wordItem, selectedDictionaryIndex,
                wordsActivity.engine);
    }

    private static LinkedList createSearchModeList(Collection searchModes)
    {
        LinkedList linkedlist = new LinkedList();
        for (InputMethod inputmethod : (Collection<InputMethod>) searchModes)
        {
            if (inputmethod.isAvailable())
            {
                linkedlist.add(inputmethod.getSearchMode());
            }
        }
        return linkedlist;
    }

    private void loadWordOfDay()
    {
        WordItem wordOfDay = TranslationFragment.getTodayItem();
        Dictionary dictionary = LaunchApplication.getInstance().getSession().getDictionary();
        if (TabletLayoutHelper.isTablet())
        {
            WordItem wordItem = dictionary.getWordItemByTextFull(null, wordOfDay.getIndex(), false, true);
            showArticle(wordItem);
        } else
        {
            this.rootView.findViewById(R.id.list_of_words).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.word_day_lay).setVisibility(View.VISIBLE);
            this.wordOfDayWebView = (WebView) this.rootView.findViewById(R.id.wordofday_webview);
            WebSettings set = this.wordOfDayWebView.getSettings();
            set.setJavaScriptEnabled(true);
            TranslationRenderer wordOfDayClient = new WordOfDayRenderer(this, this.wordsActivity,
                    LaunchApplication.getInstance().getSession(), this.wordOfDayWebView);
            wordOfDayClient.prepare();
            wordOfDayClient.render(wordOfDay);
            this.wordOfDayTask = new WordOfDayTask(this);
            this.wordOfDayTask.execute(new Void[0]);
        }
    }

    protected final ResultListAdapter createListSearch(Dictionary dictionary, List list)
    {
        return new WordListTranslator(this, wordsActivity, dictionary, list, wordsActivity.engine);
    }

    void selectTab(View tab)
    {
        TabButton atabbutton[];
        Dictionary dictionary;
        SearchResultList m1;
        ResultListAdapter n1;
        atabbutton = tabButtons;
        for (TabButton tabbutton1 : atabbutton)
        {
            tabbutton1.setActive(false);
        }
        selectedTabIndex = 0;
        while (selectedTabIndex < tabButtons.length && tab != tabButtons[selectedTabIndex])
        {
            selectedTabIndex++;
        }
        tabButtons[selectedTabIndex].setActive(true);
        dictionary = getDictionary();
        m1 = (SearchResultList) tabResultLists.get(selectedTabIndex);
        n1 = new WordItemsTranslator(this, wordsActivity, dictionary, m1, wordsActivity.engine);
        n1.setListType(SearchType.FTS);
        wordList.setAdapter(n1);
        fetchItem(0, true, true, true);
        AppState.save(wordsActivity);
        handler.post(new ScrollPositionRunnable(this));
    }

    static void showSelectedWord(WordsFragmentDictionary fragment)
    {
        if (fragment.wordList.getCount() != 0)
        {
            int position = fragment.wordList.getSelectedPosition();
            WordItem item = (WordItem) fragment.wordList.getAdapter().getItem(position);
            Dictionary dictionary = LaunchApplication.getInstance().getSession().getDictionary();
            dictionary.selectListIndex(0);
            if (item != null)
            {
                fragment.showArticle(dictionary.getWordItemByTextFull(null, item.getIndex(), false, true));
            }
        }
    }

    static void onTabClicked(WordsFragmentDictionary fragment, View view)
    {
        fragment.selectTab(view);
    }

    static void onSearchModeSelected(WordsFragmentDictionary fragment, SearchMode mode, CatalogProduct product,
            Collection collection)
    {
        if (BrandingConfig.getInstance().isWordOfDayAllowed())
        {
            fragment.closeWordOfDay();
        }
        switch (mode)
        {
        case FULLTEXT:
            if (LaunchApplication.isDemoLicense() && ProductFeature.isPromiseFtsInDemo(product))
            {
                DialogHelper.showCancelableMessage(fragment.wordsActivity, fragment.getString(R.string.full_search_buy),
                        fragment.getString(R.string.in_app_buy), new ShowWordRunnable(fragment, product));
                break;
            }
            fragment.setSearchType(mode);
            AppUtils.showKeyboard(fragment.inputField);
            break;

        case HEADWORD:
        case WILDCARD:
        case SIMILAR:
        case ANAGRAM:
            fragment.setSearchType(mode);
            AppUtils.showKeyboard(fragment.inputField);
            break;

        case VOICE:
        case PENREADER:
        case BUFFER:
        case GOGGLES:
            InputMethod method = null;
            for (InputMethod candidate : (Collection<InputMethod>) collection)
            {
                if (candidate.getSearchMode() == mode)
                {
                    method = candidate;
                    break;
                }
            }
            if (method == null)
            {
                return;
            }
            if (mode == SearchMode.VOICE)
            {
                // Voice input closes the pen reader first
                for (InputMethod other : (Collection<InputMethod>) collection)
                {
                    if (other.getSearchMode() == SearchMode.PENREADER)
                    {
                        ((PenReaderInput) other).hideIfAvailable();
                        break;
                    }
                }
            } else
            if (method.getSearchMode() == SearchMode.BUFFER)
            {
                LaunchApplication.getInstance().getEngine().trackEvent("INPUT_METHOD_CLIPBOARD", null);
            }
            method.activate();
            break;

        default:
            break;
        }
    }

    static void scrollToTab(WordsFragmentDictionary fragment, TabButton button)
    {
        if (fragment.tabButtons != null)
        {
            if (button == null)
            {
                button = fragment.tabButtons[fragment.selectedTabIndex];
            }
            fragment.tabScrollView.requestChildRectangleOnScreen(button,
                    new Rect(0, 0, Math.min(button.getWidth(), fragment.tabScrollView.findViewById(R.id.tabh).getWidth()), 0),
                    false);
        }
    }

    private void scheduleSearch(DeferredResultPoster search, String query, Integer index, long delay, boolean force)
    {
        search.text = query;
        search.number = index;
        search.flag = force;
        if (delay > 0L)
        {
            handler.postDelayed(search, delay);
        } else
        {
            search.run();
        }
    }

    private void showTabs(List list)
    {
        tabScrollView.setVisibility(0);
        tabScrollView.setContentDescription(String.valueOf(list.size()));
        LinearLayout layout = (LinearLayout) tabScrollView.findViewById(R.id.tabh);
        layout.removeAllViews();
        tabSeparators = new TextView[list.size() - 1];
        tabButtons = new TabButton[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
            TabButton button = new TabButton(wordsActivity.getApplicationContext());
            tabButtons[i] = button;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2, 1.0F);
            button.setTransformationMethod(null);
            button.setText(((SearchResultList) list.get(i)).name);
            button.setAllCaps(false);
            button.setContentDescription(String.valueOf(i));
            button.setListName(((SearchResultList) list.get(i)).name);
            button.setOnClickListener(new SearchModeTabClickListener(this));
            layout.addView(button, params);
            if (i < list.size() - 1)
            {
                TextView separator = new TextView(wordsActivity.getApplicationContext());
                tabSeparators[i] = separator;
                separator.setBackgroundColor(getResources().getColor(R.color.fts_tab_sep));
                separator.setGravity(16);
                layout.addView(separator,
                        new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 1.0F,
                        getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(1, 20.0F, getResources().getDisplayMetrics())));
            }
        }
        tabResultLists = list;
        // Restores the tab whose list name equals the saved selected tab and falls back to the
        // first. If two lists share a name, the later one wins.
        TabButton selected = null;
        for (TabButton button : tabButtons)
        {
            if (button.getListName().equals(AppState.getSelectedTab()))
            {
                selected = button;
            }
        }
        selectTab(selected == null ? tabButtons[0] : selected);
    }

    static boolean switchDictionary(WordsFragmentDictionary fragment, int index)
    {
        return fragment.openDictionaryAt(index);
    }

    // Typing the secret query opens the test mode dialog
    static boolean handleTestMode(WordsFragmentDictionary fragment, String text)
    {
        if (!"*#testmode#".equalsIgnoreCase(text))
        {
            return false;
        }
        fragment.inputField.setText("");
        new TestModeDialog(fragment.wordsActivity).show();
        return true;
    }

    private static boolean isExactMatch(final String text, final MorphologyMatch associatedWord)
    {
        boolean b = true;
        try
        {
            b = associatedWord.forms[0].text.equals(text);
        } catch (Exception ex)
        {
        }
        return b;
    }

    // Searches every full-text list and shows one tab per list that has results
    static void runFullTextSearch(WordsFragmentDictionary fragment, String query)
    {
        boolean found = false;
        Dictionary dictionary = fragment.getDictionary();
        if (!TextUtils.isEmpty(query))
        {
            List lists = fragment.wordsActivity.engine.getDictionarySet().getFullSearchList();
            if (!lists.isEmpty())
            {
                fragment.spellingSuggestionShown = false;
                LinkedList results = new LinkedList();
                DictionaryState state = DictionaryState.save(dictionary);
                int language = dictionary.getCurrentLocalizationCode();
                boolean allLanguages = !fragment.wordsActivity.dictionaryHolder.hasDirections();
                dictionary.clearCustomLists();
                fragment.lastQuery = query;
                HashMap normalizedQueries = new HashMap();
                HashMap wordForms = new HashMap();
                found = false;
                for (Integer listIndex : (List<Integer>) lists)
                {
                    dictionary.selectListIndex(listIndex.intValue());
                    int listLanguage = dictionary.getCurrentLocalizationCode();
                    // With directions, lists whose localization differs from the dictionary's
                    // current one are skipped.
                    if (listLanguage != language && !allLanguages)
                    {
                        continue;
                    }
                    String name = BrandingConfig.getInstance().getListName(dictionary, fragment.wordsActivity);
                    String code = dictionary.getCurrentWordList().getCode(0, 2);
                    int currentList = dictionary.getCurrentIndex();
                    String text;
                    if (normalizedQueries.containsKey(listLanguage))
                    {
                        text = (String) ((Pair) normalizedQueries.get(listLanguage)).first;
                    } else
                    {
                        HashSet set = new HashSet();
                        text = dictionary.prepareFullTextQuery(query, listIndex.intValue(), !dictionary.hasMorphologyPair(listIndex), set);
                        normalizedQueries.put(listLanguage, new Pair(text, set));
                    }
                    // A null normalized query falls back to the raw text.
                    if (text == null)
                    {
                        text = query;
                    }
                    // Only a search that returns 0 and leaves at least one result counts as a hit.
                    if (dictionary.doFullTextSearchFor(text) == 0 && dictionary.getSearchResultSize() > 0)
                    {
                        if (BrandingConfig.getInstance().isGroupedResults())
                        {
                            BrandingConfig.getInstance().prepareGrouping(dictionary);
                            int searchList = dictionary.getCurrentIndex();
                            int groupedList = dictionary.groupResultByHeadwords(searchList);
                            // When grouping fails, the ungrouped search list stays selected and is
                            // used as it is.
                            if (groupedList < 0)
                            {
                                Log.e("shdd", "Can't group search list results for search list " + searchList);
                                dictionary.selectListIndex(searchList);
                            } else
                            {
                                dictionary.selectListIndex(groupedList);
                            }
                        }
                        if (BrandingConfig.getInstance().useWordForms())
                        {
                            Object[] forms;
                            if (wordForms.containsKey(listLanguage))
                            {
                                forms = (Object[]) wordForms.get(listLanguage);
                            } else
                            {
                                forms = dictionary.getWordForms(query, !dictionary.hasMorphologyPair(listIndex));
                                wordForms.put(listLanguage, forms);
                            }
                            if (forms != null)
                            {
                                dictionary.sortSearchResults(dictionary.getCurrentIndex(), query, forms,
                                        BrandingConfig.getInstance().highlightWordForms() ? 1 : 0);
                            } else
                            {
                                String message = String.format(Locale.US,
                                        "Word forms can not be null. List index [%d]. Word [%s].",
                                        Integer.valueOf(dictionary.getCurrentIndex()), query);
                                Log.wtf(LaunchApplication.getInstance().getPackageName(), message,
                                        new NullPointerException(message));
                            }
                        }
                        SearchResultList result = new SearchResultList(name, Math.min(200, dictionary.getSearchResultSize()),
                                dictionary.getCurrentIndex(), query,
                                dictionary.collectRelatedWords(query, (HashSet) ((Pair) normalizedQueries.get(Integer.valueOf(listLanguage))).second));
                        result.languageCode = code;
                        result.setSourceList(Integer.valueOf(currentList));
                        result.fullText = true;
                        results.add(result);
                        found = true;
                    }
                }
                // Restored before the tabs are built, so the dictionary is back on its original
                // list. The tabs address their results through the indices stored in each
                // SearchResultList.
                state.restore();
                if (found)
                {
                    fragment.showTabs(results);
                } else
                if (BrandingConfig.getInstance().useSpellingFallback())
                {
                    found = fragment.showSpellingSuggestions(query);
                    if (found)
                    {
                        fragment.hideTabs();
                        if (fragment.wordsActivity.translationFragment != null)
                        {
                            fragment.wordsActivity.translationFragment.deactivate();
                        }
                    }
                }
                if (found)
                {
                    fragment.wordList.getContainer().setVisibility(0);
                    fragment.emptyContainer.setVisibility(8);
                }
            }
        }
        if (!found)
        {
            dictionary.clearCustomLists();
            fragment.showEmptyState(query);
        }
    }

    protected void setupInputListeners()
    {
        inputField.setOnClickListener(new WordOfDayClickListener(this));
        inputField.setOnFocusChangeListener(new ActionBarFocusListener(this));
    }

    private void showItemOnce(WordItem item, String s)
    {
        if (item.getHighlights() != null && getDictionary().matchesHighlights(s, item.getWord(), item.getHighlights()))
            item.getHighlights().addAll(BrandingConfig.getInstance().getExtraHighlights());
    }

    private void setSearchText(String text)
    {
        if (!TextUtils.isEmpty(text))
        {
            inputField.setText(text);
            selectInputText();
        }
    }

    private boolean openDictionaryAt(int index)
    {
        boolean dictFound = true;
        if (wordsActivity.dictionaryHolder.hasDirections() && wordsActivity.dictionaryHolder.setDirection(index))
        {
            AppState.save(wordsActivity);
            if (Arrays.asList(new SearchMode[] {
                        SearchMode.HEADWORD, SearchMode.CONTENTS
                    }).contains(currentSearchType))
                wordList.setAdapter(createSuggestionAdapter(wordsActivity, getDictionary()));
            refreshActivity();
            updateSearchHint();
            if (PenReaderInput.isDictionarySupported(getDictionary()))
            {
                Dictionary dictionary = getDictionary();
                if (!PenReaderInput.isLanguageInstalled(PenReaderInput.findLanguageByCode(LaunchApplication.getCurrentProduct(),
                        dictionary.getCurrentTranslationPair().getSource().code)))
                    hidePenReader();
            } else
            {
                hidePenReader();
            }
            int style = BrandingConfig.getInstance().getSearchBarStyle(wordsActivity);
            if (style != SearchBarStyle.TOOLBAR && style != SearchBarStyle.DRAWER)
                setupMethodPicker();
        } else
        {
            dictFound = false;
        }
        return dictFound;
    }

    private LinkedList getAvailableModes(CatalogProduct product)
    {
        boolean flag = true;
        LinkedList linkedlist = new LinkedList(BrandingConfig.getInstance().getSupportedModes());
        if (!LaunchApplication.isDemoLicense() || !ProductFeature.isPromiseFtsInDemo(product))
        {
            if (wordsActivity.engine.getDictionarySet().getFullSearchList().size() <= 0)
                flag = false;
            if (flag && LaunchApplication.isDemoLicense())
                flag = ProductFeature.isDemoFtsAllowed(product);
        }
        if (!flag)
            linkedlist.remove(SearchMode.FULLTEXT);
        return linkedlist;
    }

    static void applySearchText(WordsFragmentDictionary fragment, String text)
    {
        fragment.setSearchText(text);
    }

    static boolean markItemSelected(WordsFragmentDictionary fragment)
    {
        fragment.itemSelected = true;
        return true;
    }

    static void showKeyboard(WordsFragmentDictionary fragment)
    {
        AppUtils.showKeyboard(fragment.inputField);
    }

    static void refreshMethodIcon(WordsFragmentDictionary fragment)
    {
        fragment.updateMethodIcon();
    }

    static void clearMorphologyHint(WordsFragmentDictionary fragment)
    {
        if (fragment.getListAdapter() != null && fragment.getListAdapter() instanceof HeadwordAdapter)
        {
            ((HeadwordAdapter) fragment.getListAdapter()).clearHint();
        }
    }

    @Override
    public final void showPenReader()
    {
        if (penReaderView != null)
        {
            penReaderView.setVisibility(0);
            inputField.setOnTouchListener(new EditTextCursorTouchListener(this));
            AppUtils.hideKeyboard(inputField);
        }
    }

    final void setupExpandableList(ExpandableListView expandablelist, List list, CatalogProduct product, Collection collection,
            PopupListener onMethodChanged)
    {
        TramItemAdapter ibsearchtypeadapter = new TramItemAdapter(wordsActivity, buildModeSelector(list, product, collection),
                inputField, onMethodChanged);
        expandablelist.setAdapter(new WordsExpandableAdapter(this, ibsearchtypeadapter));
        expandablelist.expandGroup(0);
        expandablelist.setOnGroupClickListener(new ExpandableGroupClickListener(this));
        expandablelist.setOnChildClickListener(new ExpandableChildClickListener(this, ibsearchtypeadapter));
    }

    protected void setupSearchMode(CatalogProduct product)
    {
        currentSearchType = AppState.getSearchMode();
        if (!BrandingConfig.getInstance().getSupportedModes().contains(currentSearchType))
        {
            currentSearchType = SearchMode.HEADWORD;
            AppState.setSearchMode(currentSearchType);
        }
        if (currentSearchType == SearchMode.FULLTEXT && (wordsActivity.engine.getDictionarySet().getFullSearchList().isEmpty()
                || LaunchApplication.isDemoLicense() && (!ProductFeature.isDemoFtsAllowed(product)
                || ProductFeature.isPromiseFtsInDemo(product))))
        {
            currentSearchType = SearchMode.HEADWORD;
            AppState.setSearchMode(currentSearchType);
        }
        updateSearchHint();
        progressView.setOnClickListener(new NoOpClickListener2(this));
    }

    final void updateBuyItem(WordItem item)
    {
        if (currentSearchType == SearchMode.FULLTEXT && (wordList.getAdapter() instanceof ResultListAdapter)
                && LaunchApplication.isDemoLicense() && TabletLayoutHelper.isTablet())
            ((ResultListAdapter) wordList.getAdapter()).setFooter(item.isEnabled() ? null : WordItem.fromText("buy"));
    }

    public final void onItemClick(WordList al1, int i)
    {
        WordListAdapter e1;
        WordItem worditem;
        if (wordList.getAdapter() instanceof WordListAdapter)
            e1 = (WordListAdapter) wordList.getAdapter();
        else
            e1 = null;
        worditem = (WordItem) al1.getAdapter().getItem(i);
        // The demo's buy row (a text item, WordItemsTranslator) starts the purchase, as the Buy
        // button does.
        if (worditem != null && worditem.isTemporary())
        {
            CoreUtils.buyProduct(wordsActivity, LaunchApplication.getCurrentProduct());
        } else
        if (currentSearchType == SearchMode.FULLTEXT && BrandingConfig.getInstance().supportsWildcards()
                && CoreUtils.containsWildcard(inputField.getText().toString().trim()) && worditem != null)
        {
            EditTextUtils.setTextAndMoveCursor(inputField, worditem.getWord());
        } else
        if (worditem != null && currentSearchType == SearchMode.HEADWORD && e1 != null
                && SearchType.SpellingSearch.equals(e1.getListType()))
        {
            EditTextUtils.setTextAndMoveCursor(inputField, worditem.getWord());
            AppUtils.hideKeyboard(inputField);
        } else
        {
            boolean flag = spellingSuggestionShown ^ true;
            showItem(worditem, true);
            if (flag)
            {
                fetchItem(i, false, true, false);
            }
        }
        itemSelected = true;
    }

    protected void setSearchType(SearchMode searchMode)
    {
        if (currentSearchType == null || searchMode != currentSearchType)
        {
            currentSearchType = searchMode;
            AppState.setSearchMode(currentSearchType);
            updateSearchHint();
            wordsActivity.dictionaryHolder.refresh();
            if (Arrays.asList(new SearchMode[] {
                        SearchMode.HEADWORD, SearchMode.CONTENTS
                    }).contains(currentSearchType))
            {
                Dictionary dictionary = getDictionary();
                dictionary.clearCustomLists();
                wordList.setAdapter(createSuggestionAdapter(wordsActivity, dictionary));
                showResultsView();
            }
            setHeader(inputField.getText());
        }
    }

    protected void searchWithType(SearchMode searchMode, String s)
    {
        searchWithCallback(searchMode, s, null);
    }

    protected final void searchWithCallback(SearchMode searchMode, String s, Runnable runnable)
    {
        if (TextUtils.isEmpty(s))
        {
            showEmptyState(s);
        } else
        {
            if (searchMode != SearchMode.FULLTEXT)
                progressView.setVisibility(0);
            pendingSearchTask = new SearchStarter(this, searchMode, s, runnable);
            handler.postDelayed(pendingSearchTask, getDelayFor(searchMode));
        }
    }

    @Override
    public void onTranslationEvent(TranslationEvent articleClick)
    {
        AppUtils.hideKeyboard(getView());
        if (articleClick.type == TranslationEventType.ARTICLE)
        {
            Dictionary clickedDictionary = wordsActivity.engine.getDictionary(articleClick.listId).selectListIndex(-1);
            LinkedList wordLocations = clickedDictionary.getPathForIndex(articleClick.position);
            // filter non-word locations
            if (clickedDictionary.areListIdsValid(wordLocations.subList(0, wordLocations.size() - 1)))
            {
                if (((Integer) wordLocations.getLast()).intValue() < clickedDictionary.getSearchResultSize())
                {
                    // filter amendments
                    if (!clickedDictionary.isAmendment(((Integer) wordLocations.getLast()).intValue()))
                    {
                        WordItem clickedItem = clickedDictionary.getWordItemByTextFull(null, ((Integer) wordLocations.getLast()).intValue(),
                                false, true);
                        if (!TextUtils.isEmpty(articleClick.text))
                            clickedItem.setLabelText(articleClick.text);
                        if (wordsActivity.translationFragment == null)
                            showItem(clickedItem, false);
                        else
                            wordsActivity.translationFragment.applyArguments(CoreUtils.createItemBundle(clickedItem));
                    }
                }
            }
        }
    }

    @Override
    protected void setHeader(CharSequence headerTextSource, boolean z)
    {
        cancelPendingSearch();
        String s = headerTextSource.toString().trim();
        AppState.setQuery(s);
        AppState.save(wordsActivity);
        switch (currentSearchType)
        {
        case FULLTEXT:
            onQueryTyped(s);
            if (BrandingConfig.getInstance().supportsWildcards() && CoreUtils.containsWildcard(s))
            {
                spellingSuggestionShown = false;
                lastQuery = s;
                searchWithType(SearchMode.WILDCARD, s);
                break;
            }
            cancelFullTextSearch();
            scheduleSearch(fullTextRunnable, s, Integer.valueOf(0), BrandingConfig.getInstance().getSearchDelay(SearchMode.FULLTEXT), false);
            break;

        case HEADWORD:
            if (spellingSuggestionShown)
            {
                getDictionary().clearCustomLists();
                spellingSuggestionShown = false;
            }
            if (BrandingConfig.getInstance().supportsWildcards() && CoreUtils.containsWildcard(s))
            {
                onQueryTyped(s);
                searchWithType(SearchMode.WILDCARD, s);
                break;
            }
            boolean autoDefine;
            boolean refreshIndex;
            // true means a fresh adapter was just installed, which makes searchHeadword run
            // immediately instead of after the branding delay.
            autoDefine = ensureResultsShown();
            refreshIndex = true;
            showResultsView();
            if (BrandingConfig.getInstance().checkSpellingOnHeadword())
            {
                final Dictionary dictionary = this.getDictionary();
                final int indexOfName = dictionary.findWordIndexForSearch(s);
                // Spelling suggestions replace the headword search only when the nearest headword
                // is not the same word as the query and suggestions were found.
                final boolean b = indexOfName >= 0 && dictionary.isSameWord(dictionary.getHeadwordAt(indexOfName), s);
                if (!b && this.showSpellingSuggestions(s))
                {
                    refreshIndex = false;
                }
            }
            if (refreshIndex)
            {
                this.searchHeadword(s, autoDefine, null, z);
            }
            break;

        case WILDCARD:
        case SIMILAR:
        case ANAGRAM:
            onQueryTyped(s);
            searchWithType(currentSearchType, s);
            break;

        default:
            break;
        }
    }

    protected void onQueryTyped(String s)
    {
    }

    protected final void showTranslation(String text, int dictIndex)
    {
        if (TabletLayoutHelper.isTablet())
        {
            wordsActivity.translationFragment.applyArguments(CoreUtils.createWordBundle(text, dictIndex));
        } else
        {
            CoreUtils.openWordText(wordsActivity, text, dictIndex);
        }
    }

    protected final void searchHeadword(String text, boolean z, Integer dictIndex, boolean z1)
    {
        int selectedIndex;
        handler.removeCallbacks(searchRunnable);
        Dictionary dictionary = getDictionary();
        dictionary.clearCustomLists();
        selectedIndex = dictionary.findFirstMatchingIndex(text, false);
        if (selectedIndex > dictionary.getSearchResultSize())
        {
            onTranslationEvent(new TranslationEvent(TranslationEventType.SMART_NAVIGATE_ARTICLE, dictionary.getCurrentIndex(), selectedIndex, null));
        } else
        {
            onQueryTyped(text);
            int i = 0;
            // An immediate search (delay 0) is used when the caller asks for it, for example right
            // after ensureResultsShown installed a fresh adapter. Otherwise the branding
            // delay applies.
            if (!z)
                i = BrandingConfig.getInstance().getSearchDelay(SearchMode.HEADWORD);
            scheduleSearch(searchRunnable, text, dictIndex, i, z1);
        }
    }

    protected void searchFromStart(boolean z)
    {
        if (z)
            fetchItem(0, true, true, true);
    }

    @Override
    protected boolean handleKeyCode(int keyCode)
    {
        // Key code 4 is KEYCODE_BACK. While the pen reader is visible, back closes it and consumes
        // the key instead of leaving the screen.
        if (keyCode == 4 && isPenReaderVisible())
        {
            hidePenReader();
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    final boolean handleActivityResult(ActionBarActivity actionbaractivity, int requestCode, int resultCode, Intent intent)
    {
        boolean handled;
        if (1 == requestCode)
        {
            switch (resultCode)
            {
            // -1 is RESULT_OK. Several candidates open a chooser dialog, and a single one goes
            // straight into the field. voiceResultHandled then stops requestInputFocus from
            // raising the keyboard over it.
            case -1:
                {
                    ArrayList<String> results = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (results != null && !results.isEmpty())
                    {
                        if (results.size() > 1)
                        {
                            CommonDialog.create(actionbaractivity,
                                    new DialogBuilder().withAdapter(new ArrayAdapter<CharSequence>(actionbaractivity,
                                    android.R.layout.simple_list_item_1, android.R.id.text1,
                                    results.toArray(new CharSequence[results.size()])),
                                    new SuggestionClickListener(this, results))).show();
                        } else
                        {
                            setSearchText(results.get(0));
                        }
                        voiceResultHandled = true;
                        break;
                    }
                    // An OK result with no candidates returns without setting voiceResultHandled.
                    return true;
                }
            // Result codes 1 to 5 are only logged with a stack trace.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                new RuntimeException("Voice recognition result error, code: " + resultCode).printStackTrace();
                break;
            default:
                break;
            }
            handled = true;
        } else
        if (3 == requestCode)
        {
            LaunchApplication.getInstance().getEngine().trackEvent("INPUT_METHOD_GOGGLES", "PROCESS_RESULTS");
            (new BufferInput(actionbaractivity)).handleResult();
            handled = true;
        } else
        {
            handled = super.handleActivityResult(actionbaractivity, requestCode, resultCode, intent);
        }
        return handled;
    }

    protected final boolean updateMorphologyHint(String query, Dictionary dictionary)
    {
        if (TextUtils.isEmpty(query))
            return false;
        if (!BrandingConfig.getInstance().useMorphology())
            return false;
        int i = dictionary.findFirstMatchingIndex(query, false);
        WordListAdapter e1 = getListAdapter();
        HeadwordAdapter ae;
        if (e1 instanceof HeadwordAdapter)
            ae = (HeadwordAdapter) e1;
        else
            ae = null;
        MorphologyMatch exactMath = null;
        // A failing morphology lookup is only logged. exactMath then stays null, which
        // isExactMatch treats as exact.
        try
        {
            if (dictionary.hasMorphologyPair((Integer) null))
            {
                exactMath = dictionary.getMorphologyEntries(query);
            } else
            {
                exactMath = dictionary.getMorphologyEntries(query);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (dictionary.findWordIndexForSearch(query) != -1 && isExactMatch(query, exactMath))
        {
            if (ae != null)
                ae.clearHint();
            if (i >= 0)
                return true;
        }
        if (ae != null)
        {
            int l;
            if (dictionary.isCustomListId(dictionary.getCurrentIndex()))
                l = dictionary.findWordIndexForSearch(query);
            else
                l = dictionary.findWordIndexForSearch(query);
            if (exactMath != null && exactMath.wordIndex != -1 && !exactMath.exact && l == -1)
            {
                ae.showHint(exactMath);
            } else
            {
                int i1 = ae.getHintPosition();
                if (i1 >= 0 && Math.abs(i - i1) > 1)
                    ae.clearHint();
            }
        }
        return false;
    }

    public long getDelayFor(SearchMode searchMode)
    {
        return BrandingConfig.getInstance().getSearchDelay(searchMode);
    }

    protected void setDictionaryAdapter(Dictionary dictionary)
    {
        wordList.setAdapter(createDictionaryAdapter(dictionary));
    }

    @Override
    public final void hidePenReader()
    {
        // INVISIBLE keeps the pen reader's space in the layout, unlike GONE. The view is cleared
        // only when it was visible, so repeated calls do nothing.
        if (penReaderView != null && penReaderView.getVisibility() == View.VISIBLE)
        {
            penReaderView.setVisibility(View.INVISIBLE);
            penReaderView.clearView();
        }
    }

    protected void toggleSearchType(CatalogProduct product)
    {
        this.searchTabView.setVisibility(View.GONE);
        if (this.currentSearchType.equals(SearchMode.HEADWORD))
        {
            if (LaunchApplication.isDemoLicense() && ProductFeature.isPromiseFtsInDemo(product))
            {
                DialogHelper.showCancelableMessage(this.wordsActivity, this.getString(R.string.full_search_buy),
                        this.getString(R.string.in_app_buy), new ShowWordDelayedRunnable(this, product));
            } else
            {
                this.setSearchType(SearchMode.FULLTEXT);
            }
        } else
        {
            this.setSearchType(SearchMode.HEADWORD);
        }
        this.setupSearchMode(product);
    }

    public void showArticle(WordItem wordItem)
    {
        if (TabletLayoutHelper.isTablet())
        {
            wordsActivity.translationFragment.applyArguments(CoreUtils.createItemBundle(wordItem.copy()));
        } else
        {
            CoreUtils.openWord(wordsActivity, wordItem.copy());
        }
    }

    @Override
    public final void showItem(WordItem item, boolean z)
    {
        int i = 0;
        if (item == null)
        {
            return;
        }
        if (BrandingConfig.getInstance().isWordOfDayAllowed() && !this.wordOfDayShown)
        {
            this.loadWordOfDay();
            this.wordOfDayShown = true;
            return;
        }
        if (z)
        {
            AppUtils.hideKeyboard(this.inputField);
        }
        switch (this.currentSearchType)
        {
        case FULLTEXT:
            {
                if (this.spellingSuggestionShown)
                {
                    EditTextUtils.setTextAndMoveCursor(this.inputField, item.getWord());
                    break;
                }
                // The matched word, when there is one, replaces the display word before the search
                // attributes are set.
                item.setWord(item.getMatchedWord() == null ? item.getWord() : item.getMatchedWord());
                this.prepareSearchItem(item);
                String i9 = item.getWord();
                // The highlights come from the last full-text search; an entry opened before any
                // (the grammar's list is always in full-text mode) has none.
                if (this.lastQuery != null && this.wordsActivity.engine.getDictionarySet().getDictionaryIds().contains(item.getDictionaryId()))
                {
                    // Highlights follow the last query: an empty set for a wildcard query, null
                    // when the branding allows searching the item, and otherwise the selected
                    // tab's matches.
                    item.setHighlights(BrandingConfig.getInstance().supportsWildcards() && CoreUtils.containsWildcard(this.lastQuery)
                            ? new HashSet()
                            : BrandingConfig.getInstance().isSearchAllowed(getDictionary(), this.lastQuery, item) ? null
                            : new HashSet(((SearchResultList) this.tabResultLists.get(this.selectedTabIndex)).matches));
                    item.notFound = resolveWordItem(item, item.getHeader().getProperties().targetList) == null;
                    if (item.notFound)
                    {
                        // Retry the lookup without bracketed parts of the word
                        String cleaned = i9.replaceAll("[\\Q(<[{\\E].*[\\Q)>]}\\E]", "");
                        if (!TextUtils.isEmpty(cleaned) && !TextUtils.equals(cleaned, item.getWord()))
                        {
                            WordItem lookup = item.copy();
                            lookup.setLookupWord(cleaned);
                            WordItem a9 = resolveWordItem(lookup, item.getHeader().getProperties().targetList);
                            if (a9 != null)
                            {
                                a9.setWord(item.getDisplayText());
                                a9.setHighlight(true);
                                a9.setHighlights(item.getHighlights());
                                a9.setLabelText(item.getLabelText());
                                a9.notFound = false;
                                this.showItemOnce(a9, this.lastQuery);
                                this.showArticle(a9);
                                break;
                            }
                        }
                    }
                    this.showItemOnce(item, this.lastQuery);
                } else
                {
                    // Items from dictionaries outside the current set, or opened before any
                    // full-text search, lose their highlights.
                    item.setHighlights((HashSet) null);
                }
                this.showArticle(item);
                break;
            }
        case HEADWORD:
        case CONTENTS:
            {
                AppState.save(this.wordsActivity);
                this.prepareSearchItem(item);
                // Hierarchy items are not opened from here.
                if (!item.isHierarchy())
                {
                    if (item.getMorphologyMatch() == null)
                    {
                        this.showArticle(item);
                        break;
                    }
                    final MorphologyMatch associatedWordItem = item.getMorphologyMatch();
                    // For an interactive click with several base forms, only the forms that differ
                    // from the word and exist in the dictionary are offered. One form opens
                    // directly, several open a chooser, and none falls back to the first form. A
                    // non-interactive call, or one with a single form, always uses the first form.
                    if (z && associatedWordItem.forms.length != 1)
                    {
                        final ArrayList dialogList = new ArrayList();
                        final Dictionary mDictionary = this.getDictionary();
                        for (BaseForm e : associatedWordItem.forms)
                        {
                            if (mDictionary.compareWordsForSearch(item.getWord(), e.text) != 0 && CoreUtils.hasWord(mDictionary, e.text))
                            {
                                dialogList.add(e.text);
                            }
                        }
                        if (dialogList.size() == 1)
                        {
                            this.showTranslation((String) dialogList.get(0), item.getListIndex());
                            break;
                        }
                        if (dialogList.size() > 1)
                        {
                            final CharSequence[] charSequences = new CharSequence[dialogList.size()];
                            for (; i < charSequences.length; i++)
                            {
                                charSequences[i] = (CharSequence) dialogList.get(i);
                            }
                            CommonDialog.create(this.wordsActivity, new DialogBuilder().withAdapter(
                                    new ArrayAdapter<CharSequence>(this.wordsActivity, android.R.layout.simple_list_item_1,
                                    android.R.id.text1, charSequences), new BaseFormClickListener(this, dialogList, item))).show();
                            break;
                        }
                        this.showTranslation(associatedWordItem.forms[0].text, item.getListIndex());
                        break;
                    }
                    this.showTranslation(associatedWordItem.forms[0].text, item.getListIndex());
                }
                break;
            }
        case WILDCARD:
        case SIMILAR:
        case ANAGRAM:
            {
                // Pattern-based modes open the article with highlighting and without morphology,
                // so only the literal pattern matches are marked.
                item.setHighlight(true);
                item.getSearchAttributes().setUseMorphology(false);
                this.showArticle(item);
                break;
            }
        default:
            break;
        }
    }

    @Override
    final void onViewsReady()
    {
        // The theme colour is applied to the list container only when unlocked, and then to the
        // wvd view.
        super.onViewsReady();
        ThemeChooser themechooser = BrandingConfig.getInstance().getThemeChooser();
        if (themechooser != null)
            themechooser.applyThemeColorIfUnlocked(true, getView().findViewById(R.id.listc)).applyThemeColor(getView().findViewById(R.id.wvd));
    }

    protected void searchAndShow(String s)
    {
        WordItem worditem = getDictionary().getWordItemByText(s, -1, false);
        if (CoreUtils.hasValidIndex(worditem))
        {
            showItem(worditem, true);
        } else
        if (BrandingConfig.getInstance().useMorphology())
        {
            WordItem worditem1 = getDictionary().getWordItemByText(s, -1, true);
            if (CoreUtils.hasValidIndex(worditem1))
            {
                showItem(worditem1, true);
            }
        }
    }

    protected WordItem prepareSearchItem(final WordItem item)
    {
        boolean normalize = false;
        final String trim = this.inputField.getText().toString().trim();
        final boolean accentMarksPossible = this.currentSearchType == SearchMode.HEADWORD
                && BrandingConfig.getInstance().supportsWildcards() && CoreUtils.containsWildcard(trim);
        final boolean normalizedContentSearchSupported = BrandingConfig.getInstance().normalizeSearch();
        switch (currentSearchType)
        {
        case HEADWORD:
        case CONTENTS:
            {
                item.setHighlight(accentMarksPossible);
                item.getSearchAttributes().setType(accentMarksPossible ? SearchType.WILDCARD : SearchType.UNDEFINED);
                item.getSearchAttributes().setIgnoreAccents(!accentMarksPossible || normalizedContentSearchSupported);
                if (!accentMarksPossible || normalizedContentSearchSupported)
                {
                    normalize = true;
                }
                item.getSearchAttributes().setUseMorphology(normalize);
                break;
            }
        // The cases from FULLTEXT onward fall through into the ANAGRAM block. Each one sets its
        // own type only when it is the current mode, and all of them share the accent, morphology
        // and highlight settings at the end.
        case FULLTEXT:
            {
                item.getSearchAttributes().setType(SearchType.FTS);
            }
        case WILDCARD:
            {
                if (currentSearchType == SearchMode.WILDCARD)
                    item.getSearchAttributes().setType(SearchType.WILDCARD);
            }
        case SIMILAR:
            {
                if (currentSearchType == SearchMode.SIMILAR)
                    item.getSearchAttributes().setType(SearchType.SIMILAR);
            }
        case ANAGRAM:
            {
                if (currentSearchType == SearchMode.ANAGRAM)
                    item.getSearchAttributes().setType(SearchType.ANAGRAM);
                item.getSearchAttributes().setIgnoreAccents(normalizedContentSearchSupported);
                item.getSearchAttributes().setUseMorphology(normalizedContentSearchSupported);
                item.setHighlight(true);
                break;
            }
        default:
            break;
        }
        return item;
    }

    protected WordListAdapter createDictionaryAdapter(Dictionary dictionary)
    {
        return new RangeTranslationTaskAlt(this, wordsActivity, dictionary, dictionary.getCurrentIndex(), dictionary.getSearchResultSize(),
                isDictionaryListClickable());
    }

    @Override
    final void onActivated()
    {
        requestInputFocus();
        selectInputText();
        if (wordsActivity.dictionaryHolder != null)
            wordsActivity.dictionaryHolder.refresh();
        super.onActivated();
    }

    protected final void updateClearButton(String s)
    {
        clearButton.setVisibility(s.length() > 0 && currentSearchType != SearchMode.CONTENTS ? View.VISIBLE : View.GONE);
    }

    protected void showEmptyState(String s)
    {
        hideTabs();
        wordList.getContainer().setVisibility(8);
        wordList.setAdapter((WordListAdapter) null);
        progressView.setVisibility(8);
        if (currentSearchType == SearchMode.FULLTEXT && !TextUtils.isEmpty(s) && LaunchApplication.isDemoLicense())
        {
            CatalogProduct product = LaunchApplication.getCurrentProduct();
            PriceDiscount pricediscount = ProductType.getPriceDiscount(product);
            if (product.hasDiscount())
                pricediscount = product.getParent().applyPrice(pricediscount);
            ((Button) emptyContainer.findViewById(R.id.buyc).findViewById(R.id.buy))
                    .setText(pricediscount.salePrice == Price.FREE ? getString(R.string.in_app_buy) : pricediscount.salePrice.display);
            emptyContainer.findViewById(R.id.buyc).setVisibility(View.VISIBLE);
        } else
        {
            emptyContainer.findViewById(R.id.buyc).setVisibility(View.GONE);
        }
        emptyContainer.setVisibility(View.VISIBLE);
        if (wordsActivity.translationFragment != null)
            wordsActivity.translationFragment.deactivate();
    }

    protected final void stopSearch()
    {
        cancelSearch();
        // Disabling the task lets one that already started see that it was stopped.
        if (pendingSearchTask != null)
            pendingSearchTask.setEnabled(false);
    }

    protected final boolean showSpellingSuggestions(String query)
    {
        boolean shown = false;
        Dictionary dictionary = getDictionary();
        if (!LaunchApplication.isDemoLicense() || BrandingConfig.getInstance().spellingInDemo())
        {
            dictionary.clearCustomLists();
            dictionary.doSpellingSearchFor(query);
            if (dictionary.getSearchResultSize() > 0)
            {
                spellingSuggestionShown = true;
                List list = new ArrayList(1);
                list.add(new SearchResultList(getString(R.string.search_did_mean), dictionary.getSearchResultSize() + 1,
                        dictionary.getCurrentIndex(), query, null));
                ResultListAdapter n1 = createListSearch(dictionary, list);
                n1.setListType(SearchType.SpellingSearch);
                wordList.setAdapter(n1);
                shown = true;
            }
        }
        if (!shown)
        {
            dictionary.clearCustomLists();
            wordsActivity.dictionaryHolder.refresh();
        }
        return shown;
    }

    @Override
    protected boolean setupViews()
    {
        if (!super.setupViews() || inputField == null)
            return false;

        NavDrawer navDrawer = wordsActivity.getDrawerController();
        if (navDrawer != null)
        {
            navDrawer.setStateListener(new SearchFocusListener(this));
            navDrawer.setSlideListener(new KeyboardHideListener(this));
        }

        if (BrandingConfig.getInstance().getSearchBarStyle(wordsActivity) == SearchBarStyle.EMBEDDED)
        {
            setupSearchTypeButton();
            setupMethodPicker();
        } else
        {
            setupSearchModes();
        }
        if (ContentTextProvider.isEnabled(ContentTextKey.WORDS_INPUT))
            ContentTextProvider.applyText(ContentTextKey.WORDS_INPUT, inputField, new Object[0]);
        else
            TypefaceHelper.setTypeface(inputField, CoreUtils.getDefaultTypeface(wordsActivity));
        inputField.setOnEditorActionListener(new SearchEditorActionListener(this));
        // The watcher is attached here, before the saved query is restored at the end of this
        // method.
        inputField.addTextChangedListener(inputTextWatcher = new SearchTextWatcher(this));
        inputField.setBackgroundDrawable(CoreUtils.createStateDrawable(wordsActivity, 0, ItemStyle.EDIT));
        if (BrandingConfig.getInstance().customInputHandling())
            setupInputListeners();
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        ListView view;
        if (wordList.getListView() instanceof ListView)
            view = (ListView) wordList.getListView();
        else
            view = null;
        if (CoreUtils.hasPronunciationData(wordsActivity) && view != null)
        {
            // The pen reader needs a native library. An UnsatisfiedLinkError leaves penReaderView
            // null, so isPenReaderVisible stays false and the show and hide calls do nothing.
            try
            {
                penReaderView = new HandwritingPenReaderView(this, wordsActivity,
                        new PenReaderController(wordsActivity, new ListTouchCallback(this, view)),
                        CoreUtils.getPenReaderLanguage(wordsActivity));
                penReaderView.setExternalEditText(inputField);
                // Hidden before it is added, so the pen reader starts invisible over the list.
                hidePenReader();
                ((ViewGroup) getView().findViewById(R.id.listc)).addView(penReaderView);
            }
            catch (UnsatisfiedLinkError unsatisfiedlinkerror)
            {
                unsatisfiedlinkerror.printStackTrace();
            }
        }
        if (ContentTextProvider.isEnabled(ContentTextKey.NO_MATCH))
        {
            ContentTextProvider.applyText(ContentTextKey.NO_MATCH, (TextView) emptyContainer.findViewById(R.id.empty), new Object[0]);
        } else
        if (wordsActivity != null)
        {
            // A branding font asset is used when it loads. Otherwise the default typeface is used.
            FontProvider assetfont = BrandingConfig.getInstance().getEmptyFont();
            Typeface typeface = null;
            if (assetfont != null)
                typeface = FontManager.loadTypeface(wordsActivity.getAssets(), assetfont.fileName);
            if (typeface == null)
                typeface = CoreUtils.getDefaultTypeface(wordsActivity);
            TypefaceHelper.setTypeface((TextView) emptyContainer.findViewById(R.id.empty), typeface);
        }
        ((ImageView) emptyContainer.findViewById(R.id.buyc).findViewById(R.id.icon)).setImageResource(
                LaunchApplication.getCurrentProduct().resolveResource(wordsActivity.getResources(), wordsActivity.getPackageName()));
        ((TextView) emptyContainer.findViewById(R.id.buyc).findViewById(R.id.name)).setText(
                LaunchApplication.getCurrentProduct().getFormattedText("<br/>", true));
        if (wordsActivity != null)
            TypefaceHelper.setTypeface((TextView) emptyContainer.findViewById(R.id.buyc).findViewById(R.id.message),
                    CoreUtils.getDefaultTypeface(wordsActivity));
        ((TextView) emptyContainer.findViewById(R.id.buyc).findViewById(R.id.message)).setText(R.string.demo_fts_buy_no_results);
        emptyContainer.findViewById(R.id.buyc).findViewById(R.id.buy).setOnClickListener(new ShareClickListener(this));
        // Headword and contents modes start with the suggestion adapter. Other modes wait for
        // their first search to fill the list.
        if (Arrays.asList(new SearchMode[] {
                    SearchMode.HEADWORD, SearchMode.CONTENTS
                }).contains(currentSearchType))
        {
            wordList.setAdapter(createSuggestionAdapter(wordsActivity, getDictionary()));
        }
        EditTextUtils.setTextAndMoveCursor(inputField, AppState.getQuery());
        return true;
    }

    public final boolean usesSearchBar()
    {
        return true;
    }

    @Override
    final void setupList()
    {
        super.setupList();
        // The item click and scroll listeners come from overridable factories, so subclasses can
        // replace them.
        wordList.setListener(createItemClickListener());
        wordList.setScrollListener(createScrollListener());
        wordList.getContainer().setOnTouchListener(new FocusOnTouchListener(this));
    }

    /**
     * A pending path replaces the list, so a search still running must not fill it afterwards.
     */
    @Override
    protected void prepareOpenPath()
    {
        stopSearch();
    }

    @Override
    protected int getLayoutRes()
    {
        // Tablets use a separate layout. R.id lookups elsewhere expect the same ids in both.
        return (!TabletLayoutHelper.isTablet()) ? R.layout.words_view_dictionary : R.layout.words_view_dictionary_tablet;
    }

    protected ItemClickListener createItemClickListener()
    {
        return new TranslationSelectionCallback(this);
    }

    protected boolean shouldAutoFocus()
    {
        return !isPenReaderVisible() && SettingsFragment.isAutoKeyboardEnabled();
    }

    protected boolean isDictionaryListClickable()
    {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        int i = BrandingConfig.getInstance().getSearchBarStyle(wordsActivity);
        if (i == SearchBarStyle.TOOLBAR || i == SearchBarStyle.DRAWER)
        {
            ViewGroup viewgroup = (ViewGroup) getView().findViewById(R.id.search_bar);
            if (viewgroup != null)
            {
                viewgroup.setVisibility(8);
                viewgroup.removeAllViews();
            }
            Activity activity = getActivity();
            searchButton = (ImageButton) activity.findViewById(R.id.search_btn);
            if (i == SearchBarStyle.TOOLBAR)
                methodButton = (ImageButton) activity.findViewById(R.id.method);
            inputField = (EditText) activity.findViewById(R.id.input_fld);
            clearButton = (ImageButton) activity.findViewById(R.id.clear);
            searchTypeView = activity.findViewById(R.id.search_type);
            searchTabView = activity.findViewById(R.id.searcht);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // "sensor" is Context.SENSOR_SERVICE. The detector is created only when shaking is
        // enabled, and onResume starts it.
        if (BrandingConfig.getInstance().shakeEnabled())
        {
            sensorManager = (SensorManager) activity.getSystemService("sensor");
            shakeListener = new ShakeDetector(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        (new Handler()).post(new TabButtonRunner(this));
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        InputMethods.init(LaunchApplication.getInstance());
        CatalogProduct product = LaunchApplication.getCurrentProduct();
        PriceDiscount pricediscount = ProductType.getPriceDiscount(product);
        PriceDiscount pricediscount1 = product.hasDiscount() ? product.getParent().applyPrice(pricediscount) : pricediscount;
        boolean flag = ProductType.isUnlocked(getActivity()) || pricediscount1.salePrice == Price.FREE;
        if (BrandingConfig.getInstance().connectToVending() && flag && !VendingConnection.getInstance().isRunning())
            VendingConnection.getInstance().start(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        emptyContainer = rootView.findViewById(R.id.emptyc);
        tabScrollView = (HorizontalScrollView) rootView.findViewById(R.id.tabv);
        if (BrandingConfig.getInstance().getSearchBarStyle(wordsActivity) == SearchBarStyle.EMBEDDED)
        {
            searchButton = (ImageButton) rootView.findViewById(R.id.search_btn);
            inputField = (EditText) rootView.findViewById(R.id.input_fld);
            clearButton = (ImageButton) rootView.findViewById(R.id.clear);
            searchTypeView = rootView.findViewById(R.id.search_type);
            searchTabView = rootView.findViewById(R.id.searcht);
            methodContainer = rootView.findViewById(R.id.methodc);
            methodButton = (ImageButton) rootView.findViewById(R.id.method);
        }
        progressView = rootView.findViewById(R.id.progress);
        AppState.load(getActivity());
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        // The static listener is cleared only if it still points here, so a newer fragment's
        // registration is kept.
        if (InputMethods.getListener() == this)
            InputMethods.setListener((InputMethodListener) null);
        super.onDestroy();
    }

    @Override
    public void onDetach()
    {
        if (shakeListener != null)
            shakeListener.stop();
        sensorManager = null;
        shakeListener = null;
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        boolean handled;
        switch (menuitem.getItemId())
        {
        case R.id.direction:
            {
                Dictionary dictionary = getDictionary();
                if (dictionary.hasPairedDictionaryList())
                {
                    Editable editable = inputField.getText();
                    int listIndex = CoreUtils.findMatchingWordList(dictionary, dictionary.getCurrentIndex(), editable.toString());
                    if (listIndex >= 0)
                        dictionary.selectListIndex(listIndex);
                    dictionary.switchCurrentDirectionFlag();
                    if (openDictionaryAt(dictionary.getCurrentIndex()))
                        setHeader(editable);
                    selectInputText();
                }
                updateMethodIcon();
                handled = true;
                break;
            }
        case R.id.search_mode:
            searchButton.performClick();
            // the menu item is also passed on to the base class
        default:
            handled = super.onOptionsItemSelected(menuitem);
            break;
        }
        return handled;
    }

    @Override
    public void onPause()
    {
        if (shakeListener != null)
            shakeListener.stop();
        if (wordsActivity.isFinishing())
        {
            cancelPendingSearch();
            cancelSearch();
        }
        super.onPause();
        if (suggestionHelper != null)
            TramPopup.dismissAll(suggestionHelper);
        handler.removeCallbacks(focusRunnable);
        AppUtils.hideKeyboard(inputField);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        BrandingConfig.getInstance().configure(LaunchApplication.getCurrentProduct(), LaunchApplication.getCurrentProduct().getConfig());
        if (sensorManager != null && shakeListener != null)
            shakeListener.start(sensorManager);
        showWordOfDayIfNeeded();
    }

    final void showWordOfDayIfNeeded()
    {
        if (BrandingConfig.getInstance().isWordOfDayAllowed() && wordOfDayShown && !itemSelected)
            loadWordOfDay();
    }

    protected boolean isSuggestionListClickable()
    {
        return true;
    }

    public final void closeWordOfDay()
    {
        if (BrandingConfig.getInstance().isWordOfDayAllowed())
        {
            if (!wordOfDayShown)
            {
                loadWordOfDay();
                wordOfDayShown = true;
            } else
            {
                if (!TabletLayoutHelper.isTablet())
                {
                    rootView.findViewById(R.id.list_of_words).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.word_day_lay).setVisibility(View.GONE);
                }
                if (TabletLayoutHelper.isTablet())
                {
                    (new Handler()).postDelayed(new HideWordOfDayHeaderRunnable(this), 1000L);
                    ((TextView) ((TranslationSwipeFragment) ((WordsActivity) getActivity()).translationFragment)
                            .getPager().getCurrentPage().contentView.findViewById(R.id.header_word_of_day))
                            .setVisibility(8);
                }
                itemSelected = true;
            }
        }
    }

    protected final void cancelSearch()
    {
        handler.removeCallbacks(searchRunnable);
    }

    protected void setupSearchTypeButton()
    {
        CatalogProduct product = LaunchApplication.getCurrentProduct();
        LinkedList linkedlist = getAvailableModes(product);
        if (linkedlist.size() > 1)
        {
            boolean flag = BrandingConfig.getInstance().hideSearchTypeText();
            if (flag)
                searchTabView.setVisibility(8);
            searchButton.setOnClickListener(new AddOrReplaceWordClickListener(this, flag, product, linkedlist));
        } else
        {
            searchTabView.setVisibility(8);
            searchButton.setClickable(false);
            searchButton.setFocusable(false);
        }
        setupSearchMode(product);
    }

    protected ScrollListener createScrollListener()
    {
        return new KeyboardVisibilityListener(this);
    }

    protected void requestInputFocus()
    {
        if (inputField != null)
        {
            NavDrawer navDrawer = wordsActivity.getDrawerController();
            if (navDrawer == null || !navDrawer.isDrawerOpen())
            {
                inputField.requestFocus();
                if (shouldAutoFocus() && !voiceResultHandled)
                {
                    // The longer first delay applies once per process and only on the device
                    // CoreUtils.isLgP920 detects. Later requests wait 500 ms.
                    handler.postDelayed(focusRunnable, firstFocusDelayPending ? 1000L : 500L);
                    firstFocusDelayPending = false;
                }
                voiceResultHandled = false;
            }
        }
    }

    protected void updateSearchHint()
    {
        if (BrandingConfig.getInstance().getSearchBarStyle(wordsActivity) == SearchBarStyle.EMBEDDED)
            searchButton.setImageResource(currentSearchType.iconRes);
        inputField.setHint(currentSearchType == SearchMode.HEADWORD ? R.string.search_dict_hint : R.string.search_hint);
    }

    protected boolean ensureResultsShown()
    {
        if (getListAdapter() instanceof HeadwordAdapter)
        {
            return false;
        } else
        {
            wordList.setAdapter(createSuggestionAdapter(wordsActivity, getDictionary()));
            return true;
        }
    }

    protected final void cancelPendingSearch()
    {
        if (pendingSearchTask != null)
        {
            handler.removeCallbacks(pendingSearchTask);
            pendingSearchTask = null;
        }
        if (activeTask != null)
        {
            activeTask.cancel();
            activeTask = null;
        }
    }

    protected void showResultsView()
    {
        wordList.getContainer().setVisibility(0);
        emptyContainer.setVisibility(8);
        progressView.setVisibility(8);
        tabScrollView.setVisibility(8);
    }
}
