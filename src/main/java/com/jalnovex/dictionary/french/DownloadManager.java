/*
 * Central download and status registry for product bases. A lazily built singleton wraps an
 * HttpDownloader and keeps per-URL caches of asset presence, resolved status and active download
 * tasks. It relays downloader state changes to registered DownloadCallback objects by broadcasting
 * them and reading them back in a receiver. getDownloadState is the main query: it resolves a base
 * to assets, downloading, downloaded or missed and caches the answer, which later checks of an
 * active download or a deletion drop again. Static helpers pick a storage volume before a download
 * starts and build the spannable labels for download and downloaded buttons.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Pair;
import android.widget.TextView;

import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.download.DownloadCallback;
import com.jalnovex.dictionary.french.download.DownloadState;
import com.jalnovex.dictionary.french.downloaddialogs.StorageDialog;
import com.torvibex.component.http_downloader.DownloadEvent;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.component.http_downloader.DownloadRequest;
import com.torvibex.component.http_downloader.DownloadStatus;
import com.torvibex.component.http_downloader.DownloadTask;
import com.torvibex.component.http_downloader.HttpDownloader;
import com.torvibex.component.http_downloader.DiskSpace;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.helpers.ActionBarHelper;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.UserAgentBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class DownloadManager
{
    private static DownloadManager instance;
    /**
     * Maps a URL to the DownloadTask of a download the downloader reported active. anyInProgress
     * and getDownloadTask read it, and the cancel paths stop or remove its keys.
     */
    private HashMap callbacks;
    Context context;
    HttpDownloader downloader;
    /**
     * Maps a URL to a cached DictionaryEntry with the last resolved status and, when downloaded,
     * the file path. getDownloadState fills it, and it is cleared when a download becomes active
     * or a base is deleted.
     */
    private HashMap tasks;
    /**
     * DownloadCallback objects that onStatusBroadcast notifies.
     */
    List listeners;
    /**
     * Maps a URL to whether the base ships in the app assets: ASSETS once found, MISSED once
     * looked up without success. The asset search therefore runs at most once per URL.
     */
    private HashMap states;

    /**
     * Routes the downloader's finished events and notifications back to this manager, and
     * registers the receiver for the manager's own state broadcasts.
     */
    private DownloadManager(Context context)
    {
        listeners = new ArrayList();
        this.context = context;
        downloader = new HttpDownloader(context, new DownloadNotificationProvider(this, (byte)0));
        downloader.setOnFinishedListener(new DownloadFinishedListener(this));
        // Listens for DownloadCallback.downloadAction, the action that sendStateBroadcast sends.
        context.registerReceiver(new DownloadReceiver(this), new IntentFilter(DownloadCallback.downloadAction));
        states = new HashMap(50);
        tasks = new HashMap(50);
        callbacks = new HashMap(50);
    }

    /**
     * Label for a base not yet downloaded, with the base's own size and no strikethrough.
     */
    public static SpannableStringBuilder buildDownloadLabel(Context context, CatalogProduct product, ProductBase base, TextView textview, Float sizeScale, Float alpha)
    {
        return buildLabel(context, true, product, base, textview, sizeScale, alpha, false, Long.valueOf(base.getSize()));
    }

    /**
     * Uses the downloaded wording, strikes through the whole text and shows the given size in
     * place of the base's size.
     */
    public static SpannableStringBuilder buildDownloadLabelWithSize(Context context, CatalogProduct product, ProductBase base, TextView textview, Float sizeScale, Float alpha, Long size)
    {
        return buildLabel(context, false, product, base, textview, sizeScale, alpha, true, size);
    }

    /**
     * Picks a template by base type and download flag, fills %size% (and %lang% for sound and game
     * bases), then styles the size text. Any type other than DICT, SOUND, PICT and GAME throws
     * IllegalArgumentException.
     */
    private static SpannableStringBuilder buildLabel(Context context, boolean download, CatalogProduct product, ProductBase base, TextView textview, Float sizeScale, Float alpha, boolean strikethrough, Long size)
    {
        String label;
        byte gameChoice;
        label = null;
        gameChoice = -1;
        switch (base.getType())
        {
        default:
            throw new IllegalArgumentException();

        case DICT:
            label = context.getString(BrandingConfig.getInstance().getDownloadLabelRes(context, download, product));
            break;

        case SOUND:
            String soundLanguage = BrandingConfig.getInstance().getLanguageLabel(base);
            String soundLabel;
            if (download)
                soundLabel = context.getString(R.string.download_sound);
            else
                soundLabel = context.getString(R.string.downloaded_sound);
            label = soundLabel.replace("%lang%", soundLanguage);
            break;

        case PICT:
            String key;
            if (download)
                key = "download_pict";
            else
                key = "downloaded_pict";
            label = AppUtils.getStringByName(key);
            break;

        // gameChoice stays -1 in the downloaded case, which falls to the default branch.
        case GAME:
            if (download)
                gameChoice = 1;
            switch (gameChoice)
            {
            default:
                label = context.getString(R.string.downloaded_game);
                break;

            case 1:
                label = context.getString(R.string.download_game);
                break;
            }
            // The language name comes from the base's ISO code and is localised through the app's
            // string resources.
            label = label.replace("%lang%", context.getString(AppUtils.getLangStringId(context.getResources(), LanguageInfo.fromIsoCode(base.getLanguage()).nameKey)));
            break;
        }
        // Position of the placeholder in the template. The size spans start there in the final
        // text, because the replace leaves the text before the first placeholder unchanged.
        int start = label.indexOf("%size%");
        String sizeText = AppUtils.formatSize(size.longValue());
        String text = label.replace("%size%", sizeText);
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(text);
        // The size text keeps the view's color with its alpha scaled by the given factor
        if (alpha != null && alpha.floatValue() <= 1.0F && alpha.floatValue() >= 0.0F)
            spannablestringbuilder.setSpan(new ForegroundColorSpan((int)((float)(0xff & textview.getCurrentTextColor() >>> 24) * alpha.floatValue()) << 24 | textview.getCurrentTextColor() & 0xffffff), start, start + sizeText.length(), 33);
        // The size text is scaled only for a factor from 0 to 1 inclusive.
        if (sizeScale != null && sizeScale.floatValue() <= 1.0F && sizeScale.floatValue() >= 0.0F)
            spannablestringbuilder.setSpan(new RelativeSizeSpan(sizeScale.floatValue()), start, start + sizeText.length(), 33);
        // The strikethrough covers the whole label, not just the size.
        if (strikethrough)
            spannablestringbuilder.setSpan(new StrikethroughSpan(), 0, text.length(), 33);
        return spannablestringbuilder;
    }

    /**
     * Creates the manager from the application instance on the first call.
     */
    public static DownloadManager getInstance()
    {
        if (instance == null)
            instance = new DownloadManager(LaunchApplication.getInstance());
        return instance;
    }

    /**
     * File a base occupies on a volume: the volume root plus the base's file name.
     */
    public static File getBaseFile(ProductBase base, StorageVolume storagevolume)
    {
        return new File(((StorageVolume)storagevolume).path, base.getFileName());
    }

    /**
     * Reads the path saved under llbf_ plus the product id, and removes the key when it holds a
     * value, so a saved path can be read this way only once. getDownloadState reads the key
     * directly so that it stays.
     */
    static String getSavedPath(CatalogProduct product)
    {
        String s = PreferenceGroup.getPreferences(LaunchApplication.getInstance(), PreferenceGroup.Bases).getString((new StringBuilder()).append("llbf_").append(product.id).toString(), null);
        if (!TextUtils.isEmpty(s))
            PreferenceGroup.getPreferences(LaunchApplication.getInstance(), PreferenceGroup.Bases).edit().remove((new StringBuilder()).append("llbf_").append(product.id).toString()).apply();
        return s;
    }

    /**
     * Always shows the storage dialog. When the volumes include no emulated or non-removable one,
     * internal storage is appended to the choices first.
     */
    public static void startDownloadWithChecks(Activity activity, CatalogProduct product, ProductCallback2 productcallback, Runnable runnable)
    {
        LinkedList linkedlist = StorageVolumes.getVolumes();
        if (StorageVolumes.hasEmulatedVolume(linkedlist) || StorageVolumes.hasNonRemovable(linkedlist))
        {
            StorageDialog.show2(activity, product, linkedlist, runnable, new DictionaryPermissionCallback(productcallback, activity, runnable), new DownloadConfirmHandler(activity, productcallback, runnable));
        } else
        {
            linkedlist.add(StorageVolumes.internalStorage);
            StorageDialog.show2(activity, product, linkedlist, runnable, new DictionaryPermissionCallback(productcallback, activity, runnable), new DownloadConfirmHandler(activity, productcallback, runnable));
        }
    }

    /**
     * Asks for a destination only when there is a real choice. With no volumes, or exactly one
     * that is emulated or non-removable, it downloads straight to that volume (internal storage if
     * there is none) after AppUtils.verifyDownload and a network check. For example, a single
     * removable card gets the dialog, with internal storage added as a second option.
     */
    public static void ensureDownloadable(Activity activity, ProductBase base, Transformer transformer)
    {
        LinkedList linkedlist = StorageVolumes.getVolumes();
        if (!linkedlist.isEmpty() && (linkedlist.size() != 1 || !((StorageVolume)linkedlist.getFirst()).emulated && ((StorageVolume)linkedlist.getFirst()).removable))
        {
            if (AppUtils.checkNetworkOrToast(activity))
            {
                if (!StorageVolumes.hasEmulatedVolume(linkedlist) && !StorageVolumes.hasNonRemovable(linkedlist))
                    linkedlist.add(StorageVolumes.internalStorage);
                StorageDialog.createDestinationDialog(activity, base, linkedlist, new DownloadCheckCallback(base, activity, transformer));
            }
        } else
        {
            StorageVolume storagevolume;
            if (linkedlist.isEmpty())
                storagevolume = StorageVolumes.internalStorage;
            else
                storagevolume = (StorageVolume)linkedlist.getFirst();
            if (AppUtils.verifyDownload(activity, storagevolume, base) && AppUtils.checkNetworkOrToast(activity))
                transformer.transform(storagevolume);
        }
    }

    // Forwards a broadcast download update to the registered listeners
    static void onStatusBroadcast(DownloadManager manager, Intent intent)
    {
        // Nothing is parsed when no callback is registered or the intent has no extras. An
        // exception from parsing or from a callback is printed, and the callbacks after it in the
        // list get nothing.
        if (!manager.listeners.isEmpty())
        {
            Bundle extras = intent.getExtras();
            if (extras != null && !extras.isEmpty())
            {
                try
                {
                    DownloadState downloadinfo = new DownloadState(extras);
                    Iterator iterator = manager.listeners.iterator();
                    while (iterator.hasNext())
                        ((DownloadCallback)iterator.next()).onDownloadChanged(downloadinfo);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        }
    }

    // Broadcasts state changes of a download task
    static void sendStateBroadcast(DownloadManager manager, DownloadTask downloadtask, DownloadEvent eventtype)
    {
        // Only STATE events are broadcast; every other event type is dropped here. The state
        // travels as a Bundle built by DownloadState, which onStatusBroadcast turns back into a
        // DownloadState.
        if (eventtype == DownloadEvent.STATE)
        {
            try
            {
                Intent intent = new Intent(DownloadCallback.downloadAction);
                intent.putExtras(new DownloadState(downloadtask, eventtype).getBundle());
                manager.context.sendBroadcast(intent);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Stores the path that getDownloadState can later report as an UPDATE-mode download for a
     * non-demo dictionary.
     */
    static void saveSavedPath(CatalogProduct product, String s)
    {
        PreferenceGroup.getPreferences(LaunchApplication.getInstance(), PreferenceGroup.Bases).edit().putString((new StringBuilder()).append("llbf_").append(product.id).toString(), s).apply();
    }

    /**
     * Tries every dictionary base that the product's filter returns and goes on after failures.
     * The product becomes current if at least one download started.
     */
    public static boolean downloadAllDictionaries(Activity activity, CatalogProduct product)
    {
        boolean flag = false;
        Iterator iterator = product.filterGames(true, new BaseType[] {
            BaseType.DICT
        }).iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            ProductBase base = (ProductBase)iterator.next();
            if (tryDownload(activity, product, base))
                flag |= true;
        } while (true);
        if (((flag) ? 1 : 0) != 0)
            DictionarySwitcher.setCurrentProduct(product);
        return flag;
    }

    /**
     * Volumes are tried in the order getVolumesWithInternal returns them, and the first with room
     * for the base's missing bytes is used. A failed network check ends the search without trying
     * other volumes; if no volume has room, the insufficient-space toast is shown.
     */
    public static boolean tryDownload(Activity activity, CatalogProduct product, ProductBase base)
    {
        Iterator iterator = StorageVolumes.getVolumesWithInternal().iterator();
        boolean flag;
        do
        {
            if (!iterator.hasNext())
            {
                AppUtils.showInsufficientSpaceToast(activity);
                flag = false;
                break;
            }
            StorageVolume storagevolume = (StorageVolume)iterator.next();
            if (DiskSpace.hasEnoughSpace(new File(storagevolume.path), base.getMissingBytes(storagevolume)))
            {
                if (!AppUtils.checkNetworkOrToast(activity))
                {
                    flag = false;
                    break;
                }
                getInstance().startDownload(product, base, (StorageVolume)storagevolume);
                flag = true;
                break;
            }
        } while (true);
        return flag;
    }

    /**
     * An intent without an info_status extra counts as a success.
     */
    public static boolean isSuccessIntent(Intent intent)
    {
       return  !intent.hasExtra("info_status")
                || DownloadStatus.SUCCESSFULL == (intent.getSerializableExtra("info_status"));
    }

    /**
     * Package-level entry to handleTaskResult, passing a task to remember while the URL is active.
     */
    static boolean updateTaskState(DownloadManager manager, String url, DownloadTask downloadtask)
    {
        return manager.handleTaskResult(url, downloadtask);
    }

    /**
     * Keeps callbacks in step with the downloader. For an active URL it drops the cached status,
     * so the status is resolved again after the download, and it stores the task when one is
     * given. For an inactive URL it forgets the task. The return value tells whether the URL is
     * active.
     */
    private boolean handleTaskResult(String url, DownloadTask downloadtask)
    {
        if (downloader.isActive(DownloadRequest.keyFor(url)))
        {
            tasks.remove(url);
            if (downloadtask != null)
                callbacks.put(url, downloadtask);
            return true;
        } else
        {
            callbacks.remove(url);
            return false;
        }
    }

    /**
     * True when any given volume holds the base file at exactly its expected size; a missing file
     * reads as length 0 under File.length.
     */
    public static boolean hasCompleteFile(StorageVolume storagevolumes[], ProductBase base)
    {
        boolean flag = false;
        int count = storagevolumes.length;
        for (int j = 0; j < count; j++)
            if (getBaseFile(base, storagevolumes[j]).length() == base.getSize())
            {
                flag = true;
                break;
            }

        return flag;
    }

    /**
     * Label for a base already on disk: downloaded wording, the base's own size and no
     * strikethrough.
     */
    public static SpannableStringBuilder buildDownloadedLabel(Context context, CatalogProduct product, ProductBase base, TextView textview, Float sizeScale, Float alpha)
    {
        return buildLabel(context, false, product, base, textview, sizeScale, alpha, false, Long.valueOf(base.getSize()));
    }

    /**
     * Consumes the saved path through getSavedPath, so the preference key is removed even when
     * deleting the file fails. Returns true only if the file was deleted.
     */
    private static boolean deleteSavedPath(CatalogProduct product)
    {
        String s = getSavedPath(product);
        return !TextUtils.isEmpty(s) && (new File(s)).delete();
    }

    /**
     * Checks presence only: any regular file with the base's name on any volume counts, whatever
     * its size, so a partial download counts too.
     */
    public static boolean anyFileDownloaded(List list)
    {
        Iterator iterator = list.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            ProductBase base = (ProductBase)iterator.next();
            Iterator volumeIterator = StorageVolumes.getVolumesWithInternal().iterator();
            while (volumeIterator.hasNext())
                if (getBaseFile(base, (StorageVolume)volumeIterator.next()).isFile())
                    return true;
        } while (true);
        return false;
    }

    /**
     * A base is in progress when its URL has a task recorded in callbacks.
     */
    public static boolean anyInProgress(List list)
    {
        boolean flag = false;
        Iterator iterator = list.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            if (getInstance().callbacks.containsKey(((ProductBase)iterator.next()).getUrl()))
            {
                flag = true;
                break;
            }
        } while (true);
        return flag;
    }

    /**
     * Drops every cached status, so the next getDownloadState call checks the downloader and the
     * disk again.
     */
    public static void clearFailedCache()
    {
        getInstance().tasks.clear();
    }

    /**
     * Keys are gathered first and then removed through one editor with a single apply. Only keys
     * that start with llbf_ are touched; the files they point to stay.
     */
    private static void clearSavedPaths()
    {
        LinkedList linkedlist = new LinkedList();
        Iterator iterator = PreferenceGroup.getPreferences(LaunchApplication.getInstance(), PreferenceGroup.Bases).getAll().entrySet().iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            Map.Entry entry = (Map.Entry)iterator.next();
            if (entry.getKey() != null && ((String)entry.getKey()).startsWith("llbf_"))
                linkedlist.add(entry.getKey());
        } while (true);
        SharedPreferences.Editor editor = PreferenceGroup.getPreferences(LaunchApplication.getInstance(), PreferenceGroup.Bases).edit();
        for (Iterator keyIterator = linkedlist.iterator(); keyIterator.hasNext(); editor.remove((String)keyIterator.next()));
        editor.apply();
    }

    /**
     * Tells each DownloadStateListener among the downloader's listeners, through onStart2, that
     * the set of downloads changed; other listener types are skipped.
     */
    private void onDownloadsChanged()
    {
        Iterator iterator = downloader.getListeners().iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            DownloadListener listener = (DownloadListener)iterator.next();
            if (listener instanceof DownloadStateListener)
                ((DownloadStateListener)listener).onStart2();
        } while (true);
    }

    /**
     * Counterpart that calls onFinish on each DownloadStateListener after files were deleted.
     */
    private void onDownloadsPaused()
    {
        Iterator iterator = downloader.getListeners().iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            DownloadListener listener = (DownloadListener)iterator.next();
            if (listener instanceof DownloadStateListener)
                ((DownloadStateListener)listener).onFinish();
        } while (true);
    }

    /**
     * Removes and returns the cached entry for a URL, or null when none is cached.
     */
    public final DictionaryEntry removeTask(String s)
    {
        return (DictionaryEntry)tasks.remove(s);
    }

    /**
     * Null unless handleTaskResult recorded a task for the base's URL.
     */
    public final DownloadTask getDownloadTask(ProductBase base)
    {
        return (DownloadTask)callbacks.get(base.getUrl());
    }

    public final void addListener(DownloadCallback downloadcallback)
    {
        listeners.add(downloadcallback);
    }

    /**
     * Builds a resumable request that carries the product and base as extras and saves to the
     * volume root under the base file name. Word-form bases, game bases and demos download without
     * a notification. After the start, state listeners are told and the action bar is enabled.
     */
    public final void startDownload(CatalogProduct product, ProductBase base, StorageVolume storagevolume)
    {
        BrandingConfig.getInstance();
        BrandingConfig.preloadIfNeeded(product, base);
        DownloadRequest coreTask = new DownloadRequest();
        coreTask.extras.put("product", product);
        coreTask.extras.put("base", base);
        coreTask.url = base.getUrl();
        coreTask.directory = new File(((StorageVolume)storagevolume).path);
        coreTask.fileName = base.getFileName();
        coreTask.size = base.getSize();
        coreTask.resumable = true;
        coreTask.showNotification = !Arrays.asList(new BaseType[] {
    BaseType.WORDFORM, BaseType.GAME
}).contains(base.getType()) && !base.isDemo();
        coreTask.headers = new LinkedList();
        coreTask.headers.add(new Pair("User-Agent", UserAgentBuilder.build(context)));
        downloader.start(coreTask);
        onDownloadsChanged();
        ActionBarHelper.setActionBarEnabled(context, true);
    }

    /**
     * Starts a ProductUpdateTask for the product with the given flag.
     */
    public final void fetchInfoAsync(CatalogProduct product, boolean flag)
    {
        (new ProductUpdateTask(this, product, flag)).execute(new Void[0]);
    }

    /**
     * Registers the listener directly with the downloader, where onDownloadsChanged and
     * onDownloadsPaused reach it if it is a DownloadStateListener.
     */
    public final void addDownloadTask(DownloadListener listener)
    {
        downloader.addListener(listener);
    }

    public final void enqueueRequest(DownloadRequest request)
    {
        downloader.enqueue(request);
    }

    /**
     * Cancels by deleting: the download is removed, and the base file is deleted from every
     * volume, internal storage included.
     */
    public final boolean cancelDownload(CatalogProduct product, ProductBase base)
    {
        return deleteBase(product, base, StorageVolumes.getVolumesWithInternal());
    }

    /**
     * Removes the active download, deletes the base file from each listed volume and drops its
     * cached status. Non-demo dictionaries also lose their saved-path file. Returns true when any
     * file was deleted.
     */
    public final boolean deleteBase(CatalogProduct product, ProductBase base, List list)
    {
        boolean flag = false;
        if (base != null)
        {
            String s = base.getUrl();
            if (callbacks.containsKey(s))
            {
                downloader.remove(DownloadRequest.keyFor(s));
                callbacks.remove(s);
            }
            StorageVolume storagevolume;
            // The non-short-circuit | makes delete run on every volume, even after one deletion
            // succeeded.
            for (Iterator iterator = list.iterator(); iterator.hasNext(); flag = getBaseFile(base, storagevolume).delete() | flag)
                storagevolume = (StorageVolume)iterator.next();

            tasks.remove(s);
            // Game bases skip the saved-path cleanup and the listener notice.
            if (base.getType() != BaseType.GAME)
            {
                if (base.getType() == BaseType.DICT && !base.isDemo())
                    flag |= deleteSavedPath(product);
                if (flag)
                    onDownloadsPaused();
            }
        }
        return flag;
    }

    public final boolean cancelIfDownloading(CatalogProduct product, ProductBase... bases)
    {
        boolean flag = false;
        // Only the first base is checked
        for (int j = 0; j <= 0; j++)
        {
            ProductBase base = bases[0];
            // getDownloadState may rescan the disk and fill the status cache before the
            // comparison.
            if (base != null && getDownloadState(product, base) == DictionaryStatus.DOWNLOADING)
            {
                // stop, unlike remove in deleteBase, leaves the URL in callbacks.
                downloader.stop(DownloadRequest.keyFor(base.getUrl()));
                onDownloadsChanged();
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Cancels and deletes every base of each product. flag |= evaluates cancelDownload for every
     * base, so none is skipped after the first success.
     */
    public final boolean cancelAll(List list)
    {
        boolean flag = false;
        Iterator iterator = list.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            CatalogProduct product = (CatalogProduct)iterator.next();
            Iterator baseIterator = product.getGames().iterator();
            while (baseIterator.hasNext())
            {
                ProductBase base = (ProductBase)baseIterator.next();
                flag |= cancelDownload(product, base);
            }
        } while (true);
        return flag;
    }

    /**
     * Null when no status is cached; otherwise the cached path info, which is null for a MISSED
     * entry.
     */
    public final UpdateInfo getUpdateInfo(ProductBase base)
    {
        DictionaryEntry dictionaryentry = (DictionaryEntry)tasks.get(base.getUrl());
        UpdateInfo updateinfo;
        if (dictionaryentry == null)
            updateinfo = null;
        else
            updateinfo = dictionaryentry.info;
        return updateinfo;
    }

    /**
     * The file that the base opens from: where its download left it, on whichever volume; else its
     * own file name.
     */
    public final String getOpenPath(CatalogProduct product, ProductBase base)
    {
        // getUpdateInfo is non-null here, because getDownloadState caches each DOWNLOADED status
        // together with its UpdateInfo.
        return getDownloadState(product, base) == DictionaryStatus.DOWNLOADED ? getUpdateInfo(base).name : base.getFileName();
    }

    /**
     * Resolves in this order: a null base gives null, an asset-shipped base gives ASSETS, an
     * active download gives DOWNLOADING, and a cached entry gives its status; otherwise the disk
     * is scanned and the result cached. The asset answer stays in states for good, the rest stays
     * in tasks until removed.
     */
    public final DictionaryStatus getDownloadState(CatalogProduct product, ProductBase base)
    {
        DictionaryStatus dictionarystatus;
        if (base == null)
        {
            dictionarystatus = null;
        } else
        {
            String url = base.getUrl();
            if (states.containsKey(url))
            {
                if (states.get(url) == DictionaryStatus.ASSETS)
                    return DictionaryStatus.ASSETS;
            } else
            {
                String variant = base.getVariant();
                boolean flag;
                // An empty variant skips the asset search.
                if (!"".equals(variant))
                {
                    String s = CoreUtils.findAssetName(LaunchApplication.getInstance(), variant, base.getArchiveName());
                    flag = false;
                    if (s != null)
                        flag = true;
                } else
                {
                    flag = false;
                }
                if (flag)
                {
                    states.put(url, DictionaryStatus.ASSETS);
                    return DictionaryStatus.ASSETS;
                }
                states.put(url, DictionaryStatus.MISSED);
            }
            // Checked before the cache so that a download started since the last call is seen; the
            // check also drops the stale cached entry.
            if (handleTaskResult(url, null))
                return DictionaryStatus.DOWNLOADING;
            if (tasks.containsKey(url))
                return ((DictionaryEntry)tasks.get(url)).status;
            Iterator iterator = StorageVolumes.getVolumesWithInternal().iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                StorageVolume storagevolume = (StorageVolume)iterator.next();
                File file = getBaseFile(base, storagevolume);
                // A file of exactly the expected size counts as complete; a shorter partial file
                // falls through to the next volume.
                if (file.length() == base.getSize())
                {
                    tasks.put(url, new DictionaryEntry(DictionaryStatus.DOWNLOADED, new UpdateInfo(UpdateMode.NORMAL, file.getAbsolutePath()), (byte)0));
                    return DictionaryStatus.DOWNLOADED;
                }
                // Sound bases may sit on disk under their archive name. A complete one is renamed
                // to the base file name, keeping the archive path if the rename fails; an
                // incomplete one is deleted.
                if (base.getType() == BaseType.SOUND)
                {
                    File archiveFile = new File(storagevolume.path, base.getArchiveName());
                    if (archiveFile.exists())
                        if (archiveFile.length() == base.getSize())
                        {
                            File targetFile = new File(storagevolume.path, base.getFileName());
                            if (archiveFile.renameTo(targetFile))
                                archiveFile = targetFile;
                            tasks.put(url, new DictionaryEntry(DictionaryStatus.DOWNLOADED, new UpdateInfo(UpdateMode.NORMAL, archiveFile.getAbsolutePath()), (byte)0));
                            return DictionaryStatus.DOWNLOADED;
                        } else
                        {
                            archiveFile.delete();
                        }
                }
            } while (true);
            if (base.getType() == BaseType.DICT && !base.isDemo())
            {
                String savedPath = PreferenceGroup.getPreferences(LaunchApplication.getInstance(), PreferenceGroup.Bases).getString((new StringBuilder()).append("llbf_").append(product.id).toString(), null);
                if (!TextUtils.isEmpty(savedPath))
                {
                    File savedFile = new File(savedPath);
                    // A saved file whose name contains demo or is 8 characters long is discarded:
                    // deleteSavedPath deletes both that file and its preference key.
                    if (savedFile.getName().contains("demo") || savedFile.getName().length() == 8)
                    {
                        deleteSavedPath(product);
                        savedPath = null;
                    }
                }
                // The saved path counts only when it lies under a known volume and is a regular
                // file. It is reported in UPDATE mode rather than NORMAL.
                if (!TextUtils.isEmpty(savedPath) && StorageVolumes.isUnderVolume(savedPath))
                {
                    File updateFile = new File(savedPath);
                    if (updateFile.isFile())
                    {
                        tasks.put(url, new DictionaryEntry(DictionaryStatus.DOWNLOADED, new UpdateInfo(UpdateMode.UPDATE, updateFile.getAbsolutePath()), (byte)0));
                        return DictionaryStatus.DOWNLOADED;
                    }
                }
            }
            // MISSED is cached too, so later calls skip the disk scan until the entry is removed.
            tasks.put(url, new DictionaryEntry(DictionaryStatus.MISSED, null, (byte)0));
            return DictionaryStatus.MISSED;
        }
        return dictionarystatus;
    }

    /**
     * Stops each download recorded in callbacks without removing it from the downloader or the
     * map, then notifies the state listeners.
     */
    public final void cancelAllTasks()
    {
        Iterator iterator = callbacks.keySet().iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            String s = (String)iterator.next();
            downloader.stop(DownloadRequest.keyFor(s));
        } while (true);
        onDownloadsChanged();
    }

    public final void removeListener(DownloadCallback downloadcallback)
    {
        listeners.remove(downloadcallback);
    }

    public final void cancelTask(DownloadListener listener)
    {
        downloader.removeListener(listener);
    }

    /**
     * Removes every recorded download, deletes each file that SdcFileFilter accepts on every
     * volume, and clears the cached statuses and saved-path keys. State listeners get onFinish
     * only when a file was deleted, and the return value reports the same.
     */
    public final boolean clearAllDownloads()
    {
        Iterator iterator = callbacks.keySet().iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            String s = (String)iterator.next();
            downloader.remove(DownloadRequest.keyFor(s));
        } while (true);
        callbacks.clear();
        Iterator volumeIterator = StorageVolumes.getVolumesWithInternal().iterator();
        boolean flag = false;
        do
        {
            if (!volumeIterator.hasNext())
                break;
            File files[] = (new File(((StorageVolume)volumeIterator.next()).path)).listFiles(new SdcFileFilter(this));
            // listFiles returns null for a missing or unreadable directory, which is skipped.
            if (files != null && files.length != 0)
            {
                int count = files.length;
                for (int j = 0; j < count; j++)
                    flag |= files[j].delete();

            }
        } while (true);
        tasks.clear();
        clearSavedPaths();
        if (flag)
            onDownloadsPaused();
        return flag;
    }
}
