/*
 * Collects static helpers used across the app: resources looked up by name, spans for flags,
 * images and prices, and size, duration and date formatting. It also covers MD5 hex, stream
 * closing, AsyncTask launching, keyboard and toasts, network checks, purchase restore and checks
 * of the current product's dictionary. Methods without a Context argument use the
 * LaunchApplication singleton through app(). Lookups by name return 0 when the resource is absent,
 * and several checks show a toast themselves before returning false, so callers only branch on the
 * result.
 */
package com.jalnovex.dictionary.french;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.spell_game.SpellGameMode;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.LanguageInfo;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers of the app: resources by name, formatting, network, keyboard, streams and the
 * checks that several screens share.
 */
public final class AppUtils {

    /**
     * The pattern for formatDate and today; parseDate takes its pattern from the caller.
     */
    private static final String DATE_FORMAT = "yyyy.MM.dd";

    private AppUtils() {
    }

    private static Context app() {
        return LaunchApplication.getInstance();
    }

    // ---- resources by name ----

    private static int getRes(String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, and the typed
        // getters below pass that 0 on unchanged.
        return app().getResources().getIdentifier(name, type, app().getPackageName());
    }

    /** Null when the app has no string of that name. */
    public static String getStringByName(String name) {
        int id = getRes(name, "string");
        // Maps the 0 of a missing name to null instead of asking getString for it.
        return id == 0 ? null : app().getString(id);
    }

    public static String getFormattedString(String name, Object... args) {
        // Unlike getStringByName there is no check here: a missing name passes id 0 to getString,
        // which throws Resources.NotFoundException.
        return app().getString(getRes(name, "string"), args);
    }

    public static String formatString(String name, Object[] args) {
        return getFormattedString(name, args);
    }

    public static int getIdRes(String name) {
        return getRes(name, "id");
    }

    public static int getLayoutRes(String name) {
        return getRes(name, "layout");
    }

    public static int getDrawableRes(String name) {
        return getRes(name, "drawable");
    }

    public static int getDimenRes(String name) {
        return getRes(name, "dimen");
    }

    public static int getColorRes(String name) {
        return getRes(name, "color");
    }

    public static int getResourceId(String name) {
        return getDrawableRes(name);
    }

    /** The drawable as given; the app has one set of icons for every theme. */
    public static int getResourceId(Context context, int resId) {
        return resId;
    }

    /** The drawable as given; action bar icons have no per-language variant. */
    public static int getFlagResId(Resources res, int resId) {
        return resId;
    }

    public static String getString(int resId) {
        return app().getString(resId);
    }

    public static String getAppString(int resId) {
        return app().getString(resId);
    }

    public static String getStringRes(int resId) {
        return app().getString(resId);
    }

    /** The "lang_&lt;code&gt;" string of a language code. */
    public static int getLangStringId(Resources res, String langCode) {
        // For example, code "fr" looks up "lang_fr"; the result is 0 when the app has no such
        // string.
        return res.getIdentifier("lang_" + langCode, "string", app().getPackageName());
    }

    public static int getLanguageNameRes(Resources res, String langCode) {
        return getLangStringId(res, langCode);
    }

    public static Typeface getTypeface(Context context) {
        return CoreUtils.getDefaultTypeface(context);
    }

    public static int dpToPx(Context context, int dp) {
        return CoreUtils.dpToPx(context, dp);
    }

    /** The text highlight colour as "#rrggbb". */
    public static String getHighlightColor() {
        // Drops the alpha byte and pads to six hex digits, so 0xFFFF8800 gives "#ff8800" and
        // 0xFF0000FF gives "#0000ff".
        return String.format("#%06x", CoreUtils.getHighlightColor(app()) & 0xFFFFFF);
    }

