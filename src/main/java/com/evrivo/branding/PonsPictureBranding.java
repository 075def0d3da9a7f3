/*
 * Adapts the shared BrandingConfig behaviour to a picture dictionary browsed as a catalog of
 * categories and picture grids, with history, favourites, sharing, word of the day, rating and
 * news reported as off. Most language-dependent answers go through findSystemLanguageEntry, which
 * picks the catalog product whose target language matches the language id saved in AppState.
 * onDictionaryOpened with no dictionary loads that state and stores a language id when no product
 * matches. getAccountProduct caches the product with the largest dictionary, which the language
 * lookup, ownership, download and mail logic rely on. Grid sizes come from getDimensionsFor spans
 * and per-device column tables.
 */
package com.evrivo.branding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.NavDrawer;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.AppEdition;
import com.torvibex.dictionary.FavoritesActivity;
import com.torvibex.dictionary.ImageLoader;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.SortOrder;
import com.torvibex.dictionary.VisibilityListener;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.dictionary.WordsFragment;
import com.pons.bildwoerterbuch.view.ReorderGridLayout;
import com.evrivo.branding.drawer.LanguageMenu;
import com.evrivo.branding.wordsfragments.FirstWordsFragmentPONSPictureDictionary;
import com.evrivo.branding.wordsfragments.SecondWordsFragmentPONSPictureDictionary;
import com.evrivo.branding.wordsfragments.WordsFragmentPONSPictureDictionary;
import com.evrivo.core.AppState;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryHolder;
import com.evrivo.core.InputController;
import com.evrivo.core.ItemHighlight;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.GridWordsAdapter;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.list.WordList;
import com.evrivo.core.adapter.WordsCursorAdapter;
import com.evrivo.search.SearchMode;
import com.evrivo.search.input.VoiceInput;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.WordListInfo;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class PonsPictureBranding extends BrandingConfig {
    /**
     * Shared empty and settings-only fragment sets returned by getFragmentTypes; every call hands
     * out these same instances, so callers must not modify them.
     */
    private static final EnumSet NO_SETTINGS;
    /**
     * One-by-one and two-by-two spans handed out by getDimensionsFor; getIconSize only checks
     * whether first exceeds 1 to double a picture's width.
     */
    private static final Pair SPAN_ONE;
    private static final Pair SPAN_TWO;
    private static final EnumSet SETTINGS_ONLY;

    /**
     * Cache filled by getAccountProduct with the product whose main dictionary is largest; it
     * stays null, and is searched again on each call, while no product has a size above zero, and
     * getMailIntent reads it directly.
     */
    private CatalogProduct defaultDictionary;
    /**
     * Loads item pictures for bindDictionaryIcon; built with a HeadwordFilter and emptied by
     * clearCaches.
     */
    private ImageLoader imageLoader;
    /**
     * Weak reference to the item getItemBadge captured; null means the next item asked for gets
     * captured, and the weak reference does not keep that item alive.
     */
    private WeakReference lastItemRef;
    /**
     * Column-count table for configureList, built as int[3][2] on first use and reused afterwards.
     */
    private int[][] gridSpans;
    /**
     * Badge value getItemBadge returns for the captured item; while it is null every badge is 0.
     */
    private Integer overrideValue;

    static {
        SPAN_ONE = new Pair<>(1, 1);
        SPAN_TWO = new Pair<>(2, 2);
        NO_SETTINGS = EnumSet.noneOf(FragmentType.class);
        SETTINGS_ONLY = EnumSet.of(FragmentType.SETTINGS_FRGM);
    }

    public PonsPictureBranding() {
        this.overrideValue = null;
        // Starting with a reference that holds null, rather than a null reference, means
        // getItemBadge captures no item until setOverrideValue clears it.
        this.lastItemRef = new WeakReference<>(null);
        this.imageLoader = new ImageLoader(new HeadwordFilter(this));
        this.gridSpans = null;
        this.defaultDictionary = null;
    }

    /**
     * Walks the catalog in order and returns the first product, other than the account product,
     * whose target language id equals the saved language id, or null when none does. A product
     * whose langTo resolves to English without being exactly "en" is skipped, so only the literal
     * "en" code counts as English.
     */
    public static CatalogProduct findSystemLanguageEntry() {
        CatalogProduct result = null;
        int languageId = AppState.getLanguageId();
        Iterator iterator = ProductCatalog.getInstance().getProducts().iterator();
        CatalogProduct product;
        LanguageInfo language;

        while (iterator.hasNext()) {
            product = (CatalogProduct) iterator.next();
            if (product == BrandingConfig.getInstance().getAccountProduct()) {
                continue;
            }
            language = LanguageInfo.fromIsoCode(product.langTo);
            if (language != LanguageInfo.English || TextUtils.equals(product.langTo, "en")) {
                int targetId = language.id;
                if (targetId == languageId) {
                    result = product;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * True only for a non-null dictionary whose current path list is null or empty; a null
     * dictionary counts as having words, so createWordsFragment and getLayoutForDictionary take
     * their second branch for it.
     */
    private static boolean hasNoWords(Dictionary dictionary) {
        boolean noWords;
        if (dictionary != null) {
            List list = dictionary.getCurrentPathList();
            boolean has = list != null && list.size() > 0;
            noWords = !has;
        } else {
            noWords = false;
        }
        return noWords;
    }

    @Override
    protected final void bindDictionaryIcon(ItemViewHolder holder, WordItem item, Dictionary dictionary) {
        ImageView imageView = holder.imageView;
        // Items with a negative picture index get the image view hidden with GONE, so the row
        // keeps no space for it.
        if (item.getPictureIndex() >= 0) {
            imageView.setVisibility(0);
            this.imageLoader.loadImage(imageView, dictionary, item);
            // Locked pictures are drawn almost grey at saturation 0.08; the else branch clears the
            // filter so a view that earlier showed a locked item does not keep the grey look.
            if (item.isLocked()) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0.08F);
                imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
            } else {
                imageView.clearColorFilter();
            }
        } else {
            imageView.setVisibility(8);
        }
    }

    @Override
    public final void onDictionaryOpened(Context context, Dictionary dictionary) {
        boolean isNewWordbook = dictionary != null;
        int languageId;

        // With a dictionary, only select the first dictionary, catalog or in-app list whose
        // byte-swapped code equals the saved language's id. The saved language is left alone, and
        // with no match the list index is unchanged.
        if (isNewWordbook) {
            languageId = AppState.getLanguageId();
            int count = dictionary.getListCount();
            for (int i = 0; i < count; i++) {
                WordListInfo info = dictionary.getWordListInfoAt(i);
                boolean isValidType;

                switch (info.getType()) {
                    case DICTIONARY:
                    case CATALOG:
                    case IN_APP:
                        isValidType = true;
                        break;
                    default:
                        isValidType = false;
                }

                boolean isMatching = languageId == CoreUtils.swapByteOrder(info.getLanguageCode());
                if (isValidType && isMatching) {
                    AppState.setListIndex(i);
                    break;
                }
            }
            return;
        }
        // Without a dictionary, the account product is made current in the demo edition if nothing
        // is current yet; then the saved state is loaded, so findSystemLanguageEntry compares
        // against the stored language id.
        if (LaunchApplication.getCurrentProduct() == null) {
            LaunchApplication.getInstance().setProduct(getAccountProduct(), AppEdition.DEMO, null, false);
        }
        AppState.load(context);
        CatalogProduct systemEntry = findSystemLanguageEntry();
        // When no product matches the stored language, the first eligible product's target
        // language id is stored and saved, so the next findSystemLanguageEntry call returns that
        // product; with no eligible product nothing is written.
        if (systemEntry == null) {
            Iterator iterator = ProductCatalog.getInstance().getProducts().iterator();

            while (iterator.hasNext()) {
                CatalogProduct product = (CatalogProduct) iterator.next();
                if (product != BrandingConfig.getInstance().getAccountProduct()) {
                    LanguageInfo language = LanguageInfo.fromIsoCode(product.langTo);
                    if (language != LanguageInfo.English || TextUtils.equals(product.langTo, "en")) {
                        languageId = language.id;
                        AppState.setLanguageId(languageId);
                        AppState.save(context);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final List getSupportedModes() {
        // Headword search is the only mode offered.
        List list = new ArrayList<>(1);
        list.add(SearchMode.HEADWORD);
        return list;
    }

    @Override
    public final boolean isHistoryEnabled() {
        return false;
    }

    @Override
    public final boolean isFavouritesVisible() {
        return false;
    }

    @Override
    public final float getScaledFontSize(boolean hasInternet, int targetCount) {
        // Without internet the factor is 1; with internet it is 1.2 times targetCount over the
        // header height, so targetCount 50 and header height 60 give 1.0, and a header height of 0
        // gives an infinite or NaN float instead of an exception.
        return hasInternet ? 1.2F * (float) targetCount / (float) this.getHeaderHeight() : 1.0F;
    }

    @Override
    public final int getIconSize(Context context, WordItem item) {
        // A density above 240 is replaced by 1.5 before any width is scaled.
        float density = context.getResources().getDisplayMetrics().density;
        if (density > 240.0F) {
            density = 1.5F;
        }

        int width;
        // Category items get 100 dp on large tablets and 140 dp elsewhere; plain word items get
        // 240, 200 or 100 dp on large tablets, tablets and phones; each is multiplied by density.
        if (item.isHierarchy()) {
            width = (int) ((float) (TabletLayoutHelper.isLargeTablet() ? 100 : 140) * density);
        } else if (!item.isPicture()) {
            width = (int) ((float) (TabletLayoutHelper.isTablet() ? (TabletLayoutHelper.isLargeTablet() ? 240 : 200) : 100) * density);
        } else {
            // Picture width uses the same 3-by-2 column table the words fragment fills: the row is
            // 0 for phones, 1 for tablets and 2 for large tablets, and the column is 1 in
            // landscape (orientation 2) and 0 otherwise.
            int[] gridDims = new int[]{3, 2};
            int[][] spans = (int[][]) Array.newInstance(int.class, gridDims);
            SecondWordsFragmentPONSPictureDictionary.fillColumnCounts(spans);
            int tabletIndex = TabletLayoutHelper.isTablet() ? (TabletLayoutHelper.isLargeTablet() ? 2 : 1) : 0;
            int orientationIndex = context.getResources().getConfiguration().orientation == 2 ? 1 : 0;

            // Integer division gives the column width in dp, for example screenWidthDp 360 over 3
            // columns is 120; tablets then divide by 3 again.
            int columnWidth = context.getResources().getConfiguration().screenWidthDp / spans[tabletIndex][orientationIndex];
            if (TabletLayoutHelper.isTablet()) {
                columnWidth /= 3;
            }

            Pair spanPair = this.getDimensionsFor(item);
            int spacing = context.getResources().getDimensionPixelSize(AppUtils.getDimenRes("inside_category_pad")) * 4;

            // Spacing is four times the inside_category_pad size; with density 2, column 120 and a
            // pad of 8 px (spacing 32), a single span is 240 - 32 = 208 px and a double span is
            // 480 - 32 = 448 px.
            width = ((Integer) spanPair.first).intValue() > 1 ? (int) (columnWidth * 2 * density) - spacing : (int) (columnWidth * density) - spacing;
        }

        return width;
    }

    @Override
    public final int getAppIconId(Resources resources, String tag, String entityId) {
        return R.drawable.icon;
    }

    @Override
    public final Intent getMailIntent(Context context, String url) {
        Intent intent = super.getMailIntent(context, url);
        // Subject and support details are added only when the mail URL has no "?"; the subject
        // uses defaultDictionary as cached, which is null until getAccountProduct has found a
        // product.
        if (!url.contains("?")) {
            intent.putExtra("android.intent.extra.SUBJECT", AppUtils.getMailSubject(context, this.defaultDictionary));
            intent.putExtra("android.intent.extra.TEXT", CoreUtils.buildSupportInfo(context));
        }
        return intent;
    }

    @Override
    public final Drawable createItemBackground(WordItem item, Context context, Dictionary dictionary, int position) {
        Drawable baseDrawable;
        // Categories and plain word items get a background that is transparent in every state;
        // only non-category pictures keep the superclass background.
        if (item.isHierarchy() || !item.isPicture()) {
            StateListDrawable stateDrawable = new StateListDrawable();
            stateDrawable.addState(StateSet.WILD_CARD, new ColorDrawable(Color.TRANSPARENT));
            baseDrawable = stateDrawable;
        } else {
            baseDrawable = super.createItemBackground(item, context, dictionary, position);
        }
        return baseDrawable;
    }

    @Override
    public final NavDrawer createNavDrawer(MainNavDrawerActivity navDrawerActivity, View drawerContainer) {
        return new LanguageMenu(navDrawerActivity, drawerContainer);
    }

    @Override
    public final ActivityMode getActivityMode(AnalyticsEvent event, Activity activity, boolean isFavorite, Class activityClass) {
        ActivityMode mode;
        // For WordsActivity and its subclasses, a non-favourite is opened as a child. A favourite
        // replaces a plain words activity and is otherwise opened as a child too. Every other
        // activity class follows the superclass rule.
        if (WordsActivity.class.isAssignableFrom(activityClass)) {
            if (!isFavorite) {
                mode = ActivityMode.AS_CHILD_ACTIVITY;
            } else {
                boolean isPlainWordsActivity = isPlainWordsActivity(activity);
                mode = isPlainWordsActivity ? ActivityMode.REPLACE_CURRENT_ACTIVITY : ActivityMode.AS_CHILD_ACTIVITY;
            }
        } else {
            mode = super.getActivityMode(event, activity, isFavorite, activityClass);
        }
        return mode;
    }

    @Override
    public final WordsCursorAdapter createCursorAdapter(ActionBarActivity activity, Dictionary dictionary, Cursor cursor, SortOrder sortOrder) {
        // Cursor results are always bound through a GridWordsAdapter with the given sort order.
        return new GridWordsAdapter(activity, dictionary, cursor, sortOrder);
    }

    @Override
    public final CharSequence getWordTitle(WordItem item, Context context) {
        String displayText;
        // Categories show their word unchanged, and plain word items show it upper-cased with the
        // default locale, so "tree" becomes "TREE". Non-category pictures show no title.
        boolean isHeadword = item.isHierarchy();
        if (!item.isPicture() || isHeadword) {
            displayText = item.getWord();
            if (!isHeadword) {
                displayText = displayText.toUpperCase();
            }
        } else {
            displayText = "";
        }
        return displayText;
    }

    @Override
    public final String getAppTitle(Dictionary dictionary, Context context) {
        // Empty when no product matches the saved language; otherwise the matching product's
        // formatted text joined with spaces.
        String formattedText = "";
        CatalogProduct shopItem = findSystemLanguageEntry();
        if (shopItem != null) {
            formattedText = shopItem.getFormattedText(" ", true);
        }
        return formattedText;
    }

    @Override
    public final String getSubtitleForDictionary(Dictionary dictionary, Context context, WordItem item) {
        String result = "";
        // With no item and a non-empty path, the words of the current path items are joined with "
        // / ", so items "Animals" and "Birds" give "Animals / Birds". A given item uses its
        // display text, and no item with an empty path gives "".
        if (item == null && !hasNoWords(dictionary)) {
            LinkedList list = dictionary.getCurrentPathList();
            ArrayList<WordItem> path = dictionary.fillWordItems(dictionary.getCurrentIndex(), list);
            for (WordItem pathItem : path) {
                if (result.length() != 0) {
                    result = result + " / ";
                }
                result = result + pathItem.getWord();
            }
        } else if (item != null) {
            result = item.getDisplayText();
        }
        return result;
    }

    @Override
    public final Collection createInputMethods(ActionBarActivity activity, InputController controller, VisibilityListener visibilityListener) {
        // Voice input is the only input method created.
        ArrayList inputs = new ArrayList<>(1);
        inputs.add(new VoiceInput(activity, controller));
        return inputs;
    }

    @Override
    public final void inflateMenu(Activity activity, Menu menu, InputController controller, DictionaryHolder dictionaryHolder) {
        super.inflateMenu(activity, menu, controller, dictionaryHolder);
        // After the superclass fills the menu, the history, favourites and wissenwertes entries
        // are hidden; findItem returns null for an entry the menu lacks, hence the null check
        // below.
        List<MenuItem> items = new ArrayList<>(3);
        items.add(menu.findItem(R.id.history));
        items.add(menu.findItem(R.id.favorites));
        items.add(menu.findItem(R.id.wissenwertes));

        for (MenuItem menuItem : items) {
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
        }
    }

    @Override
    public final void configureList(Activity activity, WordList viewPool) {
        // Only the favourites screen with a view pool is adjusted; its view must be a
        // ReorderGridLayout, whose column count comes from columnCountFor over the lazily built
        // table.
        if (activity instanceof FavoritesActivity && viewPool != null) {
            int columnCount;
            if (this.gridSpans == null) {
                int[] dims = new int[]{3, 2};
                this.gridSpans = (int[][]) Array.newInstance(int.class, dims);
                SecondWordsFragmentPONSPictureDictionary.fillColumnCounts(this.gridSpans);
            }

            columnCount = WordsFragmentPONSPictureDictionary.columnCountFor(activity, this.gridSpans);
            ReorderGridLayout gridLayout = (ReorderGridLayout) viewPool.getView();
            gridLayout.setColumnCount(columnCount);
        }
    }

    @Override
    public final void bindItem(ItemViewHolder holder, WordItem item, ItemHighlight options, Dictionary dictionary) {
        super.bindItem(holder, item, options, dictionary);
        // Extra styling applies only to non-picture items with a title view, after the superclass
        // has bound the row; field 5 is read as a hex colour painted on the title's grandparent
        // view.
        if (!item.isPicture() && holder.titleView != null) {
            ViewParent parent = holder.titleView.getParent().getParent();
            String colorHex = item.getField(5);

            if (!TextUtils.isEmpty(colorHex)) {
                // a six-digit color gets half transparency
                if (colorHex.length() == 6) {
                    colorHex = "80" + colorHex;
                }
                if (parent instanceof View) {
                    ((View) parent).setBackgroundColor(item.isLocked() ? -7829368 : Color.parseColor("#" + colorHex));
                }
            }

            // Sizes are in sp (unit 2): title and subtitle are 15 and 14 on large tablets, 12 and
            // 10 on tablets, 11 and 8 on phones; the title is bold and the subtitle italic.
            int titleSize, subtitleSize;
            if (TabletLayoutHelper.isLargeTablet()) {
                titleSize = 15;
                subtitleSize = 14;
            } else if (TabletLayoutHelper.isTablet()) {
                titleSize = 12;
                subtitleSize = 10;
            } else {
                titleSize = 11;
                subtitleSize = 8;
            }

            holder.titleView.setTextSize(2, titleSize);
            holder.titleView.setTypeface(null, 1);

            holder.subtitleView.setTextSize(2, subtitleSize);
            holder.subtitleView.setTypeface(null, 2);

            // Phones set the padding of both text views to zero; tablets keep the padding they
            // have.
            if (!TabletLayoutHelper.isTablet()) {
                holder.titleView.setPadding(0, 0, 0, 0);
                holder.subtitleView.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public final void setListState(WordList viewHolder, int columnCount) {
        viewHolder.setState(columnCount);
    }

    /**
     * Setting a value clears lastItemRef, so the next getItemBadge call captures its item and only
     * that item then gets the value; passing null makes every badge 0.
     */
    public final void setOverrideValue(Integer value) {
        this.overrideValue = value;
        this.lastItemRef = null;
    }

    @Override
    public final boolean isFullTextAllowed() {
        return false;
    }

    @Override
    public final boolean shouldOfferDownload() {
        // A download is offered only while demo products exist and the account product's main
        // dictionary is neither downloaded nor in assets.
        CatalogProduct product = this.getAccountProduct();
        DownloadManager manager = DownloadManager.getInstance();
        DictionaryStatus status = manager.getDownloadState(product, product.findDict(false));
        boolean isDownloaded = status == DictionaryStatus.DOWNLOADED || status == DictionaryStatus.ASSETS;
        return ProductCatalog.hasDemoProducts() && !isDownloaded;
    }

    @Override
    public final boolean isCatalogMode() {
        return true;
    }

    @Override
    public final boolean isShareEnabled() {
        return false;
    }

    @Override
    public final JNIEngine.eWordListType getListType() {
        return JNIEngine.eWordListType.CATALOG;
    }

    @Override
    public final boolean isWordOfDayAllowed() {
        return false;
    }

    @Override
    public final InfoSection getInfoSection() {
        return InfoSection.CATALOGS;
    }

    @Override
    public final EnumSet getFragmentTypes() {
        EnumSet modes;
        // With no demo products the empty set is returned. Otherwise the settings fragment appears
        // only when the account dictionary's state is exactly DOWNLOADED, so an ASSETS copy, which
        // shouldOfferDownload treats as present, gets no settings.
        List demoProducts = ProductCatalog.getDemoProducts();
        if (demoProducts.size() <= 0) {
            modes = NO_SETTINGS;
        } else {
            CatalogProduct product = getAccountProduct();
            DownloadManager manager = DownloadManager.getInstance();
            DictionaryStatus status = manager.getDownloadState(product, product.findDict(false));
            boolean isDownloaded = status == DictionaryStatus.DOWNLOADED;
            modes = isDownloaded ? SETTINGS_ONLY : NO_SETTINGS;
        }
        return modes;
    }

    @Override
    public final WordsFragment createWordsFragment(Dictionary dictionary) {
        WordsFragment fragment;
        // An empty current path gets the first fragment; any other path, and a null dictionary,
        // get the second.
        if (hasNoWords(dictionary)) {
            fragment = new FirstWordsFragmentPONSPictureDictionary();
        } else {
            fragment = new SecondWordsFragmentPONSPictureDictionary();
        }
        return fragment;
    }

    @Override
    public final CharSequence getWordDetails(WordItem item, Context context) {
        String secondaryText = "";
        // Non-picture items whose source language differs from the saved language id show field 7
        // upper-cased; every other item shows an empty string.
        if (!item.isPicture() && item.getSourceLanguage() != AppState.getLanguageId()) {
            secondaryText = item.getField(7).toUpperCase();
        }
        return secondaryText;
    }

    @Override
    public final String getAccountLabel(InputController pageInfo) {
        String langCode;
        // The label is the matching product's source language code when the first words fragment
        // reports source-language input, and its target code otherwise.
        if (FirstWordsFragmentPONSPictureDictionary.isSourceLanguageInput()) {
            CatalogProduct product = findSystemLanguageEntry();
            langCode = product.langFrom;
        } else {
            CatalogProduct product = findSystemLanguageEntry();
            langCode = product.langTo;
        }
        return langCode;
    }

    @Override
    public final boolean isShownInShop(CatalogProduct product) {
        return false;
    }

    @Override
    public final boolean isRateAppEnabled() {
        return false;
    }

    @Override
    public final boolean showsNews() {
        return false;
    }

    @Override
    public final boolean isSpellingCheckOn() {
        return false;
    }

    @Override
    protected final boolean isSubtitleVisible() {
        return false;
    }

    /** The product whose dictionary is the largest. */
    @Override
    public final CatalogProduct getAccountProduct() {
        // Only a strictly larger size replaces the current choice, so among equal sizes the
        // earliest product wins; sizes 10, 30, 30 pick the second product, and that result is
        // cached for later calls.
        if (this.defaultDictionary == null) {
            Iterator iterator = ProductCatalog.getInstance().getProducts().iterator();
            long maxWords = 0L;

            while (iterator.hasNext()) {
                CatalogProduct product = (CatalogProduct) iterator.next();
                long wordCount = product.findDict(false).getSize();
                if (wordCount > maxWords) {
                    maxWords = wordCount;
                    this.defaultDictionary = product;
                }
            }
        }
        return this.defaultDictionary;
    }

    @Override
    public final int getLayoutForDictionary(Dictionary dictionary) {
        // An empty current path uses the words_activity layout; anything else, a null dictionary
        // included, uses the superclass layout.
        return hasNoWords(dictionary) ? R.layout.words_activity : super.getLayoutForDictionary(dictionary);
    }

    @Override
    public final boolean isProductOwned(CatalogProduct product) {
        boolean result = false;
        // Only the account product can count as owned, and then only when a product matches the
        // saved language and that product reports isRecognized.
        if (product == this.getAccountProduct()) {
            CatalogProduct systemEntry = findSystemLanguageEntry();
            if (systemEntry != null) {
                result = systemEntry.isRecognized();
            }
        }
        return result;
    }

    @Override
    public final AnalyticsEvent getLastEvent() {
        return null;
    }

    @Override
    public final CatalogProduct getCurrentProduct() {
        // The current product follows the saved language, so it is null when no catalog product
        // matches.
        return findSystemLanguageEntry();
    }

    @Override
    public final void clearCaches() {
        this.imageLoader.clearCache();
    }

    @Override
    public final CharSequence getHtmlDescription(CatalogProduct product) {
        // The description comes from the product matching the saved language, not from the product
        // passed in; its subtitle is parsed as HTML.
        return Html.fromHtml(findSystemLanguageEntry().getSubtitle());
    }

    @Override
    public final void setupActionBar(ActionBarActivity activity) {
        // Only plain words activities get the custom bar: a search bar inflated into a horizontal
        // container that fills the whole action bar.
        if (isPlainWordsActivity(activity) && (activity instanceof WordsActivity)) {
            ActionBar supportActionBar = activity.getSupportActionBar();
            supportActionBar.setDisplayShowCustomEnabled(true);

            // Margins derive from 18 dp: top and bottom are a seventh of it, the right margin a
            // quarter. At density 2, 18 dp is 36 px, giving 5 px top and bottom and 9 px on the
            // right after truncation.
            float textSize = TypedValue.applyDimension(1, 18.0F, activity.getResources().getDisplayMetrics());
            LinearLayout container = new LinearLayout(activity);
            View searchBar = activity.getLayoutInflater().inflate(R.layout.search_bar, container, false);
            // Zero width with weight 1 lets the search bar take all of the container's width, and
            // -1 makes its height match the parent.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
            layoutParams.setMargins(0, (int) (textSize / 7.0F), (int) (textSize / 4.0F), (int) (textSize / 7.0F));

            container.addView(searchBar, layoutParams);
            supportActionBar.setCustomView(container, new ActionBar.LayoutParams(-1, -1));
        }
    }

    @Override
    public final String getEmptyDescription(Dictionary dictionary) {
        // The empty-list text is read from the engine's own strings for the current locale code.
        int localeCode = CoreUtils.getLocaleCode();
        return dictionary.getEngineInfo().getString(localeCode, 12);
    }

    @Override
    public final boolean isItemAllowed(WordItem item) {
        return true;
    }

    private static boolean isPlainWordsActivity(Context context) {
        // True only for a WordsActivity whose openCurrentDictionary returns false; any other
        // context gives false.
        return context instanceof WordsActivity ? !((WordsActivity) context).openCurrentDictionary() : false;
    }

    @Override
    public final int getActionBarMode(Context context) {
        // Plain words activities get the full custom view that setupActionBar installs; others
        // keep the default mode.
        return isPlainWordsActivity(context) ? ActionBarMode.CUSTOM_VIEW_FULL : ActionBarMode.DEFAULT;
    }

    @Override
    public final Boolean isCompactMode() {
        return true;
    }

    /** Returns the override value only for the first item asked for after it was set. */
    @Override
    public final int getItemBadge(WordItem item) {
        // After setOverrideValue(3), the first call with item A captures A and returns 3. Later
        // calls with A return 3 while A is still reachable, and calls with any other item return
        // 0. Before any override the reference holds null, so no item matches.
        boolean isSameItem = true;
        int result = 0;
        if (this.lastItemRef == null) {
            this.lastItemRef = new WeakReference(item);
        } else {
            isSameItem = item == this.lastItemRef.get();
        }

        if (isSameItem && this.overrideValue != null) {
            result = this.overrideValue.intValue();
        }
        return result;
    }

    @Override
    public final Pair getDimensionsFor(WordItem item) {
        Pair span = SPAN_ONE;
        // Only non-category pictures can get the double span: field 5 parsed as an integer above
        // 400, such as "450", gives 2-by-2. "400", a smaller value, a non-numeric text or a null
        // field keeps 1-by-1.
        if (!item.isHierarchy() && item.isPicture()) {
            try {
                int value = Integer.parseInt(item.getField(5));
                if (value > 400) {
                    span = SPAN_TWO;
                }
            } catch (NumberFormatException ex) {
                // Ignore parsing errors
            }
        }
        return span;
    }

    @Override
    public final boolean isSwipeAllowed() {
        return false;
    }

    @Override
    public final boolean isTranslationPanelEnabled() {
        return false;
    }
}
