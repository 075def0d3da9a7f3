/*
 * Shows a dictionary article in a web view and keeps the action bar menu (handheld) or the toolbar
 * buttons (tablet) in step with that article: favorites, flashcards, spelling list, voice,
 * morphology, practical pronunciation, and hide or switch blocks. onAttach picks the handheld or
 * tablet mode and takes the session's InputController. The first onResume runs initialize, which
 * builds the toolbars, the TranslationView, the observers and the download registration, then
 * applies the arguments bundle. After that, onPrepareOptionsMenu and updateToolbar recompute
 * button states from the current item, and send JSON actions through translator.sendAction.
 * handleAction acts on JSON objects whose context action carries the same names. The idle and
 * active flags, the tri-state hideBlocksExpanded and the arguments bundle are the state shared by
 * all of these paths.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DeviceHelper;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.DownloadStateListener;
import com.jalnovex.dictionary.french.TypefaceHelper;
import com.jalnovex.dictionary.french.LicenseManager;
import com.jalnovex.dictionary.french.PendingAction;
import com.jalnovex.dictionary.french.Price;
import com.jalnovex.dictionary.french.ProductType;
import com.jalnovex.dictionary.french.PurchaseManager;
import com.jalnovex.dictionary.french.PriceDiscount;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.SettingsActivity;
import com.jalnovex.dictionary.french.SettingsFontActivity;
import com.jalnovex.dictionary.french.SettingsMyViewActivity;
import com.jalnovex.dictionary.french.SettingsMyViewFragment;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.ThemeChooser;
import com.jalnovex.dictionary.french.TrialManager;
import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.GameMode;
import com.jalnovex.dictionary.french.catalog.HiddenBlocks;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.catalog.ProductFeature;
import com.jalnovex.dictionary.french.download.DownloadCallback;
import com.jalnovex.dictionary.french.download.DownloadState;
import com.jalnovex.dictionary.french.engine.WordPicker;
import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.jalnovex.dictionary.french.flashcard.model.CardBoxType;
import com.jalnovex.dictionary.french.flashcard.ui.AddCardsController;
import com.jalnovex.dictionary.french.flashcard.ui.FCAddingCardsActivity;
import com.jalnovex.dictionary.french.evrivo_games.GameDictionaries;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.DownloadEvent;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.component.http_downloader.DownloadStatus;
import com.torvibex.component.http_downloader.DownloadTask;
import com.evrivo.analytics.AppIndexer;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.branding.ThematicBlock;
import com.evrivo.branding.dialog.CrossRefDialog;
import com.evrivo.branding.favorites.BrandingDialog;
import com.evrivo.core.AppState;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.HostCallbacks;
import com.evrivo.core.InputController;
import com.evrivo.core.ItemState;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.PhrasePair;
import com.evrivo.core.ResourceHolder;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.FavoritesHelper;
import com.evrivo.core.importer.FavoritesTable;
import com.evrivo.core.importer.SpellStatisticsStore;
import com.evrivo.translation.LinkedArticles;
import com.evrivo.translation.TranslationEventType;
import com.evrivo.translation.TranslationEvent;
import com.evrivo.translation.Translation;
import com.evrivo.translation.TranslationView;
import com.evrivo.translation.article.HideBlockMode;
import com.evrivo.translation.article.TranslationItem;
import com.evrivo.widget.WebView;
import com.evrivo.wrappers.engine.AlphabetType;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the download callback and download-state listener for sound and picture bases. It is
 * also the HostCallbacks object that the shared InputController is pointed at while the fragment
 * lives in a TranslationActivity.
 */
public class TranslationFragment extends Fragment implements DownloadCallback, DownloadStateListener, HostCallbacks {
    /**
     * Created once per fragment instance and handed to both the search bar holder and the tablet
     * toolbar, so both report to this fragment.
     */
    private final ToolbarListener toolbarListener = new TranslationListener(this);
    protected ActionBarActivity activity;
    /**
     * Holds "type", "item" or "items", and an optional "flags" sub-bundle. applyArguments,
     * hasFlag, getItemArg, updateTitle and refreshStoredWord all read it, and deactivate sets it
     * to null.
     */
    public Bundle arguments;
    public TranslationView translator;
    View rootView;
    TabletToolbar tabletToolbar;
    HandheldToolbar handheldToolbar;
    /**
     * True for a TranslationActivity, or for a ShareActivity on a non-tablet device. It chooses
     * between the inflated action bar menu with the bottom toolbar and the tablet toolbar.
     */
    protected boolean handheld;

    protected WebView webView;
    protected View loadingView;
    protected View popupView;
    TabBar tabBar;
    protected InputController inputController;
    protected FavoritesTable favoritesTable;
    protected View demoView;
    protected View promoView;
    protected TextView noMatchView;
    /**
     * Ids of the menu items that were visible after the last full recompute in
     * onPrepareOptionsMenu. While the fragment is active, those items are shown again but disabled
     * instead of being recomputed.
     */
    private LinkedList menuItemIds;
    TranslationView popupTranslator;

    SearchActionBarHolder searchHolder;
    /**
     * Makes initialize run only on the first onResume; later resumes only invalidate the menu.
     */
    private boolean initialized;
    /**
     * When set, the next onResume applies the stored arguments once and clears the flag.
     */
    boolean pendingArguments;
    ContentObserver menuObserver;
    private ContentObserver dataObserver;
    /**
     * Set by disableMenu; after that, onPrepareOptionsMenu returns before touching any item.
     */
    boolean menuDisabled;
    /**
     * True until applyArguments or showTranslation shows content; deactivate sets it back. While
     * it is true, swipe is off, the search bar is disabled, and updateToolbar hides the promo and
     * demo views.
     */
    boolean idle = true;
    /**
     * Changed only through setActive (deactivate writes it directly just before calling
     * setActive). refreshMode turns it into search bar, toolbar, loading view and translator show
     * or hide state.
     */
    boolean active;
    /**
     * When true, onPrepareOptionsMenu takes the recompute branch even while active, and then
     * resets the flag, so it forces exactly one recompute.
     */
    boolean skipMenuUpdate;
    private Menu menu;
    /**
     * Tri-state: null means the current article has no hide blocks, so the expand and collapse
     * controls stay hidden. true or false picks which of the two controls is shown.
     */
    private Boolean hideBlocksExpanded;

    /**
     * Pairs of (list index, article index) read back with int casts. When voicePair is set, voice
     * plays that entry instead of the current item. When morphoPair is set, the morphology screen
     * opens that article.
     */
    Pair voicePair;
    Pair morphoPair;

    private CrossRefDialog crossRefDialog;
    /**
     * Created in onAttach, so it is bound to the thread that attaches the fragment.
     */
    Handler mainHandler;

    /**
     * Opened anew in onStart and closed in onStop. The spelling branches of the menu and the
     * toolbar use it, so they rely on running between those two calls.
     */
    private SpellStatisticsStore spellStore;
    private AppIndexer appIndexer;

    /**
     * Optional; every use checks it for null and falls back to the fragment's own default.
     */
    TranslationHost translationHost;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        handheld = activity instanceof TranslationActivity ||
                (activity instanceof ShareActivity && !TabletLayoutHelper.isTablet());
        this.activity = (ActionBarActivity)activity;
        mainHandler = new Handler();
        inputController = LaunchApplication.getInstance().getSessionFor(activity);
        menuItemIds = new LinkedList();
        appIndexer = new AppIndexer(activity);

