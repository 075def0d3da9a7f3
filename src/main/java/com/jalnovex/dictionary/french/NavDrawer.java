/*
 * Manages the left navigation drawer of a NavDrawerActivity: it wires the DrawerLayout, its
 * ExpandableListView, the click and expand listeners and a DrawerToggle. Whenever product,
 * restore, task or sync callbacks arrive, it rebuilds the whole item tree. refresh builds the
 * items, installs a new DrawerAdapter, runs the selection and expansion helpers, and passes
 * selectedItem to the activity as a DrawerHost. The adapter exists only after the first refresh,
 * which register performs before subscribing to the managers. The protected hooks are overridable,
 * as in the standalone drawer that create may return.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.catalog.CategoryFilter;
import com.jalnovex.dictionary.french.catalog.FilterCategory;
import com.jalnovex.dictionary.french.catalog.GameMode;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.catalog.ProductFeature;
import com.jalnovex.dictionary.french.catalog.StartupScreen;
import com.jalnovex.dictionary.french.downloaddialogs.SerialEntryDialog;
import com.jalnovex.dictionary.french.ivsauth.IvsListener;
import com.jalnovex.dictionary.french.ivsauth.IvsManager;
import com.jalnovex.dictionary.french.ivsauth.IvsSettings;
import com.torvibex.ActionBarActivity;
import com.torvibex.NavDrawerActivity;
import com.torvibex.component.ivs.model.UserCredentials;
import com.torvibex.dictionary.FontManager;
import com.torvibex.dictionary.FontProvider;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.CoreUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

public class NavDrawer implements ProductCallback, IvsListener, RestoreResultCallback, TaskListener {
    /**
     * Drawer preference group, loaded once at class initialisation from the application instance
     * rather than from an activity.
     */
    static final SharedPreferences prefs = PreferenceGroup.getPreferences(com.torvibex.dictionary.LaunchApplication.getInstance(), PreferenceGroup.Drawer);

    public final com.torvibex.ActionBarActivity activity;
    public final DrawerLayout drawerLayout;
    public final ExpandableListView drawerList;
    public final ActionBarDrawerToggle toggle;
    /**
     * Replaced on every refresh and null before the first one, so notifyDataChanged,
     * refreshIfNeeded and the listeners need register to have run.
     */
    DrawerAdapter adapter;
    /**
     * Set by DrawerToggle after a queued close action runs; refreshIfNeeded consumes it.
     */
    boolean needsRefresh;
    /**
     * DrawerAdapter compares rows against this by identity to highlight them, and it is passed to
     * the DrawerHost on refresh and on action-bar updates.
     */
    DrawerItem selectedItem;
    BooleanCallback stateListener;
    NoArgCallback slideListener;

    protected NavDrawer(com.torvibex.NavDrawerActivity activity, View root) {
        this.activity = activity;
        drawerLayout = (DrawerLayout) root.findViewById(R.id.drawer_layout);
        // Locked closed until refresh unlocks it, so the drawer cannot be opened before it has
        // items.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        drawerList = (ExpandableListView) root.findViewById(R.id.left_drawer);
        drawerList.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
        drawerList.setOnGroupClickListener(new DrawerGroupClickListener(this));
        drawerList.setOnGroupExpandListener(new DrawerGroupExpandListener(this));
        drawerList.setOnGroupCollapseListener(new DrawerGroupCollapseListener(this));
        drawerList.setOnChildClickListener(new DrawerChildClickListener(this));
        // The same activity is both the toggle's context and the NavDrawerActivity it notifies; as
        // the drawer listener, the toggle receives open, close and state events.
        toggle = new DrawerToggle(this, activity, drawerLayout, AppUtils.getResourceId(activity, R.drawable.ic_drawer), activity);
        drawerLayout.setDrawerListener(toggle);
    }

    public static NavDrawer create(com.torvibex.NavDrawerActivity activity, View root) {
        // A catalog with any title gets the standalone subclass; otherwise this base drawer is
        // used.
        return ProductCatalog.getInstance().hasAnyTitle() ? new StandaloneNavDrawer(activity, root) : new NavDrawer(activity, root);
    }

    /**
     * Used for both group and child rows: sets the branding header font when one is configured,
     * and a minimum row height only when the configured value is zero or more, so a negative value
     * keeps the layout's height.
     */
    public static void applyBranding(View view, TextView titleView, Context context) {
        FontProvider fontProvider = BrandingConfig.getInstance().getHeaderFont();
        if (fontProvider != null) {
            Typeface typeface = FontManager.loadTypeface(context.getAssets(), fontProvider.fileName);
            TypefaceHelper.setTypeface(titleView, typeface);
        }
        int minHeight = BrandingConfig.getInstance().getItemHeight(context);
        if (minHeight >= 0) {
            view.setMinimumHeight(minHeight);
        }
    }

    /**
     * Runs when the drawer closes without a queued action, and from refreshIfNeeded; the activity
     * must implement DrawerHost or the cast fails.
     */
    void updateActionBar() {
        activity.getSupportActionBar().setDisplayUseLogoEnabled(false);
        DrawerHost navHost = (DrawerHost) activity;
        navHost.select(selectedItem);
        activity.supportInvalidateOptionsMenu();
    }

    protected void onAttachContext(Context context) {
    }

    public final void setStateListener(BooleanCallback listener) {
        stateListener = listener;
    }

    public final void setSlideListener(NoArgCallback listener) {
        slideListener = listener;
    }

    @Override
    public final void onProductLoaded(CatalogProduct product) {
        BrandingConfig brandingConfig = BrandingConfig.getInstance();
        if (brandingConfig.isProductDependent()) {
            brandingConfig.reloadForProduct();
        }
        refresh();
    }

    protected void showInfo(com.torvibex.ActionBarActivity activity) {
        DialogHelper.showInfoDialog(activity);
    }

    /** The serial number entry of the drawer. */
    protected void openCatalog(com.torvibex.ActionBarActivity activity) {
        new SerialEntryDialog(activity).show();
    }

    /** Only drawers with a language entry have a picker. */
    protected void showLanguagePicker(Context context) {
    }

    @Override
    public final void onRestored(HashSet products, ArrayList results) {
        refresh();
    }

    @Override
    public void onFinished(LinkedList results) {
        refresh();
    }

    public final void refreshIfNeeded() {
        // The list is always invalidated, but the action-bar update runs at most once per queued
        // close action because the flag is cleared first.
        adapter.notifyDataSetInvalidated();
        if (needsRefresh) {
            needsRefresh = false;
            updateActionBar();
        }
    }

    @Override
    public final void onProductsLoaded(LinkedList products) {
        refresh();
    }

    public final void register() {
        // Refreshes before subscribing, so the adapter exists before any callback can arrive.
        refresh();
        SerialTaskManager.getInstance().addListener(this);
        LicenseManager.getInstance().addListener(this);
        PurchaseManager.getInstance().addListener(this);
        IvsManager.getInstance().addListener(this);
        BrandingConfig brandingConfig = BrandingConfig.getInstance();
        // Opens on start only when branding asks for it and the device check is either disabled or
        // does not know this device.
        if (brandingConfig.shouldOpenDrawerOnStart(activity) &&
            (!DeviceHelper.isEnabled() ||
                !DeviceHelper.isKnownDevice(activity))) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public final void onSyncReset() {
        refresh();
    }

    public final void refreshIfStudyChanged() {
        // Skips the rebuild when the tree shows none of these three entries.
        if (adapter.hasAnyType(AnalyticsEvent.HISTORY, AnalyticsEvent.FAVORITES, AnalyticsEvent.FLASHCARD)) {
            refresh();
        }
    }

    public final void refresh() {
        // A finishing activity gets no rebuild, and the adapter and selection keep their last
        // state.
        if (!activity.isFinishing()) {
            // Unlocks the drawer and enables the home and up buttons that the toggle drives.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            activity.getSupportActionBar().setDisplayUseLogoEnabled(false);
            activity.getSupportActionBar().setHomeButtonEnabled(true);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The helpers run after the new adapter is installed, so they work on the rebuilt
            // tree; the host receives selectedItem last.
            adapter = createAdapter();
            drawerList.setAdapter(adapter);
            selectCurrent();
            restoreExpansion();
            DrawerHost navHost = (DrawerHost) activity;
            navHost.select(selectedItem);
        }
    }

    protected DrawerAdapter createAdapter() {
        return new DrawerAdapter(this, buildItems());
    }

    protected void selectCurrent() {
        SelectionHelper.expandSavedGroups(this);
    }

    @Override
    public final boolean hasPendingWork() {
        return false;
    }

    /**
     * Returns the result of SelectionHelper.trySelectInitial; refresh does not use it.
     */
    protected boolean restoreExpansion() {
        return SelectionHelper.trySelectInitial(this);
    }

    /**
     * Groups come in a fixed order: my dictionaries, favorites, history, study, Wissenswertes,
     * find dictionary, serial, IVS login, settings, info. Only my dictionaries, find dictionary,
     * settings and info are added unconditionally.
     */
    protected ArrayList buildItems() {
        DrawerItem myDictionariesItem;
        DrawerItem studyItem;
        DrawerItem linksItem;
        DrawerItem infoItem;
        int index;
        ArrayList list = new ArrayList();
        myDictionariesItem = new DrawerItem(AnalyticsEvent.MY_DICTIONARIES);
        LinkedList demoProducts = ProductCatalog.getDemoProducts();
        // Demo products and the manage entry appear only when demo products exist; the restore
        // entry is always added, with its label from CoreUtils.
        if (!demoProducts.isEmpty()) {
            for (Object demoProduct : demoProducts) {
                myDictionariesItem.addChild(new DrawerItem(AnalyticsEvent.MY_DICTIONARIES_PRODUCT, demoProduct));
            }
            myDictionariesItem.addChild(new DrawerItem(AnalyticsEvent.MY_DICTIONARIES_MANAGE));
        }
        myDictionariesItem.addChild(new DrawerItem(AnalyticsEvent.MY_DICTIONARIES_RESTORE, null, CoreUtils.getRestoreLabel(activity)));
        list.add(myDictionariesItem);
        // Favorites and history are top-level leaves, shown only once the app reports ready.
        if (CoreUtils.isAppReady()) {
            list.add(new DrawerItem(AnalyticsEvent.FAVORITES));
            list.add(new DrawerItem(AnalyticsEvent.HISTORY));
        }
        if (BrandingConfig.getInstance().isFlashcardEnabled() && LaunchApplication.getInstance().isSessionIdle()) {
            studyItem = new DrawerItem(AnalyticsEvent.STUDY);
            BrandingConfig.getInstance();
            BrandingConfig.prepareStudySection();
            studyItem.addChild(new DrawerItem(AnalyticsEvent.FLASHCARD));
            // Each game mode of the current product adds one child after the flashcards entry;
            // modes without a case are ignored.
            Iterator modes = LaunchApplication.getCurrentProduct().getModes(activity).iterator();
            while (modes.hasNext()) {
                switch ((GameMode) modes.next()) {
                    case PONS:
                        studyItem.addChild(new DrawerItem(AnalyticsEvent.PONS_GAMES));
                        break;
                    case HANGMAN:
                        studyItem.addChild(new DrawerItem(AnalyticsEvent.HANGMAN));
                        break;
                    case SPELLING:
                        studyItem.addChild(new DrawerItem(AnalyticsEvent.SPELLING_GAME));
                        break;
                    default:
                        break;
                }
            }
            if (studyItem.children.size() > 0) {
                list.add(studyItem);
            }
        }
        // Needs all three: not hidden by branding, available in the app, and at least one extra
        // item for the session.
        if (!BrandingConfig.getInstance().isWissenswertesHidden() && AppUtils.isWissenswertesAvailable()
                && !BrandingConfig.getInstance().getExtraItems(LaunchApplication.getInstance().getSession()).isEmpty()) {
            list.add(new DrawerItem(AnalyticsEvent.WISSENSWERTES));
        }
        linksItem = new DrawerItem(AnalyticsEvent.FIND_DICTIONARY);
        // Filtering runs before categories are read, so the state children reflect the current
        // filter; the BUYED category is never listed.
        CategoryFilter.getInstance().filterEntries();
        if (BrandingConfig.getInstance().showFindDictionaryStates()) {
            for (Object category : CategoryFilter.getInstance().getAvailableCategories()) {
                if (category != FilterCategory.BUYED) {
                    linksItem.addChild(new DrawerItem(AnalyticsEvent.FIND_DICTIONARY_STATE, category));
                }
            }
        }
        list.add(linksItem);
        if (BrandingConfig.getInstance().isSerialEnabled()) {
            list.add(new DrawerItem(AnalyticsEvent.FIND_DICTIONARY_SERIAL));
            if (ProductFeature.isIvsEnabled()) {
                UserCredentials ivsManager = UserCredentials.load(new IvsSettings(activity));
                // The IVS login item carries true when no credentials are stored.
                boolean showLinkPart = ivsManager.isEmpty();
                list.add(new DrawerItem(AnalyticsEvent.IVS_LOGIN, Boolean.valueOf(showLinkPart)));
            }
        }
        list.add(new DrawerItem(AnalyticsEvent.SETTINGS));
        infoItem = new DrawerItem(AnalyticsEvent.INFO);
        // Conditional info children come in this order: privacy policy, EULA, help, irregular
        // verbs; news, report problem and rate app are always added, and the brand web entry
        // follows when there is info text.
        if (ProductFeature.getGoogleAnalyticsAdjustments().contains(StartupScreen.SHOW_POLICY_DRAWER)) {
            infoItem.addChild(new DrawerItem(AnalyticsEvent.INFO_PRIVACY_POLICY));
        }
        if (BrandingConfig.getInstance().getEulaFiles().length > 0) {
            infoItem.addChild(new DrawerItem(AnalyticsEvent.INFO_EULA));
        }
        if (!TextUtils.isEmpty(ProductCatalog.getInstance().getInfoTitle())) {
            infoItem.addChild(new DrawerItem(AnalyticsEvent.INFO_HELP));
        }
        if (ProductCatalog.getInstance().isIrrVerbs() && AppUtils.isDictionaryDownloaded()) {
            infoItem.addChild(new DrawerItem(AnalyticsEvent.IRREGULAR_VERBS));
        }
        // addChild returns the info item, so the chained call adds report problem as a sibling
        // after news.
        infoItem.addChild(new DrawerItem(AnalyticsEvent.INFO_NEWS)).addChild(new DrawerItem(AnalyticsEvent.INFO_REPORT_PROBLEM));
        infoItem.addChild(new DrawerItem(AnalyticsEvent.INFO_RATE_APP));
        if (!TextUtils.isEmpty(ProductCatalog.getInstance().getInfoText())) {
            infoItem.addChild(new DrawerItem(AnalyticsEvent.INFO_ADDITIONAL_BRAND_WEB));
        }
        // Software info goes first or last; the index is taken after the other children exist,
        // e.g. with six children index 6 makes it the seventh.
        if (BrandingConfig.getInstance().isSoftwareInfoFirst()) {
            index = 0;
        } else {
            index = infoItem.children.size();
        }
        infoItem.addChildAt(index, new DrawerItem(AnalyticsEvent.INFO_SOFTWARE));
        list.add(infoItem);
        return list;
    }

    public final NavDrawer closeDrawer() {
        drawerLayout.closeDrawer(drawerList);
        return this;
    }

    public final void notifyDataChanged() {
        // Invalidates instead of rebuilding, so rows redraw with the current selectedItem while
        // the items stay the same.
        adapter.notifyDataSetInvalidated();
    }

    public final boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(drawerList);
    }
}
