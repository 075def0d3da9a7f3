/*
 * Holds process-wide state for the app: the single instance, set in the constructor, and the
 * current catalog product, license edition and base name as static fields, plus one shared
 * InputController session. setProduct saves the product triple to shared preferences, using
 * separate files for normal and OD API mode, and getCurrentProduct loads it lazily, while
 * reloadState resyncs it. Sessions are created on demand by getSessionFor, getSession and
 * connectSession, and are released on a product change, on terminate, or when external storage
 * stops being a directory. onCreate records the first launch date once and starts the news,
 * media-mount, commerce-tracking, tablet-flag and pending-request components.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.MediaMountWatcher;
import com.jalnovex.dictionary.french.NewsNotificationProvider;
import com.jalnovex.dictionary.french.PreferenceGroup;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.ivsauth.IvsManager;
import com.torvibex.LaunchTarget;
import com.torvibex.component.news.DebugLog;
import com.torvibex.component.news.NewsComponent;
import com.torvibex.component.news.NewsManager;
import com.evrivo.analytics.CommerceTracker;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.AppState;
import com.evrivo.core.InputController;
import com.evrivo.core.SessionCache;
import com.evrivo.core.migration.LegacyMode;

import java.io.File;

public class LaunchApplication extends Application
{
    private static AppEdition licenseType;
    /**
     * The last external files directory seen as an existing directory, used when the platform
     * returns no directory.
     */
    private static File cachedExternalDir;
    /**
     * Assigned in the constructor, so the static helpers that use it work only after the
     * Application object exists.
     */
    private static LaunchApplication instance;
    /**
     * Chooses the preferences file and blocks in-app lists; no method shown here turns it off
     * again.
     */
    private static boolean odApiMode = false;
    private static boolean primaryFlag;
    private static boolean secondaryFlag;

    private static CatalogProduct currentProduct;
    private static String baseName;

    public InputController session;
    private CommerceTracker engine;

    public static String clearProductAction = "clear_product";

    public LaunchApplication() {
        instance = this;
    }

    public static LaunchApplication getInstance() {
        return instance;
    }

    /**
     * LegacyMode.SOUND sets the primary flag and any other mode sets the secondary one; neither
     * flag is ever cleared here.
     */
    public static void markModeFlag(int mode) {
        if (mode == LegacyMode.SOUND) {
            primaryFlag = true;
        } else {
            secondaryFlag = true;
        }
    }

    public static void setLicenseType(AppEdition type) {
        licenseType = type;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    public static boolean isModeFlagSet(int mode) {
        return mode == LegacyMode.SOUND ? primaryFlag : secondaryFlag;
    }

    public static void enableOdApi() {
        LaunchApplication.odApiMode = true;
    }

    public static boolean isOdApi() {
        return odApiMode;
    }

    /**
     * In-app lists are offered to the app's own screens, not to clients of the OD API.
     */
    public static boolean isInAppAllowed() {
        return !odApiMode;
    }

    /**
     * Returns null when no id is stored or the catalog does not know it, and leaves the static
     * fields unchanged.
     */
    public static CatalogProduct loadLastProduct() {
        String id = getPrefs().getString("last_product_id", null);
        return id != null ? ProductCatalog.getInstance().findProduct(id) : null;
    }

    /**
     * Loads from preferences on first use and also overwrites licenseType and baseName. When
     * nothing valid is stored it stays null and is retried on every call.
     */
    public static CatalogProduct getCurrentProduct() {
        if (currentProduct == null) {
            EditionInfo data = loadSavedProduct();
            if (data != null) {
                currentProduct = data.language;
                licenseType = data.edition;
                baseName = data.productCode;
            }
        }
        return currentProduct;
    }

    public static AppEdition getLicenseType() {
        return licenseType;
    }

    /**
     * Removes the keys from the Drawer preference group and clears only currentProduct;
     * licenseType and baseName keep their values until the next load.
     */
    public static void clearLastProduct() {
        PreferenceGroup.getPreferences(instance, PreferenceGroup.Drawer)
                .edit()
                .remove("last_product_id")
                .remove("lw")
                .remove("lp")
                .apply();
        currentProduct = null;
    }

    /**
     * Updates only the fields whose saved value is non-null and differs, and returns true if any
     * changed. If the saved product matches the current one but the edition differs, only
     * licenseType changes and the result is true. Null saved values never clear a field.
     */
    public static boolean reloadState() {
        boolean updated = false;
        EditionInfo newState = loadSavedProduct();
        if (newState != null)
        {
            if (newState.language != null && !newState.language.equals(currentProduct)) {
                currentProduct = newState.language;
                updated = true;
            }
            if (newState.edition != null && !newState.edition.equals(licenseType)) {
                licenseType = newState.edition;
                updated = true;
            }
            if (newState.productCode != null && !newState.productCode.equals(baseName)) {
                baseName = newState.productCode;
                updated = true;
            }
        }
        return updated;
    }

    public static boolean isFullLicense() {
        return licenseType == AppEdition.FULL;
    }

    public static boolean isDemoLicense() {
        return licenseType == AppEdition.DEMO;
    }

    public static boolean isPromoLicense() {
        return licenseType == AppEdition.PROMO;
    }

    public static String getBaseName() {
        return baseName;
    }
    /**
     * Reads the value that onCreate wrote once to the "lapp" file.
     */
    public static String getFirstLaunchDate() {
        return instance.getSharedPreferences("lapp", Context.MODE_MULTI_PROCESS)
                .getString("lafd", null);
    }
    /**
     * When the platform returns null the cached directory is used, and an existing directory
     * refreshes the cache. A path that exists but is not a directory while a session is live
     * releases the session and retries once. The retry returns at once because hasSession is now
     * false.
     */
    public static File getExternalStorageDir() {

        LaunchApplication app = LaunchApplication.instance;
        File dir = app.getExternalFilesDir(null);
        if (dir == null) {
            dir = cachedExternalDir;
        } else if (dir.isDirectory()) {
            cachedExternalDir = dir;
        }

        if (dir == null || dir.isDirectory() || !app.hasSession()) {
            return dir;
        }

        // release session and retry
        app.releaseSession();
        return getExternalStorageDir();
    }
    private static SharedPreferences getPrefs()
    {
        String name = odApiMode ? "lapp_odapi" : "lapp_normal";
        // Mode 4 is Context.MODE_MULTI_PROCESS, chosen when the preference group runs
        // multi-process or in OD API mode.
        int mode = PreferenceGroup.isMultiProcess() || odApiMode ? 4 : 0;
        return instance.getSharedPreferences(name, mode);
    }

    /**
     * Returns null when no id is stored or the catalog cannot find it. The edition defaults to
     * FULL's code when "mode" is missing, and productCode may be null.
     */
    private static EditionInfo loadSavedProduct() {
        EditionInfo info = null;
        SharedPreferences prefs = getPrefs();

        String id = prefs.getString("last_product_id", null);
        EditionInfo state = new EditionInfo();
        if (id != null) {
            state.language = ProductCatalog.getInstance().findProduct(id);
            if (state.language != null) {
                state.edition = AppEdition.fromCode(prefs.getString("mode", AppEdition.FULL.code));

                state.productCode = prefs.getString("base", null);
                info = state;
            }
        }
        return info;
    }

    private InputController createSession() {
        // Any existing session is released first, so at most one session is live at a time.
        releaseSession();

        session = new InputController();
        session.init(this);

        return session;
    }

    private void releaseSession() {
        if (session != null) {
            // The session cache is cleared before the session itself is released.
            SessionCache.clear();
            session.release();
            session = null;
        }
    }

    /**
     * Creates the session on demand and returns whatever attach returns for the activity.
     */
    public final InputController getSessionFor(Activity legion) {
        InputController commander = (session != null) ? session : createSession();
        return commander.attach(legion);
    }

    public final void setProduct(CatalogProduct product, AppEdition edition, String baseName) {
        setProduct(product, edition, baseName, true);
    }

    public final void setProduct(CatalogProduct product, AppEdition edition, String baseName, boolean reuseSession)
    {
        // set product as current

        if (!PreferenceGroup.isLegacyMode()) {
            getPrefs().edit()
                    .putString("last_product_id", product.id)
                    .putString("mode", edition.code)
                    .putString("base", baseName)
                    .apply();
        }
        // The old session, branding and app state are torn down before the static fields switch to
        // the new product.
        releaseSession();
        BrandingConfig.resetInstance();
        AppState.reset();

        LaunchApplication.currentProduct = product;
        LaunchApplication.licenseType = edition;
        LaunchApplication.baseName = baseName;

        // When reuseSession is false no session exists afterward until one of the getters creates
        // it.
        if (reuseSession) {
            createSession(); // create new session bound to new product
        }
    }

    public final void setProduct(CatalogProduct product, LaunchTarget dictionary, boolean reuseSession) {
        // The target's dictionary field becomes the edition and its title becomes the base name.
        setProduct(product, dictionary.dictionary, dictionary.title, reuseSession);
    }

    public final InputController connectSession(Activity legion) {
        InputController commander = getSessionFor(legion);
        if (!commander.isOpen()) {
            // The result of open is not checked, so the returned session may still be closed.
            commander.open(true);
        }
        return commander;
    }

    public final CommerceTracker getEngine() {
        return engine;
    }

    public final boolean hasSession() {
        return session != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences prefs = instance.getSharedPreferences("lapp", 4);
        // The date is written only when the key is missing, so it keeps the first launch date.
        if (!prefs.contains("lafd")) {
            prefs.edit().putString("lafd", AppUtils.today()).apply();
        }

        MediaMountWatcher.getInstance().register();

        NewsManager nm = NewsManager.getInstance();
        NewsComponent.instance = new NewsNotificationProvider(this);
        DebugLog.setEnabled(NewsComponent.instance.isDebugEnabled());
        nm.start(this);

        engine = new CommerceTracker(this);

        TabletLayoutHelper.initTabletFlags(this);

        IvsManager.syncPendingRequests(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        releaseSession();
    }

    public final boolean isSessionReady() {
        return session != null && session.isOpen();
    }

    public final boolean isSessionIdle() {
        // Idle means the session exists, is open and is not busy.
        return isSessionReady() && !session.isBusy();
    }

    public final InputController getSession() {
        return session != null ? session : createSession();
    }

    public final String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this process's pid against the running processes, returning "" when none
        // matches.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return "";
    }
}