    /** The language's flag drawn in front of its name, or the name alone when there is no flag. */
    public static CharSequence withLanguageFlag(Context context, String code, String language) {
        // The drawable name comes from LanguageInfo's flagName for the code; with no such
        // drawable, the plain name is returned.
        int flag = context.getResources().getIdentifier(LanguageInfo.fromIsoCode(code).flagName, "drawable", context.getPackageName());
        if (flag == 0) {
            return language;
        }
        // Two spaces go in front: the image span covers the first, and the second keeps a gap, so
        // "French" becomes the image, a space, then "French".
        SpannableStringBuilder builder = new SpannableStringBuilder("  " + language);
        builder.setSpan(new ImageSpan(context, flag), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Replaces each placeholder of pairs (text, drawable id) with its image. */
    public static SpannableStringBuilder replaceWithImages(Context context, String text, Pair[] pairs) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (Pair pair : pairs) {
            String key = (String) pair.first;
            int start;
            // Each pass searches from the start again. The match is replaced by one space carrying
            // the image, so the text shrinks by key.length() - 1, and the loop ends when no match
            // is left. For key "[x]" in "Tap [x] here", the result is "Tap   here" with the image
            // on index 4.
            while ((start = builder.toString().indexOf(key)) >= 0) {
                // Fetches a new drawable for each occurrence, with bounds set to its intrinsic
                // size, since ImageSpan draws the drawable within its bounds.
                Drawable drawable = context.getResources().getDrawable((Integer) pair.second);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                builder.replace(start, start + key.length(), " ");
                builder.setSpan(new ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** The list price struck through, then the sale price in the highlight colour. */
    public static SpannableString buildHighlightedText(PriceDiscount discount) {
        String list = discount.listPrice.display;
        // With list "9,99" and sale "4,99", the text is "9,99 4,99": indices 0 to 4 are struck
        // through, and 5 to 9, after the space, are coloured Color.RED.
        SpannableString text = new SpannableString(list + " " + discount.salePrice.display);
        text.setSpan(new StrikethroughSpan(), 0, list.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.RED), list.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static String escapeQuotes(String text) {
        // Backslashes are doubled first, so the backslashes added before quotes are not doubled
        // again; a"b becomes a\"b. Null stays null.
        return text == null ? null : text.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'");
    }

    public static boolean containsString(String value, JSONArray array) {
        // A null array gives false; value must not be null, since equals is called on it.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                if (value.equals(array.optString(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- formatting ----

    public static String formatSize(long bytes) {
        // Works in steps of 1024 with the default locale's decimal sign: 1023 gives "1023 B", 1536
        // gives "1.5 KB" and 3221225472 gives "3.00 GB".
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1f KB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1f MB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.getDefault(), "%.2f GB", bytes / (1024.0 * 1024 * 1024));
    }

    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    /** h:mm:ss or m:ss. */
    public static String formatDuration(long millis) {
        // Negative input counts as 0 and partial seconds are dropped: 3,725,000 ms gives 3725 s,
        // so "1:02:05", and 65,000 ms gives "1:05".
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    public static String formatDate(Date date) {
        // Builds a new formatter on each call, so no SimpleDateFormat is shared between threads.
        // The output is year, month and day joined by dots, in the default time zone.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    public static String today() {
        return formatDate(new Date());
    }

    /** Null when the text does not match the format. */
    public static Calendar parseDate(String format, String text) {
        // Catching NullPointerException also turns a null text or format into a null result
        // instead of an exception.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(format, Locale.US).parse(text));
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static int toDays(long millis) {
        // Truncates toward zero and narrows to int, so 36 hours gives 1.
        return (int) TimeUnit.MILLISECONDS.toDays(millis);
    }

    public static String md5(String text) {
        try {
            // The Java platform is required to provide MD5 and UTF-8, so the catch only rethrows
            // as unchecked.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 stops negative bytes from sign-extending, so each byte becomes
                // exactly two lowercase hex digits and the result has 32 characters.
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int reverseBytes(int value) {
        return CoreUtils.swapByteOrder(value);
    }

    public static String getAppVersion() {
        try {
            // Returns the versionName of this package, or "" when the package manager cannot find
            // it; AboutFragment.processHtml then puts that in place of ${app_version}.
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getMailSubject(Context context, CatalogProduct product) {
        return CoreUtils.getDictionaryTitle(context, product);
    }

    // ---- streams ----

    public static String readAll(InputStream input) throws IOException {
        // The stream is owned here: it is closed in finally on success or failure, while an
        // IOException still reaches the caller.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps intact a multibyte UTF-8 character split across two 8
            // KB reads.
            return out.toString("UTF-8");
        } finally {
            closeStream(input);
        }
    }

    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                // A failing close is ignored; null is a no-op.
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeOutputStream(OutputStream stream) {
        if (stream != null) {
            try {
                // Flushes so buffered bytes reach the stream before it closes; a failed flush
                // still lets the close run.
                stream.flush();
            } catch (IOException ignored) {
            }
            closeStream(stream);
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    // ---- tasks, classes, build ----

    public static <P> void executeParallel(AsyncTask<P, ?, ?> task, P... params) {
        // THREAD_POOL_EXECUTOR lets tasks run at the same time, while executeSerial's
        // SERIAL_EXECUTOR runs them one at a time in the order given.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static <P> void executeSerial(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
    }

    /** Null when the class is not there. */
    public static Class loadClass(String name) {
        try {
            // Class.forName also initialises the class when it is found.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean isDebuggable() {
        // True when the FLAG_DEBUGGABLE bit is set in the app's flags.
        return (app().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // ---- keyboard and toasts ----

    public static void hideKeyboard(View view) {
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            // Asks for focus first, so the keyboard opens for this view.
            view.requestFocus();
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Tells that a word was added to, or removed from, the list of the given mode. */
    public static void showToast(Context context, boolean added, SpellGameMode mode) {
        int resId;
        // Only FAVORITES picks the favorites texts; every other mode uses the spelling-list texts.
        if (mode == SpellGameMode.FAVORITES) {
            resId = added ? R.string.toast_added_to_favorites : R.string.toast_removed_from_favorites;
        } else {
            resId = added ? R.string.toast_added_to_spelling_list : R.string.toast_removed_from_spelling_list;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showInsufficientSpaceToast(Context context) {
        Toast.makeText(context, R.string.cant_download_base_ext_storage_insufficient_space, Toast.LENGTH_LONG).show();
    }

    /**
     * True when the product has a dictionary to open; otherwise a toast says that it has none.
     */
    public static boolean showFavoriteToast(Context context, Collection dictionaries) {
        // Null and empty both count as no dictionary.
        if (dictionaries == null || dictionaries.isEmpty()) {
            Toast.makeText(context, R.string.shdd_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // ---- network ----

    public static boolean isNetworkConnected(Context context) {
        // getActiveNetworkInfo is null when no default network is up, which counts as not
        // connected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected(app());
    }

    /** False, after a toast, when there is no network. */
    public static boolean checkNetworkOrToast(Context context) {
        if (isNetworkConnected(context)) {
            return true;
        }
        Toast.makeText(context, R.string.cant_download_base_check_network, Toast.LENGTH_LONG).show();
        return false;
    }

    public static void openUrl(Context context, String url) {
        CoreUtils.openUrl(context, url);
    }

    public static void openMarketPublisher(String id, Activity activity) {
        CoreUtils.openMarketPublisher(id, activity);
    }

    // ---- accounts and purchases ----

    public static Account[] getGoogleAccounts(Context context) {
        // Returns only accounts of type "com.google"; the array may be empty.
        return AccountManager.get(context).getAccountsByType("com.google");
    }

    /** Starts a restore of the purchases on the device's accounts. */
    public static void restorePurchases(ActionBarActivity activity, boolean silent, LicenseCallback callback) {
        // silent and callback go to LicenseManager unchanged; the accounts are read at call time.
        LicenseManager.getInstance().checkActivityAccountsWithCallback(activity, getGoogleAccounts(activity), silent, callback);
    }

    public static boolean shouldShowAds() {
        return BrandingConfig.getInstance().showsAds();
    }

    // ---- dictionaries ----

    /** True when the volume has room for what is still missing of the base; else a toast. */
    public static boolean verifyDownload(Context context, StorageVolume volume, ProductBase base) {
        // Usable space is measured on the file system of volume.path; with 200 MB usable and 350
        // MB missing, the toast shows and the result is false.
        if (new File(volume.path).getUsableSpace() >= base.getMissingBytes(volume)) {
            return true;
        }
        showInsufficientSpaceToast(context);
        return false;
    }

    /**
     * True when the downloaded file of the base is there to open. A pending update first asks for
     * the latest base (needLastBase), a missing file offers a new download (onError); either
     * runnable may be null.
     */
    public static boolean validateDictionary(ProductBase base, UpdateInfo info, Runnable needLastBase, Runnable onError) {
        // The missing-file check comes first, so a pending update on an unreadable file calls
        // onError, not needLastBase.
        if (info == null || info.name == null || !new File(info.name).canRead()) {
            if (onError != null) {
                onError.run();
            }
            return false;
        }
        // Both failing branches return false, whether or not their runnable was given.
        if (info.type == UpdateMode.UPDATE) {
            if (needLastBase != null) {
                needLastBase.run();
            }
            return false;
        }
        return true;
    }

    private static DictionaryStatus currentStatus() {
        CatalogProduct product = LaunchApplication.getCurrentProduct();
        // Without a current product or a default game, the status is MISSED, without asking
        // DownloadManager.
        if (product == null || product.getDefaultGame() == null) {
            return DictionaryStatus.MISSED;
        }
        return DownloadManager.getInstance().getDownloadState(product, product.getDefaultGame());
    }

    /** The current product's dictionary is in the assets or downloaded. */
    public static boolean isDictionaryReady() {
        // Only ASSETS or DOWNLOADED count; any other download status counts as not ready.
        return currentStatus().matchesAny(DictionaryStatus.ASSETS, DictionaryStatus.DOWNLOADED);
    }

    public static boolean isDictionaryDownloaded() {
        return isDictionaryReady();
    }

    /** A full licence of the current product is in force. */
    public static boolean isLicenseAvailable() {
        // Without a current product this is false, whatever isFullLicense says.
        return LaunchApplication.getCurrentProduct() != null && LaunchApplication.isFullLicense();
    }

    public static boolean isWissenswertesAvailable() {
        // Needs a session from LaunchApplication as well as a ready dictionary.
        return isDictionaryReady() && LaunchApplication.getInstance().getSession() != null;
    }
}
