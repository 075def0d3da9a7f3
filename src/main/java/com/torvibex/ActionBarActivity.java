/*
 * Base activity that records the current screen in a static instance. The instance is set in
 * onCreate, onStart and onResume, and onDestroy clears it only while it still points here. The
 * class also keeps weak references to the activities it has created. It handles IvsManager events
 * by showing dialogs, or by routing either to the current dictionary or to the dictionary finder.
 * onStart registers with IvsManager and onDestroy unregisters. In container and product start
 * modes, onStart also posts the start-up checks. The class applies theme branding to the action
 * bar and can warn before back leaves the task root.
 */
package com.torvibex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.ivsauth.UnavailableProductDialog;
import com.jalnovex.dictionary.french.ivsauth.UnavailableProductsDialog;
import com.jalnovex.dictionary.french.ivsauth.ResultDialog;
import com.jalnovex.dictionary.french.ivsauth.IvsManager;
import com.jalnovex.dictionary.french.ivsauth.IvsListener;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.NavDrawer;
import com.jalnovex.dictionary.french.NavigationHelper;
import com.jalnovex.dictionary.french.ProductType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.FilterCategory;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogBuilder;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.PreferenceGroup;
import com.jalnovex.dictionary.french.DictionarySwitcher;
import com.jalnovex.dictionary.french.ThemeChooser;
import com.jalnovex.dictionary.french.AppUtils;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.analytics.ProductInfo;
import com.evrivo.analytics.CommerceEvent;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.branding.ExitWarningMode;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.migration.LegacyMigrator;
import com.evrivo.settings.FeatureFlags;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActionBarActivity extends android.support.v7.app.ActionBarActivity implements IvsListener {

    /**
     * Raw list of WeakReference entries, one for each created activity. onCreate appends to it
     * after StaleActivityRemover has visited the existing entries.
     */
    static List activityRefs = new ArrayList();
    /**
     * The activity most recently created, started or resumed. Most handlers act only when it
     * equals this, so dialogs and navigation happen only on the foreground screen.
     */
    private static ActionBarActivity instance;
    /**
     * Shared by all activities. In ONCE mode it is reloaded from preferences on each back press.
     * processDeferredRunnables sets it back to false.
     */
    static boolean exitWarningShown = false;
    /**
     * The last dialog shown by this class's handlers. clearDialog sets it to null.
     */
    Dialog dialog;
    /**
     * False until the first onStart of the process completes. The start-up checks use this to tell
     * a first start from a later one.
     */
    private static boolean started;
    /**
     * Runs on every onPause while its referent is alive. It is not cleared after running, so it
     * can run again on a later pause.
     */
    private WeakReference pendingRunnable;
    /**
     * DoneCallbacks that are notified on every configuration change.
     */
    private List listeners;


    /**
     * Returns null for a null reference and for one whose activity has already been collected.
     */
    public static Activity getActivity(final WeakReference r) {
        return (r != null) ? (Activity) r.get() : null;
    }

    protected static void forEachActivity(ActivityVisitor visitor) {
        // Walking backwards lets a visitor remove the entry at the index it is given without
        // skipping any entry that has not been visited yet.
        for (int i = activityRefs.size() - 1; i >= 0; --i) {
            visitor.visit(i, (WeakReference) activityRefs.get(i));
        }
    }

    static {
        ActionBarActivity.started = false;
    }

    /**
     * Static helpers for the listener classes. They only drop the dialog reference, or finish the
     * activity while it is still current.
     */
    static void clearDialog(final ActionBarActivity activity) {
        activity.dialog = null;
    }

    static void finishIfCurrent(final ActionBarActivity activity) {
        if (activity.isCurrent()) {
            activity.finish();
        }
    }

    /**
     * Ends the TIMED exit warning: the next back press warns again.
     */
    static void processDeferredRunnables() {
        exitWarningShown = false;
    }

    public ActionBarActivity() {
        this.listeners = new ArrayList();
    }

    /**
     * Acts only on the current activity. If there is no current product, or its download state is
     * neither ASSETS nor DOWNLOADED, it refreshes the drawer and opens the finder with the ALL
     * filter. Otherwise it saves the finder as the last screen and switches to the product.
     */
    private void openCurrentDictionary() {
        if (ActionBarActivity.instance != this) {
            return;
        }
        CatalogProduct product = LaunchApplication.getCurrentProduct();
        final DictionaryStatus status = (product == null) ? null
                : DownloadManager.getInstance().getDownloadState(product, product.getDefaultGame());
        if (status == null || !status.matchesAny(DictionaryStatus.ASSETS, DictionaryStatus.DOWNLOADED)) {
            // The cast throws for activities that are not MainNavDrawerActivity. The empty catch
            // ignores that and any other exception, so navigation still runs.
            try {
                ((MainNavDrawerActivity) this).getDrawerController().notifyDataChanged();
            } catch (Exception ex) {}
            NavigationHelper.navigateOrDefer(null, this, AnalyticsEvent.FIND_DICTIONARY_STATE, FilterCategory.ALL);
            return;
        }
        NavigationHelper.saveLastScreen(AnalyticsEvent.FIND_DICTIONARY_STATE, FilterCategory.ALL.key);
        DictionarySwitcher.selectProductFromCatalog(this, product, status);
    }

    public final void addListener(final DoneCallback doneCallback) {
        this.listeners.add(doneCallback);
    }

    public final void setPendingRunnable(final Runnable runnable) {
        if (runnable == null) {
            this.pendingRunnable = null;
        }
        // A null runnable ends up as a reference to null, and onPause treats that as nothing to
        // run.
        this.pendingRunnable = new WeakReference(runnable);
    }

    /**
     * Reads the serializable extra "w". A missing intent or a missing extra yields UNSPECIFIED.
     */
    public ContentKind getStartMode() {
        ContentKind kind = (ContentKind) ((this.getIntent() != null)
                ? this.getIntent().getSerializableExtra("w") : null);
        return (kind != null) ? kind : ContentKind.UNSPECIFIED;
    }

    public final void removeListener(final DoneCallback doneCallback) {
        this.listeners.remove(doneCallback);
    }

    /**
     * Collects the products that are not recognized. On the current activity, one such product
     * gets a single-product dialog and several get a list dialog. For example, a list of three
     * with two unrecognized shows UnavailableProductsDialog. If no product is unrecognized, or
     * this is not the current activity, restoreDictionaryOnBack runs instead. Nothing happens
     * while the activity is finishing.
     */
    @Override
    public final void onProductsLoaded(final LinkedList linkedList) {
        if (!this.isFinishing()) {
            final LinkedList unrecognized = new LinkedList();
            for (final CatalogProduct next : (LinkedList<CatalogProduct>) linkedList) {
                if (!next.isRecognized()) {
                    unrecognized.add(next);
                }
            }
            if (unrecognized.size() == 1 && ActionBarActivity.instance == this) {
                (this.dialog = new UnavailableProductDialog(this, (CatalogProduct) unrecognized.get(0))
                        .setListener(new ActionBarDismissListener(this))).show();
                return;
            }
            if (unrecognized.size() > 1 && ActionBarActivity.instance == this) {
                (this.dialog = new UnavailableProductsDialog(this, unrecognized).setCallback(new ActionBarWindowListener(this))).show();
                return;
            }
            this.restoreDictionaryOnBack();
        }
    }

    /**
     * Subclasses may override this. By default it opens the current dictionary.
     */
    protected void restoreDictionary() {
        this.openCurrentDictionary();
    }

    /**
     * Runs from onCreate, onResume and onConfigurationChanged, and only when the branding supplies
     * a ThemeChooser.
     */
    protected void applyBranding() {
        // Check if action bar customization was set in the current selected theme
        final ThemeChooser theme = BrandingConfig.getInstance().getThemeChooser();
        if (theme != null) {
            // Set action bar background color
            final ActionBar supportActionBar = this.getSupportActionBar();
            supportActionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(theme.getBackgroundColorRes())));
            // 0x8 is the ActionBar DISPLAY_SHOW_TITLE flag. The next two calls set the title to
            // the opposite state and then back, so the final display options match the starting
            // ones.
            final boolean hasTitle = (supportActionBar.getDisplayOptions() & 0x8) != 0x0;
            supportActionBar.setDisplayShowTitleEnabled(!hasTitle);
            supportActionBar.setDisplayShowTitleEnabled(hasTitle);
        }
    }

    /**
     * Called from onProductsLoaded when no dialog is shown. Subclasses may override it.
     */
    protected void restoreDictionaryOnBack() {
        this.openCurrentDictionary();
    }

    @Override
    public final void onSyncReset() {
        // Shows a link-enabled result dialog on the current, non-finishing activity. The app name
        // fills %ivs_my%, and %email% becomes a mailto link that already carries the support
        // address. The %subject% replacement runs after that link has been inserted, so it fills
        // the link's subject with the URL-encoded subject text.
        if (!this.isFinishing() && ActionBarActivity.instance == this) {
            (this.dialog = new ResultDialog(this, Html.fromHtml(this.getString(R.string.ivs_account_inaccessible)
                    .replace("%ivs_my%",
                            BrandingConfig.getInstance().getDefaultAppName((Context) this))
                    .replace("%email%",
                            "<a href=\"mailto:%email%?subject=%subject%\">%email%</a>"
                                    .replace("%email%",
                                            BrandingConfig.getInstance().getSupportEmail()))
                    .replace("%subject%", Uri.encode(this.getString(R.string.ivs_account_inaccessible_email_subject)
                            .replace("%ivs_my%",
                                    BrandingConfig.getInstance().getDefaultAppName((Context) this)))))).withMovementMethod(new LinkMovementMethod())
                    .setCallback(new ActionBarResultListener(this))).show();
        }
    }

    /**
     * @return name of this screen to use for statistics reporting
     */
    protected String getScreenName() {
        // Subclasses may override this. By default it uses the class's simple name.
        return this.getClass().getSimpleName();
    }

    /**
     * Products whose ProductType is UNKNOWN go to onProductsLoaded and are then marked as
     * notified. onProductsLoaded filters again on isRecognized.
     */
    protected void checkDictionaries() {
        final LinkedList linkedList = new LinkedList();

        for (CatalogProduct next : (LinkedList<CatalogProduct>) ProductType.getAllProducts()) {
            if (ProductType.getType(next) == ProductType.UNKNOWN) {
                linkedList.add(next);
            }
        }

        if (!linkedList.isEmpty()) {
            new LinkedList();
            this.onProductsLoaded(linkedList);
            for (CatalogProduct next : (LinkedList<CatalogProduct>) linkedList) {
                ProductType.markNotified(next);
            }
        } else if (AppUtils.shouldShowAds()) {
            LaunchApplication app = LaunchApplication.getInstance();
            if (app.session != null) {
                app.session.refresh();
            }

            if (getStartMode().isProduct()) {
                NavigationHelper.openLastScreen(this);
            } else if (MainNavDrawerActivity.class.isAssignableFrom(this.getClass())) {
                NavDrawer navDrawer = ((MainNavDrawerActivity)this).getDrawerController();
                if (navDrawer != null) {
                    navDrawer.refresh();
                }
            }
        }
    }

    @Override
    public final boolean hasPendingWork() {
        // Always returns true, but acts only on the current activity.
        if (ActionBarActivity.instance == this) {
            if (!this.getStartMode().isProduct()) {
                // The Drawer preference "lw" holds the last screen key. A stored value equal to
                // the manage-dictionaries key reopens that screen, and any other value opens the
                // finder.
                final String lastScreen = PreferenceGroup.getPreferences(LaunchApplication.getInstance(), PreferenceGroup.Drawer)
                        .getString("lw", null);
                if (AnalyticsEvent.MY_DICTIONARIES_MANAGE.key.equals(lastScreen)) {
                    NavigationHelper.navigateOrDefer(null, this, AnalyticsEvent.MY_DICTIONARIES_MANAGE, null);
                } else {
                    NavigationHelper.navigateOrDefer(null, this, AnalyticsEvent.FIND_DICTIONARY_STATE, FilterCategory.ALL);
                }
            } else if (BrandingConfig.getInstance().isProductCheckEnabled() &&  LaunchApplication.getCurrentProduct() != null
                    && !LaunchApplication.isDemoLicense() && (!LaunchApplication.getCurrentProduct().isKnown())) {

                (this.dialog = new UnavailableProductDialog(this, LaunchApplication.getCurrentProduct())
                        .setListener(new ActionBarFinishListener(this))).show();
            } else {
                this.openCurrentDictionary();
            }
        }
        return true;
    }

    public final boolean isCurrent() {
        return this == ActionBarActivity.instance;
    }

    /**
     * Returns null when the content view is missing or is not a ViewGroup.
     */
    protected final ViewGroup getContentContainer() {
        final View viewById = this.findViewById(android.R.id.content);
        ViewGroup viewGroup = null;
        if (viewById != null && viewById instanceof ViewGroup) {
            viewGroup = (ViewGroup) viewById;
        }
        return viewGroup;
    }

    @Override
    public void onBackPressed() {
        // DISABLED, or any activity that is not the task root, always gets the normal back action.
        // Otherwise the first press shows a toast and sets the flag, and a later press while the
        // flag is set leaves.
        final int mode = BrandingConfig.getInstance().getExitWarningMode();
        SharedPreferences preferences = FeatureFlags.getPreferences();
        if (mode == ExitWarningMode.ONCE) {
            exitWarningShown = preferences.getBoolean("exit_wrn_shown", false);
        }
        if (this.isTaskRoot() && mode != ExitWarningMode.DISABLED) {
            if (!exitWarningShown) {
                CoreUtils.showMessageToast(this, this.getString(R.string.leave_warning));
                exitWarningShown = true;
                if (mode == ExitWarningMode.ONCE) {
                    // In ONCE mode the flag is persisted, so the warning is not shown again in
                    // later runs that read the same preferences.
                    preferences.edit().putBoolean("exit_wrn_shown", true).apply();
                }
                if (mode == ExitWarningMode.TIMED) {
                    // In TIMED mode a deferred runnable is posted to run 5000 ms after the
                    // warning.
                    new Handler().postDelayed(new ActionBarDeferredRunnable(this), 5000L);
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Listeners are notified before the branding is applied again.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((DoneCallback) iterator.next()).onDone();
        }
        this.applyBranding();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActionBarActivity.instance = this;
        // A current product without a full license is tracked with its ProductInfo and a PROMO or
        // DEMO event. All other cases are tracked as a plain screen.
        if (LaunchApplication.getCurrentProduct() != null && !LaunchApplication.isFullLicense()) {
            final CatalogProduct product = LaunchApplication.getCurrentProduct();
            final ProductInfo productInfo = new ProductInfo(product);
            LaunchApplication.getInstance().getEngine().trackScreenProduct(this.getScreenName(), productInfo, LaunchApplication.isPromoLicense()
                    ? CommerceEvent.PROMO : CommerceEvent.DEMO);
        } else {
            LaunchApplication.getInstance().getEngine().trackScreen(this.getScreenName());
        }
        // Visiting runs before this activity is added, so its own reference is not among the
        // visited entries.
        forEachActivity(new StaleActivityRemover(this));
        ActionBarActivity.activityRefs.add(new WeakReference(this));
        this.applyBranding();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer activity may already have taken the instance, so it is cleared only while it
        // still points here.
        if (ActionBarActivity.instance == this) {
            ActionBarActivity.instance = null;
        }
        IvsManager.getInstance().removeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The runnable is read again inside the check. It can only be cleared between the two
        // reads if it is collected in that short interval.
        if (this.pendingRunnable != null && this.pendingRunnable.get() != null) {
            ((Runnable) this.pendingRunnable.get()).run();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionBarActivity.instance = this;
        // Posting defers the recheck until after onResume returns. ActivityHelperRunnable is
        // posted in every mode.
        if (this.getStartMode().isOneOf(ContentKind.CONTAINER, ContentKind.PRODUCT)) {
            new Handler().post(new ActivityRecheckRunnable(this));
        }
        new Handler().post(new ActivityHelperRunnable(this));
        this.applyBranding();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActionBarActivity.instance = this;
        IvsManager.getInstance().addListener((IvsListener) this);
        if (this.getStartMode().isOneOf(ContentKind.CONTAINER, ContentKind.PRODUCT)) {
            // !started is true only on the first onStart of the process, because the field is
            // static.
            IvsManager.startBackgroundCheck(this.getApplicationContext(), !ActionBarActivity.started);
            final boolean firstStarted;
            new Handler().post(new ActivityStateRunnable(this, firstStarted = !ActionBarActivity.started));
        }
        // Premium only. The "sound_offered" key is written with commit before the dialog is shown,
        // so the offer appears once whatever the user answers.
        if (ProductCatalog.getInstance().isPremium()
                && !PreferenceGroup.getPreferences(this, PreferenceGroup.Bases).contains("sound_offered")) {
            PreferenceGroup.getPreferences(this, PreferenceGroup.Bases).edit().putBoolean("sound_offered", true).commit();
            // The offer checks only the first product in the catalog.
            final CatalogProduct product = (CatalogProduct) ProductCatalog.getInstance().getProducts().get(0);
            if (product.needsSoundDownload()) {
                CommonDialog.create(this, new DialogBuilder().withTitle((String) null).withMessage((CharSequence) this.getResources().getString(R.string.offer_download))
                        .withButtons(EnumSet.of(DialogButton.NEGATIVE.setLabel(this.getResources().getString(R.string.no_offer)),
                                DialogButton.POSITIVE.setLabel(this.getResources().getString(R.string.yes_offer))),
                                new ManageDictionariesListener(this))).show();
            }
        }
        // On premium builds the migration runs on every start until isNothingDeleted returns true.
        if (ProductCatalog.getInstance().isPremium() && !LegacyMigrator.isNothingDeleted()) {
            LegacyMigrator.migrate(this);
        }
        // Set last, so every check above still sees the first start as unstarted.
        ActionBarActivity.started = true;
    }
}