        setHasOptionsMenu(true);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // searchHolder only exists after initialize, which also creates translator in the same
        // call, so translator is set whenever this branch runs.
        if (searchHolder != null) {
            searchHolder.searchBar.relayout();
            searchHolder.historyBar.setNavigationVisibility(translator.canGoBack(), translator.canGoForward());
        }
        if (tabletToolbar != null) {
            tabletToolbar.searchBar.relayout();
        }
        super.onConfigurationChanged(configuration);
        if (crossRefDialog != null) {
            crossRefDialog.updatePadding();
        }
        if (activity != null) {
            activity.supportInvalidateOptionsMenu();
        }
        applyThemeViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        if (handheld) {
            inflater.inflate(R.menu.translation, menu);

            // When the host asks for search, every inflated item is switched to show-if-room, so
            // the actions can appear on the bar rather than only in the overflow.
            if (translationHost != null && translationHost.shouldShowSearch()) {
                for (int index = 0; index < menu.size(); index++) {
                    MenuItemCompat.setShowAsAction(menu.getItem(index), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.translation_view, null);
        webView = (WebView)rootView.findViewById(R.id.web);
        noMatchView = (TextView)rootView.findViewById(R.id.nomatch);
        popupView = rootView.findViewById(R.id.popup);
        getActivity();
        ViewUtils.prepare(rootView);
        demoView = rootView.findViewById(R.id.demo);
        promoView = rootView.findViewById(R.id.promo);

        if (DeviceHelper.isEnabled() && DeviceHelper.isKnownDevice(getActivity())) {
            DeviceHelper.addArticleLinkButtons(getActivity(), webView);
        }

        applyThemeViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (favoritesTable != null) {
            favoritesTable.close();
        }
        if (translator != null) {
            translator.destroy();
        }
        if (popupTranslator != null) {
            popupTranslator.destroy();
            popupTranslator = null;
        }
        if (menuObserver != null) {
            activity.getContentResolver().unregisterContentObserver(menuObserver);
        }
        if (inputController != null && inputController.getTranslationRenderer() == translator) {
            inputController.setTranslationRenderer((TranslationView)null);
        }
        if (dataObserver != null) {
            SettingsActivity.unregisterObserver(dataObserver);
        }

        if (getActivity() instanceof ShareActivity) {
            DownloadManager.getInstance().removeListener((DownloadCallback)this);
        } else {
            DownloadManager.getInstance().cancelTask(this);
        }
        if (inputController != null && inputController.getHost() == this) {
            inputController.setHost((HostCallbacks)null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        WordItem current;

        if (popupView.getVisibility() == View.VISIBLE) {
            showPopup(null, null, null);
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home first closes an open search bar and consumes the event. Otherwise it stops
                // translation and returns false, so the activity performs its own up navigation.
                if (searchHolder != null && searchHolder.searchBar.isOpened()) {
                    searchHolder.searchBar.setOpened(false);
                    return true;
                } else {
                    stopTranslation();
                    return false;
                }
            case R.id.back:
                translator.goBack();
                break;
            case R.id.forward:
                translator.goForward();
                break;
            case R.id.direction:
                // Passing null to show() and then invalidating the menu makes the direction switch
                // redraw both the article and the action icons.
                translator.show((WordItem) null);
                activity.supportInvalidateOptionsMenu();
                break;
            default: {
                boolean eventHandled = false;
                int itemId = item.getItemId();
                current = translator.getCurrentItem();
                if (current != null) {
                    switch (itemId) {
                        case R.id.pract_pron:
                            // Only the first practice pair is used. On tablets the controller
                            // opens the practice in place; elsewhere the host is asked to navigate
                            // to that article. The item is consumed even when there are no pairs.
                            List<PhrasePair> pairs = translator.getCurrentItem().getPracticePairs();
                            if (pairs != null && !pairs.isEmpty()) {
                                int dictId = pairs.get(0).listId;
                                int articleId = pairs.get(0).index;
                                if (TabletLayoutHelper.isTablet()) {
                                    inputController.openPractice(dictId, articleId);
                                } else {
                                    inputController.getHost().onNavigate(new TranslationEvent(TranslationEventType.ARTICLE, dictId, articleId, null));
                                }
                            }
                            eventHandled = true;
                            break;
                        case R.id.morpho:
                            // With morphoPair set, the intent carries an ARTICLE entry made from
                            // the current word plus the pair's list and index. Without it, the
                            // intent carries a MORPHO entry for the current item. The host may
                            // adjust the intent before the activity starts it, and both search
                            // bars are closed afterwards.
                            Intent intent = buildMorphoIntent();
                            if (morphoPair != null) {
                                intent.putExtra("as", EntryKind.ARTICLE);
                                intent.putExtra("item", new WordItem().setWord(translator.getCurrentItem().getWord()).setListIndex((int)morphoPair.first).setIndex((int) morphoPair.second));
                            } else {
                                intent.putExtra("as", EntryKind.MORPHO);
                                intent.putExtra("item", translator.getCurrentItem());
                            }

                            if (translationHost != null) {
                                translationHost.launchIntent(intent);
                            }

                            activity.startActivity(intent);
                            if (searchHolder != null) {
                                searchHolder.searchBar.setOpened(false);
                            }
                            if (tabletToolbar != null) {
                                tabletToolbar.searchBar.setOpened(false);
                            }
                            eventHandled = true;
                            break;
                        case R.id.voice:
                            // voicePair overrides the current item's own sound, in the same way
                            // canVoice lets the pair make the button visible.
                            if (voicePair != null) {
                                inputController.playSound((int)voicePair.first, (int)voicePair.second);
                            } else {
                                inputController.playSound(translator.getCurrentItem());
                            }
                            eventHandled = true;
                            break;
                        case R.id.hideblock_expand:
                            // The boolean returned by AppState.storeHideBlocks decides whether the
                            // translator expands or collapses the blocks. The menu is then
                            // invalidated so the opposite toggle is shown.
                            setHideBlocksExpanded(AppState.storeHideBlocks(false));
                            if (searchHolder != null) {
                                searchHolder.searchBar.setOpened(false);
                            }
                            if (tabletToolbar != null) {
                                tabletToolbar.searchBar.setOpened(false);
                            }
                            // update state
                            activity.supportInvalidateOptionsMenu();
                            eventHandled = true;
                            break;
                        case R.id.hideblock_collapse:
                            setHideBlocksExpanded(AppState.storeHideBlocks(true));
                            if (searchHolder != null) {
                                searchHolder.searchBar.setOpened(false);
                            }
                            if (tabletToolbar != null) {
                                tabletToolbar.searchBar.setOpened(false);
                            }
                            // update state
                            activity.supportInvalidateOptionsMenu();
                            eventHandled = true;
                            break;
                        // Both switch ids take one path: optionally open the my-view settings,
                        // then send a "clicked" action. handleAction answers that action by
                        // rewriting the stored block states.
                        case R.id.switchblock_collapse:
                        case R.id.switchblock_expand:
                            BrandingConfig brandingConfig = BrandingConfig.getInstance();
                            if (brandingConfig.openMyViewOnSwitch()) {
                                SettingsMyViewFragment.launch(activity);
                            }
                            translator.sendAction(buildActionJson("clicked", null, null));
                            eventHandled = true;
                            break;
                        case R.id.favorites_add:
                            BrandingConfig brandingConfig2 = BrandingConfig.getInstance();
                            // With favorite folders, the folder dialog does the adding. Otherwise
                            // the resolved search word is added directly in the configured
                            // favorites mode and the icon is refreshed.
                            if (brandingConfig2.useFavoriteFolders()) {
                                BrandingDialog brandingDialog = new BrandingDialog(getActivity(), new BrandingCallbacks(this));
                                brandingDialog.show();
                            } else {
                                FavoritesHelper.add(getActivity(), favoritesTable, getSearchWord(), BrandingConfig.getInstance().getFavoritesMode());
                                activity.supportInvalidateOptionsMenu();
                            }
                            eventHandled = true;
                            break;
                        case R.id.favorites_del:
                            // Removal happens only in favorites mode 0. In any other mode the item
                            // is consumed without a change, which matches updateToolbar showing
                            // only the add state outside mode 0.
                            if (BrandingConfig.getInstance().getFavoritesMode() == 0) {
                                favoritesTable.remove(getSearchWord());
                                activity.supportInvalidateOptionsMenu();
                            }
                            eventHandled = true;
                            break;
                        case R.id.flashcards_add: {
                            WordItem focused = getSearchWord();

                            BrandingConfig.getInstance();
                            // The card box type comes from the article's pairs. With one card per
                            // article, an existing box is re-enabled or a new one is created, and
                            // the store is saved in both cases.
                            CardBoxType cardBoxType = BrandingConfig.typeForArticle(translator.getArticle().getPairs());
                            if (cardBoxType == CardBoxType.ONE_CARD_FOR_ARTICLE) {
                                CardBox box = inputController.getCardBoxStore().findBox(focused, cardBoxType);
                                if (box == null) {
                                    box = CardBox.createOneCard(focused);
                                    inputController.getCardBoxStore().addBox(box);
                                } else {
                                    box.setEnabled(true);
                                }
                                inputController.getCardBoxStore().save();
                            } else {
                                // With many cards per article, the new box is not added to the
                                // store here. It is merged into an existing box, or becomes
                                // selectedBox by itself, and the adding screen opened next works
                                // from selectedBox.
                                CardBox pendingBox = CardBox.createManyCards(focused, translator.getArticle().getPairs());

                                CardBox topBox = inputController.getCardBoxStore().findBox(focused, cardBoxType);
                                if (topBox != null) {
                                    topBox.mergeFrom(pendingBox);
                                    inputController.getCardBoxStore().selectedBox = topBox;
                                } else {
                                    inputController.getCardBoxStore().selectedBox = pendingBox;
                                }

                                // On tablets the adding UI is attached to the toolbar's flashcards
                                // button after the keyboard is hidden. Elsewhere a flashcard
                                // activity is started (the host's class if there is a host) with
                                // the activity's start mode under "w".
                                if (TabletLayoutHelper.isTablet() && tabletToolbar != null) {
                                    AppUtils.hideKeyboard(getView());
                                    new AddCardsController(this).attachView(tabletToolbar.flashcardsButton);
                                } else {
                                    Intent i = new Intent(activity, translationHost != null ? translationHost.getFlashcardActivityClass() : FCAddingCardsActivity.class).putExtra("w", activity.getStartMode());

                                    if (translationHost != null) {
                                        translationHost.launchIntent(i);
                                    }

                                    activity.startActivity(i);
                                }
                            }

                            activity.supportInvalidateOptionsMenu();

                            eventHandled = true;
                            break;
                        }
                        case R.id.flashcards_del: {
                            BrandingConfig.getInstance();
                            CardBoxType cardBoxType = BrandingConfig.typeForArticle(translator.getArticle().getPairs());
                            // Only the one-card type can be removed, by disabling its box. For
                            // many-card articles this item changes nothing but is still consumed.
                            if (cardBoxType == CardBoxType.ONE_CARD_FOR_ARTICLE) {
                                WordItem focused = getSearchWord();
                                CardBox box = inputController.getCardBoxStore().findBox(focused, cardBoxType);
                                if (box != null) {
                                    box.setEnabled(false);
                                    inputController.getCardBoxStore().save();
                                    activity.supportInvalidateOptionsMenu();
                                }
                            }

                            eventHandled = true;
                            break;
                        }
                        case R.id.spelling_add: {
                            // The store is queried with the resolved copy from
                            // resolveSpellingItem, which carries its morpho index, not with the
                            // translator's raw item.
                            WordItem word = resolveSpellingItem();

                            // Acts as a toggle: a word on the spelling list is removed; one that is
                            // not is put on it, a played word keeping its counts.
                            if (!spellStore.exists(word)) {
                                spellStore.recordAnswer(word, false, true);
                            } else if (!spellStore.isSelected(word)) {
                                spellStore.toggleSelected(word);
                            } else {
                                spellStore.remove(word);
                            }
                            activity.supportInvalidateOptionsMenu();

                            eventHandled = true;
                            break;
                        }

                        case R.id.spelling_del: {
                            // Removes the resolved word whether or not it is currently selected.
                            WordItem word = resolveSpellingItem();
                            spellStore.remove(word);
                            activity.supportInvalidateOptionsMenu();

                            eventHandled = true;
                            break;
                        }
                    }
                }
                if (eventHandled) {
                    return true;
                }
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Chinese entries are looked up in the game dictionary so the spelling list stores
     * the same item the game uses.
     */
    private WordItem resolveSpellingItem() {
        // Uses the translator's current item, so callers need a current item to be present.
        WordItem word = translator.getCurrentItem();
        String languageCode = word.getLanguagePair().getLanguage().code;
        if (languageCode.equals(LanguageInfo.Chinese.code)) {
            Dictionary dictionary = GameDictionaries.getDictionary(languageCode);
            // The alphabet of the word's list decides which of the word and its secondary text are
            // the characters. The lookup list is always ordered as [characters, other text].
            boolean useCharacters = dictionary.getAlphabetAt(word.getListIndex()) == AlphabetType.EAlphabet_Chin_Hierogliph;
            List<String> correctWords = Arrays.asList(new String[]{ useCharacters ? word.getWord() : word.getSecondaryText(), useCharacters ? word.getSecondaryText() : word.getWord() });
            int pos = GameDictionaries.findWord(dictionary, correctWords, true);
            // When the game dictionary has no match, the branding variant of the word, resolved
            // through the controller, is used instead.
            if (pos < 0) {
                word = inputController.resolve(BrandingConfig.getInstance().findItemVariant(word));
            } else {
                word = dictionary.getWordItemByTextFull(null, pos, false, false);
            }
        }
        // The morpho index is set on the result of copy(), not on the item taken from the
        // translator.
        WordItem spellingWord = word.copy();
        int morphoPos = GameDictionaries.findMorphoIndex(spellingWord, inputController.getDictionary());
        spellingWord.setMorphoIndex(morphoPos);
        return spellingWord;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboards();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        if (menuDisabled || translator == null || activity.isFinishing() || menu.size() == 0 || !inputController.isOpen()) {
            return;
        }
        if (active && !skipMenuUpdate) {
            int itemCount = menu.size();

            // While active, items keep their last visibility but are all disabled. The toolbars'
            // menus stay enabled.
            for (int i = 0; i < itemCount; i++) {
                MenuItem item = menu.getItem(i);
                item.setVisible(menuItemIds.contains(item.getItemId()));
                item.setEnabled(false);
            }

            if (tabletToolbar != null) {
                tabletToolbar.setMenuEnabled(true);
            }
            if (handheldToolbar != null) {
                handheldToolbar.setMenuEnabled(true);
            }
        } else {
            skipMenuUpdate = false;

            if (handheld) {
                boolean noActions = hasFlag("flag_no_actions");

                WordItem searchWord = translator.getCurrentItem();
                // Here nomatch is true only when a host exists and reports its feature disabled.
                // With no host it is false, so the block below needs a current item.
                boolean nomatch = translationHost != null ? !translationHost.isFeatureEnabled() : false;

                if (nomatch || searchWord != null) {
                    BrandingConfig brandingConfig = BrandingConfig.getInstance();
                    // In landscape the bottom toolbar is hidden and the actions live in the menu
                    // items. Otherwise updateToolbar drives the bottom toolbar and the menu items
                    // stay as they are.
                    if (brandingConfig.isLandscape(getResources().getConfiguration())) {
                        handheldToolbar.container.setVisibility(View.GONE);
                        // While searching, the actions can be hidden if the branding asks for it,
                        // and the no-actions flag hides them too. Both end up in hideItems.
                        boolean barVisible = searchHolder != null && searchHolder.searchBar.isOpened() && BrandingConfig.getInstance().hideActionsWhileSearching();
                        boolean hideItems = noActions || barVisible;

                        if (searchWord != null) {
                            WordItem favoriteWord = !hideItems ? inputController.resolve(BrandingConfig.getInstance().findItemVariant(searchWord)) : null;
                            BrandingConfig.getInstance();
                            CardBoxType cardBoxType = BrandingConfig.typeForArticle(translator.getArticle().getPairs());
                            boolean voiceVisible = canVoice(hideItems, searchWord);
                            // expandButtonsVisible already requires a non-null hideBlocksExpanded,
                            // so the unboxing in the hide-block cases below only happens when the
                            // value is present.
                            boolean expandButtonsVisible = brandingConfig.isHideBlocksEnabled() && !hideItems && hideBlocksExpanded != null;
                            boolean favoritesVisible = !hideItems && favoritesTable != null && brandingConfig.areActionsAllowed(searchWord) && !searchWord.isLocked()
                                    && favoriteWord != null;
                            boolean addToFavorites;
                            // In favorites mode 0, add or delete is chosen by whether the table
                            // contains the resolved word. In other modes the add item is always
                            // shown.
                            if (favoritesVisible && BrandingConfig.getInstance().getFavoritesMode() == 0) {
                                addToFavorites = !favoritesTable.contains(favoriteWord);
                            } else {
                                addToFavorites = favoritesVisible;
                            }
                            boolean showAdd = isEligibleForCards(hideItems, searchWord);
                            // Flashcards need the many-cards type or allowed actions, plus general
                            // eligibility and the flashcard feature. An attached host may still
                            // turn them off.
                            boolean flashcardsVisible = ((cardBoxType == CardBoxType.MANY_CARDS_FOR_ARTICLE || BrandingConfig.getInstance().areActionsAllowed(searchWord))
                                    && showAdd) & BrandingConfig.getInstance().isFlashcardEnabled();
                            if (flashcardsVisible && translationHost != null) {
                                flashcardsVisible = translationHost.supportsFlashcards();
                            }
                            // Many-card articles can always be added to. One-card articles show
                            // add when no box exists or the box is disabled. containsBox is
                            // checked first, so findBox is only asked for a box that exists.
                            boolean addToCardBox = flashcardsVisible && (cardBoxType == CardBoxType.MANY_CARDS_FOR_ARTICLE
                                    || !inputController.getCardBoxStore().containsBox(favoriteWord, cardBoxType) || !inputController.getCardBoxStore().findBox(favoriteWord, cardBoxType).isEnabled());
                            boolean spellingAdded = searchWord.getWord() != null && spellStore.exists(searchWord) && spellStore.isSelected(searchWord);
                            // The language code stored with the word list is byte-swapped before
                            // it is looked up.
                            LanguageInfo language = LanguageInfo.fromCode(CoreUtils.swapByteOrder(inputController.getDictionary().getWordListInfoAt(searchWord.getListIndex()).getLanguageCode()));
                            // Spelling needs the feature on and the word present in a word picker.
                            // For Chinese it also needs voice to be available.
                            boolean spellingVisible = BrandingConfig.getInstance().isSpellingEnabled() && (!language.code.equals(LanguageInfo.Chinese.code) || voiceVisible) && isInWordPicker(searchWord);

                            for (int i = 0; i < menu.size(); i++) {
                                boolean visible;
                                MenuItem item = menu.getItem(i);
                                switch (item.getItemId()) {
                                    case R.id.pract_pron:
                                        visible = !hideItems && BrandingConfig.getInstance().hasPracticalPronunciation(searchWord)
                                                && BrandingConfig.getInstance().areActionsAllowed(searchWord);
                                        setItemVisible(item, visible);
                                        break;
                                    case R.id.morpho:
                                        visible = !hideItems &&
                                                searchWord.hasMorphology() && ProductFeature.shouldShowMorphology(LaunchApplication.getCurrentProduct())
                                                && BrandingConfig.getInstance().areActionsAllowed(searchWord) &&
                                                !inputController.isServiceList(BrandingConfig.getInstance().findItemVariant(searchWord).getListIndex()) &&
                                                !searchWord.isLocked() && (morphoPair != null || BrandingConfig.getInstance().hasWordForms(searchWord, inputController));
                                        setItemVisible(item, visible);
                                        break;
                                    case R.id.voice:
                                        visible = voiceVisible;
                                        setItemVisible(item, visible);
                                        break;
                                    case R.id.hideblock_expand:
                                        visible = expandButtonsVisible && hideBlocksExpanded;
                                        setItemVisible(item, visible);
                                        break;
                                    case R.id.hideblock_collapse:
                                        visible = expandButtonsVisible && !hideBlocksExpanded;
                                        setItemVisible(item, visible);
                                        break;
                                    case R.id.favorites_add:
                                        visible = favoritesVisible && addToFavorites;
                                        setItemVisible(item, visible);
                                        break;
                                    case R.id.favorites_del:
                                        visible = favoritesVisible && !addToFavorites;
                                        setItemVisible(item, visible);
                                        break;
                                    case R.id.flashcards_add:
                                        visible = flashcardsVisible && addToCardBox;
                                        setItemVisible(item, visible);
                                        break;
                                    case R.id.flashcards_del:
                                        visible = flashcardsVisible && !addToCardBox;
                                        setItemVisible(item, visible);
                                        break;
                                    case R.id.spelling_add:
                                        visible = spellingVisible && !spellingAdded;
                                        setItemVisible(item, visible);
                                        break;
                                    case R.id.spelling_del:
                                        visible = spellingVisible && spellingAdded;
                                        setItemVisible(item, visible);
                                        break;
                                }
                            }

                            // Passing null makes applyMenuState reuse the last computed switch
                            // flags at once. The "icons_handheld" action sent next returns through
                            // handleAction, which recomputes those flags from the reply.
                            applyMenuState(null);

                            translator.sendAction(buildActionJson("icons_handheld", hideItems, null));
                        }
                    } else {
                        updateToolbar(handheldToolbar, noActions);
                    }

                    // The search bar is disabled while idle, under no-actions, or for a locked or
                    // search-locked item. The history bar is shown only while actions are allowed
                    // and the search bar is closed.
                    searchHolder.searchBar.setDisabled(idle || noActions
                            || (searchWord != null && searchWord.isLocked()) || BrandingConfig.getInstance().isSearchLocked(translator.getCurrentItem()));
                    searchHolder.historyBar.view.setVisibility(!noActions && !searchHolder.searchBar.isOpened() ? View.VISIBLE : View.GONE);
                }
            } else {
                boolean noActions = hasFlag("flag_no_actions");
                // updateToolbar returns true only when the fragment is not idle and an article is
                // shown. Only then are back and forward swapped with their disabled twins, and
                // only when some history exists.
                if (updateToolbar(tabletToolbar, noActions)) {
                    if (translator.canGoBack() || translator.canGoForward()) {
                        menu.findItem(R.id.back).setEnabled(true).setVisible(translator.canGoBack());
                        menu.findItem(R.id.back_dis).setVisible(!translator.canGoBack());
                        menu.findItem(R.id.forward).setEnabled(true).setVisible(translator.canGoForward());
                        menu.findItem(R.id.forward_dis).setVisible(!translator.canGoForward());
                    }

                    tabletToolbar.searchBar.setDisabled(noActions || translator.getCurrentItem().isLocked() || BrandingConfig.getInstance().isSearchLocked(translator.getCurrentItem()));
                }
            }

            // Snapshot of the ids now visible, reused by the active branch above.
            menuItemIds.clear();
            int itemCount = menu.size();

            for (int i = 0; i < itemCount; i++) {
                MenuItem item = menu.getItem(i);

                if (item.isVisible()) {
                    menuItemIds.add(item.getItemId());
                }
            }
        }
    }

    private boolean isInWordPicker(WordItem word) {
        // Only languages in GameMode.latinLanguages can qualify. Without a catalog game for the
        // language, the game must be installed; with one, it must be available. Chinese then
        // qualifies without a word lookup. Any other language needs a loaded picker engine that
        // has the word.
        LanguageInfo lang = word.getLanguagePair().getLanguage();
        if (GameMode.latinLanguages.contains(lang.code)) {
            ProductBase gameProduct = CatalogProduct.findGameByName(LaunchApplication.getCurrentProduct(), lang.code);
            if ((gameProduct == null && GameDictionaries.isGameInstalled(LaunchApplication.getCurrentProduct(), lang.code)) || (gameProduct != null && GameDictionaries.isGameAvailable(LaunchApplication.getCurrentProduct(), gameProduct))) {
                if (lang.code.equals(LanguageInfo.Chinese.code)) {
                    return true;
                }
                for (Object entry : inputController.getDictionarySet().getGames()) {
                    WordPicker p = (WordPicker) entry;
                    if (p.getEngine() != null) {
                        if (p.hasWord(word)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!initialized) {
            initialize();
            initialized = true;
        } else {
            activity.supportInvalidateOptionsMenu();
        }
        inputController.setTranslationRenderer(translator);
        if (pendingArguments) {
            pendingArguments = false;
            applyArguments(arguments);
        }
        if (isActivityTranslation()) {
            inputController.setHost(this);
        }

        // A pending cross-reference is taken and opened as a dict URL. For example, list 3, tag
        // "fr" and text "chat" give "dict:/3?lang=fr#chat".
        if (PendingAction.isAnyPending(PendingAction.OPEN_CROSS_REF)) {
            WordEntry target = (WordEntry)PendingAction.takePending().second;
            translator.openUrl("dict:/" + target.item.getListIndex() + "?lang=" + target.item.getLanguageTag() + "#" + target.text);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyThemeViews();
        appIndexer.connect();
        spellStore = new SpellStatisticsStore(getActivity()).open();

        if (translator != null && hideBlocksExpanded != null && translator.getCurrentItem() != null && !translator.getCurrentItem().isFullArticle()) {
            updateHideBlockState();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (spellStore != null) {
            spellStore.close();
        }
        appIndexer.disconnect();
        if (TabletLayoutHelper.isTablet() && popupView.getVisibility() == View.VISIBLE && popupTranslator != null && popupTranslator.getArticle() != null) {
            boolean containsPronunciation = false;
            for (Object entry : popupTranslator.getArticle().getItems()) {
                if (TextUtils.equals(((TranslationItem) entry).key, "practical_pronunciation")) {
                    containsPronunciation = true;
                    break;
                }
            }
            if (containsPronunciation) {
                stopTranslation();
                showPopup(null, null, null);
            }
            return;
        }
    }

    protected final void initTabletBars() {
        // Turns on the custom action bar view and builds the search holder with the history
        // navigator. The last flag is true only for handheld use on a non-tablet device.
        // initialize calls this on the handheld path.
        activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
        searchHolder = new SearchActionBarHolder(activity, webView, new HistoryNavigatorAdapter(this), toolbarListener, !TabletLayoutHelper.isTablet() && handheld);
    }

    protected TabletToolbar createTabletToolbar(View frame, WebView webView) {
        // Finds the toolbar_tablet view inside the given frame and wires it to the secondary
        // options listener and the shared toolbar listener.
        return new TabletToolbar(activity, frame.findViewById(R.id.toolbar_tablet), webView, new SecondaryOptionsItemClickListener(this), toolbarListener);
    }

    protected TranslationView createTranslator() {
        // Stops any running translation before building a MainTranslator bound to the main web
        // view.
        stopTranslation();
        return new MainTranslator(this, activity, inputController, webView);
    }

    protected WordItem buildArticleItem(TranslationEvent request, Dictionary dictionary, LinkedList path) {
        // The last element of the dictionary path is the article index. The request's text becomes
        // the word's query only when it is not empty.
        WordItem word = dictionary.getWordItemByTextFull(null, (int)path.getLast(), false, true);
        if (!TextUtils.isEmpty(request.text)) {
            word.withQuery(request.text);
        }
        return word;
    }

    protected final void registerDownloads() {
        // Registers for downloads in the same way onDestroy unregisters. loadingView must be set
        // by this point. It also attaches click handlers to the loading view and the popup, and a
        // scroll listener to the web view.
        if (getActivity() instanceof ShareActivity) {
            DownloadManager.getInstance().addListener((DownloadCallback)this);
        } else {
            DownloadManager.getInstance().addDownloadTask(this);
        }
        loadingView.setOnClickListener(new NoOpClickListener(this));
        popupView.setOnClickListener(new ClearClickListener(this));
        webView.setOnScrollListener(new GestureListener(this));
    }

    protected void applyThemeViews() {
        // Paper style first, then theme colours on the root view, the main web view and the
        // popup's web view, plus the bottom toolbar once it exists. It is called from
        // onCreateView, onStart and onConfigurationChanged.
        BrandingConfig.getInstance().applyPaperStyle(rootView, false);

        ThemeChooser themeChooser = BrandingConfig.getInstance().getThemeChooser();
        if (themeChooser != null) {
            themeChooser
                    .applyThemeColorIfUnlocked(true, rootView)
                    .applyThemeColorIfUnlocked(true, webView)
                    .applyThemeColorIfUnlocked(true, popupView.findViewById(R.id.web));
            if (handheldToolbar != null) {
                themeChooser.applyThemeColor(handheldToolbar.container);
            }
        }

    }

    @Override
    public boolean isSwipeEnabled() {
        return !idle && !hasFlag("flag_no_swipe_no_running_heads") && translator.getCurrentItem().getNavigationFlags().isSwipeNavigation();
    }

    protected void setMainVisibility(int visibility) {
        // Only the demo view is toggled; the web view is left alone.
        demoView.setVisibility(visibility);
    }

    @Override
    public final void onDownloadChanged(DownloadState download) {
        if (download.type == DownloadEvent.STATE
                && download.status == DownloadStatus.SUCCESSFULL
                && download.base.isType(BaseType.SOUND, BaseType.PICT)) {
            if (download.claimOnce()) {
                DownloadManager.clearFailedCache();
                inputController.reloadSound();
                inputController.reloadPictures();
            }
            refreshStoredWord();
        }
    }

    @Override
    public final void onDownloadEvent(DownloadTask task, DownloadEvent event) {
        ProductBase base = (ProductBase)task.request.extras.get("base");
        if (event == DownloadEvent.STATE
                && task.state == DownloadStatus.SUCCESSFULL
                && base.isType(BaseType.SOUND, BaseType.PICT)) {
            if (task.isFinished()) {
                inputController.reloadSound();
                inputController.reloadPictures();
            }
            refreshStoredWord();
        }
    }

    @Override
    public final void onFinish() {
        CatalogProduct content = LaunchApplication.getCurrentProduct();
        List basesWithImages = content.getGamesOfType(BaseType.PICT);
        if (!basesWithImages.isEmpty()
                && DictionaryStatus.MISSED == DownloadManager.getInstance().getDownloadState(content, (ProductBase)basesWithImages.get(0))) {
            String baseName = ((ProductBase)basesWithImages.get(0)).getId();
            Map resources = inputController.getDictionarySet().getParameters();
            if (resources.get(baseName) != null) {
                ((ResourceHolder)resources.get(baseName)).release();
                resources.remove(baseName);
                refreshStoredWord();
            }
        }
    }

    public final void showCurrentWord() {
        // Only refreshes the handheld title for the current item; nothing happens without a
        // translator or a current item.
        if (translator != null && translator.getCurrentItem() != null) {
            openWordIfHandheld(translator.getCurrentItem());
        }
    }

    public final void deactivate() {
        // Runs only when something is shown. active is forced to true just before
        // setActive(false), so the change is always seen and refreshMode runs even if the fragment
        // was already inactive.
        if (translator != null && !idle) {
            arguments = null;
            idle = true;

            if (tabBar != null) {
                tabBar.clearTabs();
            }

            translator.clear();
            active = true;
            setActive(false);

            skipMenuUpdate = false;
        }
    }

    final void setContentVisible(boolean visible) {
        // true shows the no-match text and hides the web view; false does the opposite, as in
        // showTranslation.
        webView.setVisibility(visible ? View.GONE : View.VISIBLE);
        noMatchView.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    final boolean isNomatchVisible() {
        return noMatchView.getVisibility() == View.VISIBLE;
    }

    public final void applyArguments(Bundle arguments) {
        // Before initialize has built the translator, this only stores the bundle, and initialize
        // applies it later. "type" must be present. For ITEMS, the "items" list must not be empty,
        // since its first element is shown, and the tab bar is created lazily from the fragment's
        // view.
        this.arguments = arguments;
        if (translator != null) {
            idle = false;

            if (tabBar != null) {
                tabBar.setPendingItems(null);
            }

            LinkedList<WordItem> list;
            WordItem serializable;

            switch ((BundleType)arguments.getSerializable("type")) {
                case ITEMS:
                    if (tabBar == null) {
                        tabBar = new TabBar(activity, (HorizontalScrollView)getView().findViewById(R.id.tabs), new TabSelectionListener(this));
                    }

                    // The list is copied, so the tab bar keeps its own list, separate from the one
                    // stored in the bundle.
                    list = new LinkedList<>((LinkedList<WordItem>)arguments.getSerializable("items"));
                    tabBar.setPendingItems(list);
                    inputController.show(list.getFirst());
                    break;
                case ITEM:
                    serializable = (WordItem)arguments.getSerializable("item");

                    inputController.show(serializable);
                    break;
                case WORD:
                    serializable = (WordItem)arguments.getSerializable("item");

                    inputController.show(serializable.getWord(), serializable.getListIndex(), serializable.getIndex());
                    break;
                case ADD:
                    serializable = (WordItem)arguments.getSerializable("item");

                    inputController.add(serializable.getListIndex(), serializable.getWord());
                    break;
            }
        }
    }

    @Override
    public final void onStart2() {
    }

    final void refreshMode() {
        // Entering the active state closes both search bars. Any popup is closed either way.
        // History navigation is clickable only while inactive. The loading view shows only while
        // active and the indicator is enabled, and its progress is hidden when inactive. The
        // translator and the host are told about the change.
        if (active) {
            if (searchHolder != null) {
                searchHolder.searchBar.setOpened(false);
            }
            if (tabletToolbar != null) {
                tabletToolbar.searchBar.setOpened(false);
            }
        }
        if (popupView.getVisibility() == View.VISIBLE) {
            showPopup(null, null, null);
        }
        if (searchHolder != null) {
            searchHolder.searchBar.setActive(active);
            searchHolder.historyBar.setNavigationClickable(!active);
        }
        if (tabletToolbar != null) {
            tabletToolbar.setMenuEnabled(active);
        }
        if (handheldToolbar != null) {
            handheldToolbar.setMenuEnabled(active);
        }
        activity.supportInvalidateOptionsMenu();
        if (translator != null) {
            if (active) {
                translator.onShow();
            } else {
                translator.onHide();
            }
        }
        if (loadingView != null) {
            loadingView.setVisibility(!active || !BrandingConfig.getInstance().isLoadingIndicatorEnabled() ? View.GONE : View.VISIBLE);
            if (!active) {
                loadingView.findViewById(R.id.progress).setVisibility(View.GONE);
            }
        }
        if (translationHost != null) {
            translationHost.setSearchActive(active);
        }
    }

    final boolean handleBackPress() {
        // When inactive, closes the popup and toggles the search bar open state. It always returns
        // true, so the caller treats the press as consumed.
        if (!active) {
            if (popupView.getVisibility() == View.VISIBLE) {
                showPopup(null, null, null);
            }
            if (searchHolder != null) {
                searchHolder.searchBar.setOpened(!searchHolder.searchBar.isOpened());
            }
            if (tabletToolbar != null) {
                tabletToolbar.searchBar.setOpened(!tabletToolbar.searchBar.isOpened());
            }
        }
        return true;
    }

    public final boolean onKeyDown(int keyCode) {
        // Back closes the popup first, then an open handheld search bar, then an open tablet
        // search bar, each consuming the key. Otherwise it stops translation and returns false so
        // the activity handles back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupView != null && popupView.getVisibility() == View.VISIBLE) {
                stopTranslation();
                showPopup(null, null, null);
                return true;
            }
            if (searchHolder != null && searchHolder.searchBar.isOpened()) {
                searchHolder.searchBar.setOpened(false);
                return true;
            }
            if (tabletToolbar != null && tabletToolbar.searchBar.isOpened()) {
                tabletToolbar.searchBar.setOpened(false);
                return true;
            }
            stopTranslation();
        }
        return false;
    }

    void initialize() {
        // The loading view comes from the activity layout and is kept only when present. The
        // favorites table is opened before an observer is registered on its content URI. With
        // favorite folders, the folder manager's listener replaces that observer.
        View loading = activity.findViewById(R.id.loading);
        if (loading != null) {
            loadingView = loading;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.findViewById(R.id.progress).setVisibility(View.GONE);
        }
        favoritesTable = new FavoritesTable(activity.getApplicationContext());
        favoritesTable.open();

        if (BrandingConfig.getInstance().useFavoriteFolders()) {
            BrandingConfig.getInstance().getFolderManager().setListener(new ProductChangeCallback(this));
        } else {
            menuObserver = new InvalidateMenuObserver(this, new Handler());
            activity.getContentResolver().registerContentObserver(favoritesTable.contentUri, false, menuObserver);
        }

        // One data observer watches fonts, hidden blocks, my-view settings and two settings keys,
        // so any of them triggers the same refresh.
        dataObserver = new DataChangeObserver(this, new Handler());
        SettingsFontActivity.registerObserver(dataObserver);
        HiddenBlocks.registerObserver(dataObserver);
        SettingsMyViewActivity.registerObserver(dataObserver);
        SettingsActivity.registerObserver(SettingsActivity.SETTING_TWO, dataObserver);
        SettingsActivity.registerObserver(SettingsActivity.SETTING_ONE, dataObserver);

        // The handheld path clears the custom action bar view, builds the search holder and the
        // themed bottom toolbar. The tablet path builds its toolbar from the fragment's view.
        if (handheld) {
            activity.getSupportActionBar().setCustomView(null);
            initTabletBars();
            View toolbarView = activity.findViewById(R.id.toolbar_handheld_bottom);
            if (BrandingConfig.getInstance().getThemeChooser() != null) {
                BrandingConfig.getInstance().getThemeChooser().applyThemeColor(toolbarView);
            }
            OptionsItemClickListener optionsListener = new OptionsItemClickListener(this);
            new HistoryNavigatorAdapter(this);
            handheldToolbar = new HandheldToolbar(activity, toolbarView, optionsListener);
        } else {
            tabletToolbar = createTabletToolbar(getView(), webView);
        }
        // The translator is created after the toolbars and set as renderer before init. Stored
        // arguments are applied only once it exists. registerDownloads comes last because it uses
        // loadingView and popupView.
        translator = createTranslator();
        inputController.setTranslationRenderer(translator);
        translator.init();
        translator.setListener(new FragmentHolder(this));
        if (arguments != null) {
            applyArguments(arguments);
        }
        registerDownloads();
    }

    final boolean setActive(boolean active) {
        // Returns the previous value in both branches. If nothing changed, it returns the
        // unchanged flag and skips refreshMode; if it changed, !this.active is the old value. For
        // example, false→true returns false.
        if (active == this.active) {
            return this.active;
        }
        this.active = active;
        refreshMode();
        return !this.active;
    }

    @Override
    public final void onNavigate(TranslationEvent request) {
        // For a PATH request every list id must be valid. Otherwise all but the last must be valid
        // and the last must be below the search result size. For example, path [4, 7, 12] with 10
        // results is rejected.
        AppUtils.hideKeyboard(getView());
        Dictionary dictionary = inputController.getDictionary(request.listId);
        LinkedList<Object> path = dictionary.getPathForIndex(request.position);
        boolean validPath = request.type == TranslationEventType.PATH ?
                dictionary.areListIdsValid(path) :
                dictionary.areListIdsValid(path.subList(0, path.size() - 1)) &&
                        (int)path.getLast() < dictionary.getSearchResultSize();
        if (!validPath) {
            return;
        }
        // Non-article requests and directories leave the translation screen. A ShareActivity
        // relaunches the app's launch intent with new-task and clear-task flags and a bundle
        // carrying OPEN_PATH and the request URI. Any other activity stores the pending action and
        // finishes with result code 1100.
        if (request.type != TranslationEventType.ARTICLE || dictionary.isDirectory((int)path.getLast())) {
            if (activity instanceof ShareActivity) {
                ShareActivity callee = ((ShareActivity)activity);
                Bundle bundle = WordsActivity.createLaunchBundle(LaunchApplication.getCurrentProduct(), request.listId, null);
                PendingAction.putInBundle(bundle, PendingAction.OPEN_PATH);
                (bundle == null ? new Bundle() : bundle).putString("KEY_BUNDLE_URI_LINK", request.toUri());
                callee.startActivity(callee.getPackageManager().getLaunchIntentForPackage(callee.getPackageName()).
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtras(bundle));
                callee.finish();
            } else {
                PendingAction.setPendingAction(PendingAction.OPEN_PATH, request);
                activity.setResult(1100);
                activity.finish();
            }
            return;
        }
        WordItem oldItem = translator.getCurrentItem();
        WordItem word = buildArticleItem(request, dictionary, path);

        // The new item starts from a copy of the old item's state. It is marked linked only when
        // its list is neither a custom nor an interactive-info list and the old item was not
        // linked. So from a linked item, the next one is unlinked.
        word.setItemState(new ItemState(oldItem.getState()));
        boolean isFavoriteList = inputController.getDictionarySet().getList(JNIEngine.eWordListType.CUSTOM).contains(request.listId);
        boolean isInteractiveInfoList = inputController.getDictionarySet().getList(JNIEngine.eWordListType.INTERACTIVE_INFO).contains(request.listId);
        boolean linkable = !isFavoriteList & !isInteractiveInfoList & !oldItem.getState().isLinked();
        word.getState().setLinked(linkable);

        // Targets in a morphology list open the morphology screen as an ARTICLE entry at the
        // request's list and position. Every other target opens in place.
        if (inputController.getDictionarySet().getMorphologyList().contains(word.getListIndex())) {
            Intent intent = buildMorphoIntent();
            intent.putExtra("as", EntryKind.ARTICLE);
            intent.putExtra("item", new WordItem().setWord(translator.getCurrentItem().getWord()).setListIndex(request.listId).setIndex(request.position));

            if (translationHost != null) {
                translationHost.launchIntent(intent);
            }
            activity.startActivity(intent);
        } else {
            inputController.openArticle(word);
        }
    }

    @Override
    public final void onWordOpened(WordItem word) {
    }

    final void closeAllMenus() {
        // Besides closing the search bars it disables them and hides the history bar, so nothing
        // stays usable until the menu is prepared again.
        if (searchHolder != null) {
            searchHolder.searchBar.setOpened(false);
            searchHolder.searchBar.setDisabled(true);
        }
        if (tabletToolbar != null) {
            tabletToolbar.searchBar.setOpened(false);
            tabletToolbar.searchBar.setDisabled(true);
        }
        if (searchHolder != null) {
            searchHolder.historyBar.view.setVisibility(View.GONE);
        }

        hideKeyboards();
    }

    final void stopTranslation() {
        // Only one translator is stopped: the popup's when it exists, otherwise the main one.
        if (popupTranslator != null) {
            popupTranslator.stop();
        } else if (translator != null) {
            translator.stop();
        }
    }

    final void updateHideBlockState() {
        // null when there is no item or the item has no hide blocks. Otherwise true only for a
        // partial article while the stored mode is Close. For example, a full article gives false.
        WordItem searchWord = translator.getCurrentItem();
        if (searchWord != null) {
            if (!searchWord.hasHideBlocks()) {
                hideBlocksExpanded = null;
            } else {
                hideBlocksExpanded = !searchWord.isFullArticle() && AppState.getHideBlockMode() == HideBlockMode.Close;
            }
        } else {
            hideBlocksExpanded = null;
        }
    }

    @Override
    public final boolean onWordLink(WordItem requested, String text) {
        boolean handled = true;
        if (!requested.isDirectLink() && BrandingConfig.getInstance().isCrossRefDialogEnabled()) {
            Dictionary dictionary = inputController.getDictionary();
            if (requested.getIndex() >= 0) {
                BrandingConfig.getInstance();
                List<WordItem> words = BrandingConfig.collectNeighbors(dictionary, requested, 100);
                if (words.size() <= 1 && !words.get(0).isHierarchy()) {
                    inputController.getHost().onNavigate(new TranslationEvent(TranslationEventType.ARTICLE, requested.getListIndex(), requested.getArticleIndex(), null));
                    handled = false;
                } else {
                    crossRefDialog = new CrossRefDialog(getActivity(), dictionary, words, requested.getPath(), new WordSelectionListener(this));
                    crossRefDialog.show();
                    setActive(false);
                    handled = false;
                }
            }
        }
        return handled;
    }

    boolean isActivityTranslation() {
        return (activity instanceof TranslationActivity);
    }

    public final void refreshDrawers() {
        // Reloads the article and refreshes the handheld history arrows, so it needs searchHolder
        // to exist.
        translator.reload();
        searchHolder.historyBar.setNavigationVisibility(translator.canGoBack(), translator.canGoForward());
    }

    private boolean hasFlag(String name) {
        // True only when the arguments have a "flags" sub-bundle that contains the given key.
        return arguments != null && arguments.containsKey("flags") && arguments.getBundle("flags").containsKey(name);
    }

    public final void disableMenu() {
        menuDisabled = true;
    }

    public final WordItem getItemArg() {
        return arguments != null && arguments.containsKey("item") ? (WordItem)arguments.get("item") : null;
    }

    /**
     * Reapplies the arguments when a word of the linked article pair is no longer stored in favorites.
     */
    public final void refreshFavorites() {
        // Needs an "item" argument. Both linked words are checked under the linked articles'
        // category, and one missing word is enough to re-show the arguments.
        if (getItemArg().getState().isLinked()) {
            LinkedArticles linked = translator.getArticle().getLinkedArticles();
            if (linked != null) {
                Pair words = linked.getWords();
                if (words != null) {
                    boolean firstStored = favoritesTable.contains((WordItem)words.first, linked.getCategory());
                    boolean secondStored = favoritesTable.contains((WordItem)words.second, linked.getCategory());
                    if (!firstStored || !secondStored) {
                        applyArguments(arguments);
                    }
                }
            }
        }
    }

    public final void setTranslationHost(TranslationHost translationHost) {
        this.translationHost = translationHost;
    }

    /**
     * Shows an article that was translated elsewhere, such as the history's.
     */
    public final void showTranslation(Translation translation) {
        idle = false;
        setContentVisible(false);
        // Uses the same base URL that showPopup uses for popup articles.
        webView.loadDataWithBaseURL("shdd:/translation", translation.getHtml(), "text/html", "utf-8", null);
    }

    /**
     * Builds the shown article again, as its data changed.
     */
    public final void reload() {
        if (translator != null) {
            translator.reload();
        }
    }

    final WordItem getSearchWord() {
        // The branding variant of the current item, resolved through the controller. Favorites and
        // flashcard actions key on it.
        return inputController.resolve(BrandingConfig.getInstance().findItemVariant(translator.getCurrentItem()));
    }

    final void handleAction(JSONObject json) {
        // Handles the three action names the fragment sends. "icons_handheld" refreshes the switch
        // menu items; "icon_tablet" refreshes a toolbar's switch toggle; "clicked" writes new
        // block states.
        String action = json.optJSONObject("context").optString("action");
        if (action.equals("icons_handheld")) {
            applyMenuState(json);
        } else if (action.equals("icon_tablet")) {
            String mode = json.optJSONObject("context").optString("toolbar");

            ToolbarBase toolbar;
            // The "toolbar" field picks the tablet or the bottom toolbar; any other value ignores
            // the action.
            if (mode.equals("tablet")) {
                toolbar = tabletToolbar;
            } else if (mode.equals("bottom")) {
                toolbar = handheldToolbar;
            } else {
                return;
            }

            final boolean eligibleForSwitch = translator.getCurrentItem().hasSwitchBlocks();
            final Boolean expandable = translator.getCurrentItem().isLocked();

            boolean switchVisible = eligibleForSwitch & BrandingConfig.getInstance().isSwitchBlocksEnabled();

            boolean noActions = json.optJSONObject("context").optBoolean("no_actions");
            ThematicBlock block = findThematicBlock(json);

            // The switch toggle needs actions allowed, an unlocked item (the expandable variable
            // holds isLocked()), switch blocks that are present and enabled, and a switchable
            // block. Its id follows the block state, so a tap reaches the matching switchblock
            // case in onOptionsItemSelected.
            boolean visibleExpandButton = !noActions && !expandable && switchVisible
                    && block.switchable;
            toolbar.switchToggle.setVisibility(visibleExpandButton ? View.VISIBLE : View.GONE);
            if (toolbar.switchToggle.getVisibility() == View.VISIBLE) {
                boolean expand = block.stateId == R.id.switchblock_expand;
                toolbar.setSwitchExpanded(expand);
                toolbar.switchToggle.setId(expand ? R.id.switchblock_expand : R.id.switchblock_collapse);
                toolbar.switchToggle.setClickable(true);
            }
            toolbar.refresh();
        } else if (action.equals("clicked")) {
            ThematicBlock block = findThematicBlock(json);

            if (block.values == null || block.selected == null) {
                return;
            }
            JSONArray blocks = new JSONArray();
            // Selected indexes take the block's value, or the close style once the values run out;
            // unselected ones keep the stored state. For example, selected [true, false, true]
            // with values [a, b] gives [a, state(1), closeStyle].
            for (int index = 0; index < block.selected.length; index++) {
                if (block.selected[index]) {
                    blocks.put(index < block.values.length ? block.values[index] : BrandingConfig.getInstance().getCloseStyle());
                } else {
                    blocks.put(AppState.getBlockState(index));
                }
            }
            String array = blocks.toString();

            // The new states are stored, the branding is told they changed, and they are applied
            // to the shown article, in that order.
            AppState.setBlockStates(array);
            BrandingConfig.getInstance().onBlocksChanged();
            translator.applyBlocks(array);
            if (searchHolder != null) {
                searchHolder.searchBar.setOpened(false);
            }
            if (tabletToolbar != null) {
                tabletToolbar.searchBar.setOpened(false);
            }
        }
    }

    private void applyMenuState(JSONObject json) {
        // With JSON, the expand and collapse flags are recomputed from the single thematic block.
        // expanded stays null when switching is not available, which hides both items. With null,
        // the last flags are reused. The menu must hold both switchblock items.
        Boolean expanded = null;
        if (json != null) {
            boolean eligibleForSwitch = translator.getCurrentItem().hasSwitchBlocks() & BrandingConfig.getInstance().isSwitchBlocksEnabled();

            ThematicBlock block = findThematicBlock(json);
            expanded = eligibleForSwitch && block.switchable
                        ? block.stateId == R.id.switchblock_expand
                        : null;
            boolean noActions = json.optJSONObject("context").optBoolean("no_actions");

            hideBlocksShowExpand = !noActions && expanded != null && expanded;
            hideBlocksShowCollapse = !noActions && expanded != null && !expanded;
        }

        menu.findItem(R.id.switchblock_expand).setEnabled(true).setVisible(hideBlocksShowExpand);
        menu.findItem(R.id.switchblock_collapse).setEnabled(true).setVisible(hideBlocksShowCollapse);
    }

    /**
     * Last computed switch menu state, kept between calls so applyMenuState(null) can reapply it.
     */
    private boolean hideBlocksShowExpand;
    private boolean hideBlocksShowCollapse;

    private static boolean isEligibleForCards(boolean noActions, WordItem searchWord) {
        // Eligible when actions are allowed, flashcards are enabled and the word is unlocked.
        BrandingConfig.getInstance();
        BrandingConfig.getFlashcardsConfig();
        return !noActions && BrandingConfig.getInstance().isFlashcardEnabled() && !searchWord.isLocked();
    }

    private boolean canVoice(boolean noActions, WordItem searchWord) {
        // Needs either voicePair or a real sound id (not -1) with sound present. The word must
        // also be allowed actions, come from a non-service list, have voice enabled and be
        // unlocked.
        return !noActions && (voicePair != null || (searchWord.getSoundId() != -1 && searchWord.hasSound())) &&
                BrandingConfig.getInstance().areActionsAllowed(searchWord) &&
                !inputController.isServiceList(BrandingConfig.getInstance().findItemVariant(searchWord).getListIndex()) &&
                !BrandingConfig.getInstance().isVoiceDisabled() && !searchWord.isLocked();
    }

    private static ThematicBlock findThematicBlock(JSONObject json) {
        // Throws UnsupportedOperationException unless the JSON parses to exactly one block; the
        // callers in this class do not catch it.
        BrandingConfig brandingConfig = BrandingConfig.getInstance();
        List<ThematicBlock> blocks = brandingConfig.parseThematicBlocks(json);
        if (blocks.size() != 1) {
            throw new UnsupportedOperationException("Only one switch supported.");
        }
        return blocks.get(0);
    }

    private static String buildActionJson(String action, Boolean noActions, String toolbar) {
        // Sets "action" always, and "no_actions" and "toolbar" only when they are not null. For
        // example, ("clicked", null, null) gives an object with just the action. It returns null
        // if building the JSON fails.
        String json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("action", action);
            if (noActions != null) {
                object.put("no_actions", noActions);
            }
            if (toolbar != null) {
                object.put("toolbar", toolbar);
            }
            json = object.toString();
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return json;
    }

    private static void setItemVisible(MenuItem item, boolean visible) {
        // Always enables the item, which undoes the disabling done while the fragment was active.
        item.setEnabled(true);
        if (visible) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
    }

    /**
     * Updates the toolbar buttons for the current article; returns false when nothing is shown
     * or the fragment is idle.
     */
    private boolean updateToolbar(ToolbarBase toolbar, boolean noActions) {
        // whole becomes true only when not idle and is returned at the end. Here nomatch is the
        // host's feature flag, or true without a host. While idle, that case hides everything and
        // returns false. Otherwise each action button is hidden but the container is kept visible.
        boolean whole = false;

        boolean nomatch = translationHost != null ? translationHost.isFeatureEnabled() : true;

        if (idle) {
            promoView.setVisibility(View.GONE);
            setMainVisibility(View.GONE);
            if (nomatch) {
                toolbar.hideAll();
                return false;
            }
            toolbar.hideBlockToggle.setVisibility(View.GONE);
            toolbar.switchToggle.setVisibility(View.GONE);
            toolbar.morphoIcon.setVisibility(View.GONE);
            toolbar.flashcardsButton.setVisibility(View.GONE);
            if (toolbar.practiceButton != null) {
                toolbar.practiceButton.setVisibility(View.GONE);
            }
            toolbar.voiceButton.setVisibility(View.GONE);
            toolbar.favoritesButton.setVisibility(View.GONE);
            toolbar.spellingButton.setVisibility(View.GONE);
            toolbar.container.setVisibility(View.VISIBLE);
        } else {
            whole = true;
        }

        WordItem word = translator.getCurrentItem();

        // Without a current item or article there is nothing to configure, so the method returns
        // false.
        if (nomatch && word == null) {
            return false;
        }

        if (word == null || translator.getArticle() == null) {
            return false;
        }

        // expandable already requires a non-null hideBlocksExpanded, so setExpanded and the id
        // choice below unbox it safely. The toggle's id routes a tap to the matching hideblock
        // case.
        boolean expandable = (!noActions && hideBlocksExpanded != null && !word.isLocked()) & BrandingConfig.getInstance().isHideBlocksEnabled();

        BrandingConfig brandingConfig2 = BrandingConfig.getInstance();
        toolbar.hideBlockToggle.setVisibility(expandable ? View.VISIBLE : View.GONE);
        if (toolbar.hideBlockToggle.getVisibility() == View.VISIBLE) {
            toolbar.setExpanded(hideBlocksExpanded);
            toolbar.hideBlockToggle.setId(hideBlocksExpanded ? R.id.hideblock_expand : R.id.hideblock_collapse);
            toolbar.hideBlockToggle.setClickable(true);
        }

        // Reports the toolbar name and no-actions flag. handleAction uses them to show or hide
        // this toolbar's switch toggle. The local check below can only hide it.
        translator.sendAction(buildActionJson("icon_tablet", noActions, toolbar.getToolbarName()));

        if (word.isLocked() || !word.hasSwitchBlocks() || !brandingConfig2.isSwitchBlocksEnabled()) {
            toolbar.switchToggle.setVisibility(View.GONE);
        }

        toolbar.morphoIcon.setClickable(true);
        boolean morphoVisible = !noActions && word.hasMorphology() && ProductFeature.shouldShowMorphology(LaunchApplication.getCurrentProduct())
                && brandingConfig2.areActionsAllowed(word) &&
                !inputController.isServiceList(BrandingConfig.getInstance().findItemVariant(word).getListIndex()) &&
                !word.isLocked() && (morphoPair != null || brandingConfig2.hasWordForms(word, inputController));
        toolbar.morphoIcon.setVisibility(morphoVisible ? View.VISIBLE : View.GONE);

        if (toolbar.practiceButton != null) {
            toolbar.practiceButton.setClickable(true);
            boolean practiceVisible = !noActions && brandingConfig2.hasPracticalPronunciation(word)
                    && brandingConfig2.areActionsAllowed(word);
            toolbar.practiceButton.setVisibility(practiceVisible ? View.VISIBLE : View.GONE);
        }

        toolbar.voiceButton.setClickable(true);
        boolean voiceVisible = canVoice(noActions, word);
        toolbar.voiceButton.setVisibility(voiceVisible ? View.VISIBLE : View.GONE);

        WordItem searchWord = !noActions
                ? inputController.resolve(BrandingConfig.getInstance().findItemVariant(word))
                : null;

        boolean showFavoriteButton = !noActions && favoritesTable != null && !word.isLocked()
                && brandingConfig2.areActionsAllowed(word) && searchWord != null;
        toolbar.favoritesButton.setVisibility(showFavoriteButton ? View.VISIBLE : View.GONE);
        if (toolbar.favoritesButton.getVisibility() == View.VISIBLE) {
            boolean add;
            // As in the menu, mode 0 picks add or delete by table contents; other modes always
            // offer add.
            if (BrandingConfig.getInstance().getFavoritesMode() == 0) {
                add = !favoritesTable.contains(searchWord);
            } else {
                add = true;
            }
            toolbar.setFavoriteState(add);
            toolbar.favoritesButton.setId(add ? R.id.favorites_add : R.id.favorites_del);
            toolbar.favoritesButton.setClickable(true);
        }

        boolean showAdd = isEligibleForCards(noActions, word);

        BrandingConfig.getInstance();
        CardBoxType cardBoxType = BrandingConfig.typeForArticle(translator.getArticle().getPairs());
        showAdd = ((cardBoxType == CardBoxType.MANY_CARDS_FOR_ARTICLE || brandingConfig2.areActionsAllowed(word)) && showAdd) & BrandingConfig.getInstance().isFlashcardEnabled();
        if (showAdd && translationHost != null) {
            showAdd = translationHost.supportsFlashcards();
        }

        toolbar.flashcardsButton.setVisibility(showAdd ? View.VISIBLE : View.GONE);
        if (showAdd) {
            // Same add-or-delete rule as the menu. The button id is set to the matching flashcards
            // item so a tap runs that case.
            boolean add = cardBoxType == CardBoxType.MANY_CARDS_FOR_ARTICLE || !inputController.getCardBoxStore().containsBox(searchWord, cardBoxType)
                    || !inputController.getCardBoxStore().findBox(searchWord, cardBoxType).isEnabled();
            toolbar.setFlashcardState(add);
            toolbar.flashcardsButton.setId(add ? R.id.flashcards_add : R.id.flashcards_del);
            toolbar.flashcardsButton.setClickable(true);
        }

        if (BrandingConfig.getInstance().isSpellingEnabled()) {
            WordItem spellingItem = resolveSpellingItem();
            LanguageInfo language = LanguageInfo.fromCode(CoreUtils.swapByteOrder(inputController.getDictionary().getWordListInfoAt(spellingItem.getListIndex()).getLanguageCode()));
            boolean showSpellingButton = (!language.code.equals(LanguageInfo.Chinese.code) || voiceVisible) && isInWordPicker(spellingItem);

            // The icon state and id are set only for a shown button in a listed language. The
            // visibility line below also hides the button for a locked spelling item.
            if (GameMode.latinLanguages.contains(language.code) && showSpellingButton) {
                boolean spellingAdded = spellStore.exists(spellingItem) && spellStore.isSelected(spellingItem);
                toolbar.setSpellingState(!spellingAdded);
                toolbar.spellingButton.setId(spellingAdded ? R.id.spelling_del : R.id.spelling_add);
                toolbar.spellingButton.setClickable(true);
            }
            toolbar.spellingButton.setVisibility(showSpellingButton && !spellingItem.isLocked() ? View.VISIBLE : View.GONE);
        } else {
            toolbar.spellingButton.setVisibility(View.GONE);
        }

        toolbar.refresh();

        return whole;
    }

    private void setHideBlocksExpanded(boolean expanded) {
        // Stores the state before expanding or collapsing in the translator, so later menu and
        // toolbar passes show the matching toggle.
        hideBlocksExpanded = expanded;
        if (expanded) {
            translator.expandHideBlocks();
        } else {
            translator.collapseHideBlocks();
        }
    }

    private void refreshStoredWord() {
        // Runs only when content is shown, the fragment is inactive and an item exists. It syncs
        // the dictionary state for the item, then reloads using the "item" argument.
        if (!idle && !active && translator.getCurrentItem() != null) {
            inputController.getDictionary().syncDictionaryState(translator.getCurrentItem());
            inputController.reload((WordItem)arguments.getSerializable("item"), translator);
        }
    }

    void openWordIfHandheld(WordItem word) {
        // Selects the list that holds the word and passes that dictionary to updateTitle; only the
        // handheld mode has this title.
        if (handheld) {
            updateTitle(activity, inputController.getDictionary().selectListIndex(inputController.getListIndexFor(word)), word);
        }
    }

    public final void updateTitle(ActionBarActivity activity, Dictionary dictionary, @Nullable WordItem item) {
        // "flag_title" wins only when "flag_from" names the history or favorites activity, or the
        // current list is not a dictionary list. Otherwise the branding title and subtitle for the
        // dictionary are shown.
        if (hasFlag("flag_title")) {
            String title = arguments.getBundle("flags").getString("flag_title");
            String from = hasFlag("flag_from") ? arguments.getBundle("flags").getString("flag_from") : null;
            if (Arrays.asList(new String[]{HistoryActivity.class.getName(), FavoritesActivity.class.getName()})
                    .contains(from) || dictionary.getCurrentWordList().getType() != JNIEngine.eWordListType.DICTIONARY) {
                activity.getSupportActionBar().setTitle(title);
                activity.getSupportActionBar().setSubtitle(null);
                return;
            }
        }
        activity.getSupportActionBar()
                .setTitle(BrandingConfig.getInstance().getAppTitle(dictionary, activity.getApplicationContext()));
        activity.getSupportActionBar()
                .setSubtitle(BrandingConfig.getInstance().getSubtitleForDictionary(dictionary, activity.getApplicationContext(), item));
    }

    /**
     * Finds the entry for today's date ("d.M") in word list 2.
     */
    public static WordItem getTodayItem() {
        // Leading zeros are stripped from day and month, so "05.03" becomes "5.3" while "12.11"
        // stays as it is. Word list 2 is searched, the found position is turned into a global
        // index, and list 0 is selected again before the item is read.
        String date = DateFormat.format("dd.MM", new Date()).toString();
        Dictionary dictionary = LaunchApplication.getInstance().getSession().getDictionary();
        dictionary.selectListIndex(2);
        String[] parts = date.split("\\.");
        if (parts[0].startsWith("0")) {
            parts[0] = "" + parts[0].charAt(1);
        }
        if (parts[1].startsWith("0")) {
            parts[1] = "" + parts[1].charAt(1);
        }
        int index = dictionary.getRealGlobalIndexAt(dictionary.findWordIndexForSearch(parts[0] + "." + parts[1]));
        dictionary.selectListIndex(0);
        return dictionary.getWordItemByTextFull(null, index, false, false);
    }

    void updatePromo() {
        // Only for a promo license on an unrecognized product. During an active trial outside a
        // ShareActivity, more than 7 days left shows the end-date text; for example 10 days gives
        // the end date and 3 days gives the days-left string. Otherwise the promo view is hidden.
        if (LaunchApplication.isPromoLicense() && !LaunchApplication.getCurrentProduct().isRecognized()) {
            CatalogProduct content = LaunchApplication.getCurrentProduct();
            if (TrialManager.getInstance().isTrialActive() && !(getActivity() instanceof ShareActivity)) {
                TextView message = (TextView)promoView.findViewById(R.id.message);
                message.setText(TrialManager.getInstance().getDaysLeft() > 7
                        ? BrandingConfig.getInstance().getFreeUntilText(getResources(), TrialManager.getInstance().getTrialEndDate())
                        : getString(R.string.free_days_left, Integer.valueOf(TrialManager.getInstance().getDaysLeft())));
                TypefaceHelper.setTypeface(message, CoreUtils.getDefaultTypeface(activity));
                // Derived products show the parent's price applied to their discount. A FREE sale
                // price shows the generic buy text instead of an amount.
                PriceDiscount option = ProductType.getPriceDiscount(content);
                if (content.isDerived()) {
                    option = content.getParent().applyPrice(option);
                }
                ((Button)promoView.findViewById(R.id.buy))
                        .setText(option.salePrice == Price.FREE ? getString(R.string.in_app_buy) : option.salePrice.display);
                promoView.findViewById(R.id.buy).setOnClickListener(new PrimaryLaunchClickListener(this));
                promoView.setVisibility(View.VISIBLE);
                Button button = (Button)demoView.findViewById(R.id.buy);
                button.setText(BrandingConfig.getInstance().buildBuyLabel(getActivity(), option));
                button.setOnClickListener(new SecondaryLaunchClickListener(this));
            } else {
                promoView.setVisibility(View.GONE);
            }
        }
    }

    void updateDemo() {
        // Only for a demo license. An unlocked item hides the demo view. A locked one fills it
        // with the product icon, name, buy text, buy button and restore button, then shows it.
        if (LaunchApplication.isDemoLicense()) {
            CatalogProduct content = LaunchApplication.getCurrentProduct();
            if (!translator.getCurrentItem().isLocked()) {
                setMainVisibility(View.GONE);
            } else {
                ImageView icon = (ImageView)demoView.findViewById(R.id.icon);
                if (icon != null) {
                    icon.setImageResource(content.resolveResource(getResources(), activity.getPackageName()));
                    if (BrandingConfig.getInstance().isDemoIconClickable()) {
                        icon.setOnClickListener(new ProductOpenClickListener(this, content));
                    }
                }
                TextView name = (TextView)demoView.findViewById(R.id.name);
                if (name != null) {
                    name.setText(content.getFormattedText("<br/>", true));
                }
                Typeface typeface = CoreUtils.getDefaultTypeface(activity);
                TextView message = (TextView)demoView.findViewById(R.id.message);
                TypefaceHelper.setTypeface(message, typeface);
                // getIdentifier returns 0 when the layout has no message2 view. In that case one
                // message holds the whole buy text; otherwise the text is split across two views.
                int identifier = getResources().getIdentifier("message2", "id", activity.getPackageName());
                TextView secondMessage = null;
                if (identifier != 0) {
                    secondMessage = (TextView)demoView.findViewById(identifier);
                }
                if (secondMessage == null) {
                    message.setText(BrandingConfig.getInstance().getDemoBuyInfo(getActivity()));
                } else {
                    message.setText(getString(R.string.demo_entry_buy_info_part1, getString(R.string.in_app_buy)));
                    secondMessage.setText(getString(R.string.demo_entry_buy_info_part2));
                    TypefaceHelper.setTypeface(secondMessage, typeface);
                }
                BrandingConfig.getInstance().configureBuyText(demoView);
                PriceDiscount option = ProductType.getPriceDiscount(content);
                PriceDiscount shownOption = content.isDerived() ? content.getParent().applyPrice(option) : option;
                Button button = (Button)demoView.findViewById(R.id.buy);
                button.setText(BrandingConfig.getInstance().buildBuyLabel(getActivity(), shownOption));
                button.setOnClickListener(new ItemActionClickListener(this, content));
                ((Button)demoView.findViewById(R.id.restore)).setOnClickListener(new ShowDialogClickListener(this));
                setMainVisibility(View.VISIBLE);
            }
        }
    }

    private Intent buildMorphoIntent() {
        // The host's morphology activity is used when it provides one, otherwise
        // TranslationMorphoActivity. The start mode is passed under "w", as for the flashcard
        // screen.
        Class<? extends Activity> morphoActivity = null;
        if (translationHost != null) {
            morphoActivity = translationHost.getMorphoActivityClass();
        }
        if (morphoActivity == null) {
            morphoActivity = TranslationMorphoActivity.class;
        }
        return new Intent(activity, morphoActivity).putExtra("w", activity.getStartMode());
    }

    void hideKeyboards() {
        // Covers both search bar inputs, since either may hold focus depending on the mode.
        if (searchHolder != null) {
            AppUtils.hideKeyboard(searchHolder.searchBar.input);
        }
        if (tabletToolbar != null) {
            AppUtils.hideKeyboard(tabletToolbar.searchBar.input);
        }
    }

    void showPopup(WordItem word, String title, String article) {
        // Acts only when opening an article or when the popup is not already gone. The popup's web
        // view is reset, given the JS bridge and cleared each time. Closing destroys the popup
        // translator and returns focus to the view saved in the tag. Opening saves the current
        // focus, runs a popup translator when enabled, loads the HTML and closes the search bars.
        if (article != null || popupView.getVisibility() != View.GONE) {

            // This local webView is the popup's own web view and shadows the main one held in the
            // field.
            android.webkit.WebView webView = (android.webkit.WebView)popupView.findViewById(R.id.web);
            webView.getContext();
            TranslationView.resetWebView(webView);
            TranslationView.attachJsBridge(webView.getContext(), webView);
            webView.loadDataWithBaseURL("shdd:/clear", "", "text/html", null, null);
            if (article == null) {
                if (popupTranslator != null) {
                    popupTranslator.destroy();
                    popupTranslator = null;
                }
                if (popupView.getTag() instanceof View) {
                    ((View)popupView.getTag()).requestFocus();
                    popupView.setTag(null);
                }
            } else {
                BrandingConfig brandingConfig = BrandingConfig.getInstance();
                if (brandingConfig.isPopupTranslationEnabled()) {
                    stopTranslation();
                    if (popupTranslator != null) {
                        popupTranslator.destroy();
                    }
                    popupTranslator = new PopupTranslator(this, activity, inputController, webView);
                    popupTranslator.init();
                    popupTranslator.show(word);
                }

                popupView.setTag(activity.getCurrentFocus());
                TextView popupTitle = (TextView)popupView.findViewById(R.id.title);
                if (brandingConfig.isPopupTitleVisible()) {
                    popupTitle.setVisibility(View.VISIBLE);
                    popupTitle.setText(title);
                } else {
                    popupTitle.setVisibility(View.GONE);
                }
                webView.loadDataWithBaseURL("shdd:/translation", article, "text/html", null, null);
                if (searchHolder != null) {
                    searchHolder.searchBar.setOpened(false);
                }
                if (tabletToolbar != null) {
                    tabletToolbar.searchBar.setOpened(false);
                }
            }
            // Visibility is set last, after the content is loaded or cleared.
            popupView.setVisibility(article != null ? View.VISIBLE : View.GONE);
        }
    }

    static boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // The non-short-circuit | makes both the license and the purchase manager see every
        // result. It returns true if either handled it.
        return LicenseManager.getInstance().onActivityResult(requestCode, resultCode, data)
                | PurchaseManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }
}
