/*
 * Static helpers for the dictionary app. Several build the Bundles that TranslationActivity
 * receives, and the openWord methods start that screen with them. Others pick word lists and
 * language codes for the engine, and these codes differ in byte order from LanguageInfo ids, so
 * swapByteOrder sits between the two. The rest load fonts, assets and native libraries, launch
 * store, mail and web intents, and convert text. Many results are kept in static fields that fill
 * on first use and are never cleared: typefaces, highlightColor, nativeLibraryDir, assetListCache,
 * appMetaData and purchasedCache.
 */
package com.evrivo.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DictionaryLauncher;
import com.jalnovex.dictionary.french.NavigationHelper;
import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.PendingAction;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.BundleType;
import com.torvibex.dictionary.FontManager;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.TranslationActivity;
import com.evrivo.analytics.CommerceEvent;
import com.evrivo.analytics.ProductInfo;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.branding.DudenBranding;
import com.evrivo.branding.PonsPictureBranding;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.jni.engine.Native;
import com.evrivo.translation.PronunciationChars;
import com.evrivo.translation.ShddJSEngine;
import com.evrivo.wrappers.engine.AlphabetType;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.WordListInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoreUtils {

    /**
     * Four typeface slots, indexed by the style mask that getTypeface computes; each slot stays
     * null until that style is first requested.
     */
    private static Typeface[] typefaces = new Typeface[]{null, null, null, null};
    /**
     * Zero means "not read yet"; getHighlightColor fills it on its first call.
     */
    private static int highlightColor = 0;
    /**
     * Byte prefixes that isImageData accepts: an XML declaration or an opening svg tag.
     */
    private static final byte[][] imageSignatures = new byte[][]{"<?xml".getBytes(), "<svg".getBytes()};

    /**
     * Multiplies available blocks by block size as a double and divides by 1.073741824E9, which is
     * 1024 cubed; for example 262144 free blocks of 4096 bytes give exactly 1.0.
     */
    private static double availableGigabytes(StatFs statFs) {
        double d = (1.0D * statFs.getAvailableBlocks() * statFs.getBlockSize()) / 1.073741824E9D;
        return d;
    }

    /**
     * The branding's font size for the monospace flag, scaled by the app-wide scale from AppState.
     */
    public static float getTextScale(boolean monospace) {
        BrandingConfig branding = BrandingConfig.getInstance();
        return branding.getScaledFontSize(monospace, AppState.getScale());
    }

    /**
     * Descriptor language codes come in the opposite byte order from LanguageInfo ids, so the code
     * is swapped before the lookup. The drawable is then found by the language's flag name in the
     * app package, and a missing drawable throws IllegalArgumentException instead of returning 0.
     */
    private static int getFlagResId(Resources res, int languageCode) {
        LanguageInfo language = LanguageInfo.fromCode(CoreUtils.swapByteOrder(languageCode));

        Context context = LaunchApplication.getInstance();

        int i = res.getIdentifier(language.flagName, "drawable", context.getPackageName());
        if (i == 0)
            throw new IllegalArgumentException("unknown flag");
        return i;
    }

    /**
     * Applies only when the given list's source language is Chinese, Japanese or Korean. It
     * chooses the script of the typed prefix and looks for a dictionary list with the same
     * language pair in that script. It returns that list's index, or -1 when the source language
     * is another one, when no list matches, or when the match is the list already given.
     */
    public static int findMatchingWordList(Dictionary dict, int wordListIndex, String prefix) {
        int i = -1;

        // LanguageInfo ids are swapped so they can be compared with the values the word-list
        // descriptors return.
        int chinese = swapByteOrder(LanguageInfo.Chinese.id);
        int japanese = swapByteOrder(LanguageInfo.Japanese.id);
        int korean = swapByteOrder(LanguageInfo.Korean.id);

        WordListInfo descriptor = dict.getWordListInfoAt(wordListIndex);
        int wordListLangFrom = descriptor.getLanguageFrom();

        if ((wordListLangFrom == chinese) || (wordListLangFrom == japanese) || (wordListLangFrom == korean)) {
            int langTo = descriptor.getLanguageTo();

            // A null prefix counts as empty, which leaves the alphabet unknown so that the default
            // script chosen below applies.
            if (prefix == null) {
                prefix = "";
            }

            String trimmedPrefix = prefix.trim();
            AlphabetType alphabet = AlphabetType.EAlphabet_Unknown;

            if (trimmedPrefix.length() > 0) {
                alphabet = dict.getAlphabetTypeOf(trimmedPrefix);
            }

            // Any alphabet that does not belong to the source language, unknown included, is
            // replaced by a default: ideographs for Chinese, kana for Japanese, hangul for Korean.
            // For example, a Japanese list with a prefix detected as romaji keeps romaji, while an
            // empty prefix gets kana.
            if (wordListLangFrom == chinese) {
                if ((alphabet != AlphabetType.EAlphabet_Chin_Pinyin) && (alphabet != AlphabetType.EAlphabet_Chin_Hierogliph)) {
                    alphabet = AlphabetType.EAlphabet_Chin_Hierogliph;
                }
            } else if (wordListLangFrom == japanese) {
                if ((alphabet != AlphabetType.EAlphabet_Japa_Kana) && (alphabet != AlphabetType.EAlphabet_Japa_Kanji) && (alphabet != AlphabetType.EAlphabet_Japa_Romanji)) {
                    alphabet = AlphabetType.EAlphabet_Japa_Kana;
                }
            } else if ((wordListLangFrom == korean) && (alphabet != AlphabetType.EAlphabet_Kore_Hangul) && (alphabet != AlphabetType.EAlphabet_Kore_Pinyin)) {
                alphabet = AlphabetType.EAlphabet_Kore_Hangul;
            }

            int wordListCount = dict.getListCount();
            int listIndex = 0;

            // The scan stops at the first list in index order that is of dictionary type and has
            // the same from and to languages and the chosen alphabet; later matches are never
            // looked at.
            while (listIndex < wordListCount) {
                WordListInfo wordList = dict.getWordListInfoAt(listIndex);

                if ((wordList.getType() == JNIEngine.eWordListType.DICTIONARY))
                {
                    if ((wordList.getLanguageFrom() == wordListLangFrom) && (wordList.getLanguageTo() == langTo) && (dict.getAlphabetAt(listIndex) == alphabet))
                        break;
                }
                listIndex++;
            }

            // A match that is the list already in use counts as no switch, so -1 is returned.
            if ((listIndex < wordListCount) && (listIndex != wordListIndex))
            {
                i = listIndex;
            }
        }

        return i;
    }

    /**
     * Bold adds 1 to the mask and italic adds 2, so italic bold uses slot 3. When a styled font
     * has no path, the slot gets the regular typeface, and the recursive call loads it and caches
     * it in slot 0 as well. If the regular font has no path either, the slot stays null and the
     * lookup runs again on every call.
     */
    public static Typeface getTypeface(Context context, boolean italic, boolean bold) {
        int typefaceMask = (bold ? 1 : 0) + (italic ? 2 : 0);

        if (typefaces[typefaceMask] == null) {
            String fontName = BrandingConfig.getInstance().getFontPath(bold, italic);
            if (fontName != null) {
                AssetManager assets = context.getApplicationContext().getAssets();
                typefaces[typefaceMask] = FontManager.loadTypeface(assets, fontName);
            } else if ((italic) || (bold)) {
                typefaces[typefaceMask] = getTypeface(context, false, false);
            }
        }
        return typefaces[typefaceMask];
    }

    /**
     * Builds a two-state background: the style's interactive drawable for one state and a plain
     * colour for every other state. The wildcard entry is added last because StateListDrawable
     * uses the first entry that matches, so adding it first would hide the interactive drawable.
     */
    public static Drawable createStateDrawable(Context context, int backgroundColour, int listItemType)
    {
        StateListDrawable states = new StateListDrawable();
        int drawableId = -1;
        int state = 0;

        // Only these three styles set a drawable id. Callers must pass one of them, since for any
        // other style the id stays -1 when it reaches getDrawable.
        if (listItemType == ItemStyle.LIST_ITEM) {
            drawableId = R.drawable.list_item_interactive;
            state = 16842919;
        } else if (listItemType == ItemStyle.LIST_SUBITEM) {
            drawableId = R.drawable.list_subitem_interactive;
            state = 16842919;
        } else if (listItemType == ItemStyle.EDIT) {
            drawableId = R.drawable.edit_interactive;
            state = 16842908;
        }

        Resources res = context.getResources();
        Drawable drawable = res.getDrawable(drawableId);
        states.addState(new int[]{state}, drawable);

        Drawable bgDrawable = new ColorDrawable(backgroundColour);
        states.addState(StateSet.WILD_CARD, bgDrawable);

        return states;
    }

    public static Drawable createFlagsSwitchDrawable(Dictionary dict, Resources res)
    {
        LayerDrawable switchDrawable = (LayerDrawable) res.getDrawable(R.drawable.flags_switch_button);

        if (switchDrawable == null)
            throw new IllegalStateException("There should be LayerDrawable object");

        // mutate() gives this drawable its own state, so replacing the layers does not change
        // other users of the shared flags_switch_button drawable.
        LayerDrawable layerDrawable = (LayerDrawable)switchDrawable.mutate();
        WordListInfo description = dict.getCurrentWordList();

        // Both flags come from the current word list. getFlagResId throws for a language that has
        // no flag drawable.
        Drawable flagFrom = res.getDrawable(getFlagResId(res, description.getLanguageFrom()));
        layerDrawable.setDrawableByLayerId(R.id.flag_from, flagFrom);

        Drawable flagTo = res.getDrawable(getFlagResId(res, description.getLanguageTo()));
        layerDrawable.setDrawableByLayerId(R.id.flag_to, flagTo);

        return layerDrawable;
    }

    /**
     * The URI's scheme is the word-list id, its single path segment is the entry index, and its
     * "id" query parameter holds the key id.
     */
    public static Uri buildWordUri(String wordListId, int index, int keyId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(wordListId);
        builder.appendPath(String.valueOf(index));
        builder.appendQueryParameter("id", String.valueOf(keyId));
        return builder.build();
    }

    public static Bundle createItemBundle(WordItem item) {
        return createItemBundle(item, (Bundle) null);
    }

    /**
     * Entries of editData are copied after "type" and "item", so an editData key with either name
     * replaces those values.
     */
    public static Bundle createItemBundle(WordItem item, Bundle editData) {
        Bundle result = new Bundle();
        result.putSerializable("type", BundleType.ITEM);
        result.putSerializable("item", item);
        if (editData != null) {
            result.putAll(editData);
        }
        return result;
    }

    public static Bundle createWordBundle(String word, int listId)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", BundleType.WORD);
        // An index of -1 marks an item that carries only text and a list index; hasValidIndex
        // treats such an item as not valid.
        WordItem wordItem = new WordItem().setWord(word).setListIndex(listId).setIndex(-1);
        bundle.putSerializable("item", wordItem);
        return bundle;
    }

    /**
     * Arguments that open the referenced entry (type WORD), with extra copied after them.
     */
    public static Bundle buildTranslationArgs(ArticleReference reference, Bundle extra)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", BundleType.WORD);
        // Unlike createWordBundle, this keeps the reference's own entry index instead of -1.
        bundle.putSerializable("item", new WordItem().setWord(reference.word).setListIndex(reference.listIndex).setIndex(reference.index));
        if (extra != null) {
            bundle.putAll(extra);
        }
        return bundle;
    }

    public static Bundle createItemsBundle(LinkedList items)
    {
        Bundle bundle = new Bundle();
        // The list is stored under "items" with type ITEMS, with no extra arguments, unlike the
        // single-item bundles.
        bundle.putSerializable("type", BundleType.ITEMS);
        bundle.putSerializable("items", items);
        return bundle;
    }

    /**
     * Each key of images that occurs in the string resource is replaced by an img tag whose src is
     * the key, URL-encoded as UTF-8. For example, a key "a b" becomes src "a+b". Html.fromHtml
     * then asks the ResourceImageGetter, which was built from the same map and the window width,
     * for each src.
     */
    public static Spanned fromHtmlWithImages(Context context, int stringId, int windowWidth, Map images) {

        Html.ImageGetter imageGetter = new ResourceImageGetter(images, context, windowWidth);
        String source = context.getString(stringId);
        Iterator iterator = images.keySet().iterator();
        while (iterator.hasNext()) {
            String next = (String)iterator.next();
            try {
                // UTF-8 is always available in Java, so the catch below is not expected to run; if
                // it did, that key would simply stay as plain text.
                String replace = URLEncoder.encode(next, "UTF-8");
                replace = String.format("<img src=\"%s\"/>", replace);
                source = source.replace(next, replace);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return Html.fromHtml(source, imageGetter, null);
    }

    /**
     * An invalid current dictionary is replaced by the one of the default list. A null
     * current dictionary stays null.
     */
    public static Dictionary getActiveDictionary(InputController controller) {
        Dictionary activeDictionary = controller.getDictionary();
        if (activeDictionary != null) {
            // A dictionary whose engine is closed is replaced by the dictionary of the default
            // list, and that replacement is returned without checking whether its engine is open.
            if (!activeDictionary.getEngine().isOpen()) {
                activeDictionary = controller.getDictionary(controller.getDictionarySet().getDefaultListIndex());
            }
        } else {
            activeDictionary = null;
        }

        return activeDictionary;
    }

    /**
     * The app's own versionName. A package manager that cannot find this app's own package turns
     * into a RuntimeException.
     */
    private static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Can't receive own app version name", e);
        }
    }

    /**
     * There are two formats. With a single product or picture branding, the title is "<account
     * product>, <version>". Otherwise it is "<about text>, <version>", followed by ", <product>"
     * when the product argument is non-null; that product text comes from LaunchApplication's
     * current product, not from the argument.
     */
    public static String getDictionaryTitle(Context context, @Nullable CatalogProduct product) {
        ProductCatalog catalog = ProductCatalog.getInstance();
        boolean hasSingle = catalog.hasSingleProduct();
        String title;
        String version;

        if ((hasSingle) || ((BrandingConfig.getInstance() instanceof PonsPictureBranding))) {
            title = BrandingConfig.getInstance().getAccountProduct().getFormattedText(" ", true);
            title += ", ";
            version = getAppVersionName(context);
            title += version;
        } else {
            title = ProductCatalog.getInstance().getAboutText();
            String appVersion = ", ";
            title = title + appVersion;
            version = getAppVersionName(context);
            title = title + version;
            appVersion = product == null ? "" : ", " + LaunchApplication.getCurrentProduct().getFormattedText(" ", true);
            title = title + appVersion;
        }

        return title;
    }

    public static final String getDictionaryLabel(Dictionary dictionary) {
        // The current list's label in the UI locale, whose code getLocaleCode already converts to
        // descriptor byte order; 3 selects the label format.
        return dictionary.getCurrentWordList().getLabel(getLocaleCode(), 3);
    }

    public static final String getLocalizedLabel(Dictionary dictionary, LanguageInfo language)
    {
        WordListInfo descriptor = dictionary.getCurrentWordList();
        // The language id is swapped into descriptor byte order before the label lookup; 2 selects
        // the label format.
        int i = swapByteOrder(language.id);
        int labelFormat = 2;

        return descriptor.getLabel(i, labelFormat);
    }

    public static String readTextFile(File file)
    {
        return readTextFile(file, Charset.forName("UTF-8"));
    }

    /**
     * Returns the whole file decoded with the given charset, or "" when the file is missing or
     * reading fails; errors are only printed. Both streams are closed in finally, and errors while
     * closing are ignored.
     */
    private static String readTextFile(File file, Charset charset)
    {
        String text = "";
        FileInputStream input = null;
        ByteArrayOutputStream output = null;

        try
        {
            input = new FileInputStream(file);
            output = new ByteArrayOutputStream();
            copyStream(input, output);
            text = output.toString(charset.name());
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
                // closing errors are not reported
            }
        }
        return text;
    }

    /**
     * Turns pronunciation text into HTML spans. When pronunciation is shown and the SDK is above
     * the branding's limit, the input is returned unchanged. Otherwise the text up to the first
     * accent (or up to the first mark, when showPron is set) is copied as is, and only the rest is
     * rewritten. A string with neither is returned unchanged.
     */
    public static String wrapPronunciationSpans(String source, boolean showPron) {

        if ((showPron) && (Build.VERSION.SDK_INT > BrandingConfig.getInstance().getMaxPronunciationSdk())) {
            return source;
        }

        int i = 0;
        while (i < source.length()) {

            char character = source.charAt(i);

            if (!(PronunciationChars.isAccent(Character.valueOf(character)))) {
                if(!(PronunciationChars.isMark(character) && showPron)) {
                    i++;
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        // An 'i' just before the first mark belongs to a pair that is rendered as one span, so the
        // start moves back by one to include that 'i'.
        if ((i > 0) && (i < source.length()) && (showPron) && ((source.charAt(i - 1) == 'i') && (PronunciationChars.isMark(source.charAt(i))))) {
            i--;
        }

        // j of -1 means the scan reached the end and there is nothing to rewrite.
        int j = i;
        if (j >= source.length()) {
            j = -1;
        }

        if (j != -1) {
            StringBuilder stringBuilder = new StringBuilder(source.substring(0, j));

            for (i = j; i < source.length(); i++) {
                char c1 = source.charAt(i);
                // With showPron set, an 'i' followed by a mark becomes a span whose class comes
                // from the mark and which holds a transparent 'i'; the extra i++ consumes the
                // mark. For example, "n", "i", mark gives "n" followed by that span.
                if ((c1 == 'i') && (i < source.length() - 1) && (showPron) && (PronunciationChars.isMark(source.charAt(i + 1)))) {
                    stringBuilder.append("<span shdd-spec class='pr ");
                    stringBuilder.append(PronunciationChars.getMarkClass(source.charAt(i + 1)));
                    stringBuilder.append("'><font color='transparent'>i</font></span>");
                    i++;
                } else if (!PronunciationChars.isAccent(Character.valueOf(c1))) {
                    stringBuilder.append(c1);
                } else if (showPron) {
                    // An accent after a letter replaces that letter with a span whose class
                    // depends on both the accent and the letter, and the accent itself is not
                    // written out. An accent after anything else, such as the closing '>' of an
                    // earlier span, is copied raw.
                    if (stringBuilder.length() > 0 && Character.isLetter(stringBuilder.charAt(stringBuilder.length() - 1))) {
                        stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(),
                                "<span shdd-spec class='pr " + PronunciationChars.getAccentClass(Character.valueOf(c1),
                                        Character.valueOf(source.charAt(i - 1))) + "'>" + source.charAt(i - 1) + "</span>");
                    } else {
                        stringBuilder.append(c1);
                    }
                }
            }
            source = stringBuilder.toString();
        }

        return source;
    }

    private static StringBuilder appendLabeledLine(Context context, StringBuilder builder, int labelId, String value)
    {
        // Appends one line in the form "label: value;\n" and returns the same builder so that
        // calls can be chained.
        return builder.append(context.getString(labelId)).append(": ").append(value).append(";\n");
    }

    public static void startTranslation(Activity activity, Bundle bundle) {
        // The bundle's entries become the intent extras that TranslationActivity reads.
        Intent intent = new Intent(activity, TranslationActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void addJsEngine(Activity activity, WebView view) {
        ShddJSEngine engine = new ShddJSEngine(activity);
        // The ShddJSEngine object becomes reachable from the page's JavaScript under the name
        // "_shdd_js_engine".
        view.addJavascriptInterface(engine, "_shdd_js_engine");
    }

    public static void openWord(Activity activity, WordItem item) {
        Bundle emptyBundle = null;
        Bundle itemBundle = createItemBundle(item, emptyBundle);
        startTranslation(activity, itemBundle);
    }

    /**
     * The title and the caller's class name go into a nested "flags" bundle, which
     * createItemBundle merges after "type" and "item".
     */
    public static void openWordWithTitle(Activity activity, WordItem item, String title) {
        Bundle itemsBundle = new Bundle();
        Bundle flagsBundle = new Bundle();
        flagsBundle.putString("flag_title", title);
        flagsBundle.putString("flag_from", activity.getClass().getName());
        itemsBundle.putBundle("flags", flagsBundle);

        Bundle itemBundle = createItemBundle(item, itemsBundle);
        startTranslation(activity, itemBundle);
    }

    public static void openWordText(Activity activity, String word, int key) {
        // The key is passed on as the list index, and the entry index stays -1.
        Bundle wordBundle = createWordBundle(word, key);
        startTranslation(activity, wordBundle);
    }

    private static void showToast(Context context, View toastView, int duration) {

        // The toast shows the inflated custom view instead of the standard text layout.
        Toast toastLayout = new Toast(context);
        toastLayout.setView(toastView);
        toastLayout.setDuration(duration);
        toastLayout.show();
    }

    public static void showMessageToast(Context context, String message) {

        // The toast layout is inflated with no parent, so the layout parameters written on its
        // root element are not applied.
        LayoutInflater toastInflater = (LayoutInflater)context.getSystemService("layout_inflater");
        int layoutId = R.layout.toast;
        ViewGroup root = null;
        View toastView = toastInflater.inflate(layoutId, root);
        int textId = R.id.message;
        TextView toastText = (TextView)toastView.findViewById(textId);
        toastText.setText(message);

        showToast(context, toastView, 0);
    }

    /**
     * Uses the same toast layout as showMessageToast, but also puts the app icon into the
     * BilderToast image view and takes the caller's duration.
     */
    public static void showIconToast(Context context, String message, int duration) {
        LayoutInflater toastInflater = (LayoutInflater)context.getSystemService("layout_inflater");
        int layoutId = R.layout.toast;
        ViewGroup root = null;
        View toastView = toastInflater.inflate(layoutId, root);
        int textId = R.id.message;
        TextView toastText = (TextView)toastView.findViewById(textId);
        toastText.setText(message);
        int imageBackgroundId = R.id.BilderToast;
        ImageView imageBackground = (ImageView)toastView.findViewById(imageBackgroundId);
        int imageBackgroundRes = R.drawable.icon;
        imageBackground.setImageResource(imageBackgroundRes);

        showToast(context, toastView, duration);
    }

    public static void sendEmail(Context context, String address, String subject, String body) {
        // Subject and body are percent-encoded with Uri.encode, while the address is inserted as
        // given. startActivity throws ActivityNotFoundException when no app handles SENDTO.
        context.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse("mailto:" + address + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body))));
    }

    /**
     * Walks the tree depth-first. A view whose tag matches gets the visibility, and its children
     * are not searched. Groups that do not match search every child, so matches in separate
     * branches are all changed. tag must be non-null because tag.equals is called on it.
     */
    public static void setVisibilityByTag(View view, String tag, int visibility)
    {
        if (tag.equals(view.getTag())) {
            view.setVisibility(visibility);
            return;
        }
        if ((view instanceof ViewGroup)) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                setVisibilityByTag(child, tag, visibility);
            }
        }
    }

    /**
     * The commerce event, labelled with the caller's class name, is tracked before any of three
     * paths runs. With catalog purchase, the product is stored as a pending buy action and the app
     * navigates to the find-dictionary state. Otherwise the branding may handle the click; if it
     * does not, the dictionary opens, using the parent product for a derived one.
     */
    public static void buyProduct(ActionBarActivity activity, CatalogProduct product) {
        ProductInfo productInfo = new ProductInfo(product);
        CommerceEvent eventType = CommerceEvent.GO_TO_BUY;
        String senderName = "FROM: " + activity.getClass().getSimpleName();
        LaunchApplication.getInstance().getEngine().trackCommerceWithLabel(productInfo, eventType, senderName);

        boolean buyFromCatalog = BrandingConfig.getInstance().isPurchaseFromCatalog();
        if (buyFromCatalog) {
            PendingAction.setPendingAction(PendingAction.INITIATE_BUY_PRODUCT, product);
            NavigationHelper.navigateTo(activity, AnalyticsEvent.FIND_DICTIONARY_STATE);
            return;
        }
        boolean handledByBranding = BrandingConfig.getInstance().handleProductClick(product, activity);
        if (!handledByBranding) {
            DictionaryLauncher.openDictionary(activity, product.isDerived() ? product.getParent().getProduct() : product);
        }
    }

    public static void updateButtonVisibility(WordItem item, ItemViewHolder holder)
    {
        if (holder.actionButton != null) {
            // The button is shown only when the branding enables it, the item has a list index,
            // and the item has no word text; holders without a button are skipped.
            boolean visible = BrandingConfig.getInstance().showsItemButton() && item.getListIndex() != -1 && item.getWord() == null;
            holder.actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1, then flushes. Neither stream is closed here, so
     * callers must close them.
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        while (true) {
            int read = input.read(buffer);
            if (read == -1) {
                break;
            }
            output.write(buffer, 0, read);
        }
        output.flush();
    }

    public static void openMarketPublisher(String id, Activity activity) {
        // Only the GOOGLE market is handled: first a market search URI, then the web search page
        // when no activity takes it. Any other market only logs an error.
        if (GoogleServices.current.equals(GoogleServices.GOOGLE)) {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + id)));
            }
            catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=pub:" + id)));
            }
            return;
        }

        String msg = "Utils.moreApps implementation not available for market " + GoogleServices.current;
        Log.e("shdd", msg);
    }

    public static void saveDebugFile(byte[] data, String mask) {

        Locale locale = Locale.US;
        // The file name is a US-locale timestamp in the pattern yyyy-MM-dd_HH-mm-ss-SSS, followed
        // by "-" and mask, so calls in different milliseconds get different names.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", locale);
        Date date = new Date();
        String filename = format.format(date) + "-" + mask;

        File f = new File("/sdcard/tmp/", filename);
        FileOutputStream fos = null;

        try {
            // FileOutputStream does not create a missing /sdcard/tmp directory; write failures of
            // that kind are printed, not thrown.
            fos = new FileOutputStream(f);
            fos.write(data);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (fos != null) {
                try {
                    fos.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True when findAssetName finds the product's archive in the folder named by its variant.
     */
    public static boolean hasAsset(Context context, ProductBase product) {
        String folder = product.getVariant();
        String fileName = product.getArchiveName();
        String name = findAssetName(context, folder, fileName);
        boolean bool = name != null;
        return bool;
    }

    public static boolean isWordInDictionary(Dictionary dictionary, WordItem item)
    {
        String str = item.getWord();
        // True for a non-empty word that compares equal to itself under the dictionary's
        // collation.
        return (!TextUtils.isEmpty(str)) && (dictionary.compareWithCollation(str, str) == 0);
    }

    /**
     * The item must have an index, and its headword must also compare equal to itself (compareWithCollation).
     */
    public static boolean hasWord(Dictionary dict, String word) {
        // The text is first resolved to an item; a null item or an index of -1 gives false before
        // any collation check.
        WordItem item = dict.openWordItemForText(word);
        boolean valid = hasValidIndex(item);
        if (valid) {
            valid = isWordInDictionary(dict, item);
        }
        return valid;
    }

    /**
     * Every element is cast to WordItem. The method returns true at the first element with a valid
     * index, and false for an empty collection.
     */
    public static boolean hasAnyValidItem(Collection items) {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            WordItem item = (WordItem)iterator.next();
            if (hasValidIndex(item)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isImageData(byte[] data) {
        // Data must be at least as long as the first signature, five bytes, before any comparison,
        // so exactly four bytes of "<svg" are rejected. Each signature is then compared as a
        // prefix, and any difference fails that signature.
        if ((data != null)
                && (data.length >= imageSignatures[0].length)) {
            for (byte[] signature : imageSignatures) {
                boolean retVal = true;
                for (int j = 0; j < signature.length; j++) {
                    if (signature[j] != data[j]) {
                        retVal = false;
                    }
                }
                if (retVal) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Scales dp by the display density and truncates the result; at density 1.5, 3 dp gives 4.5,
     * which becomes 4 px.
     */
    public static int dpToPx(Context context, int dp)
    {
        int unit = TypedValue.COMPLEX_UNIT_DIP;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        int val = (int)TypedValue.applyDimension(unit, dp, metrics);
        return val;
    }

    /**
     * The archive's start offset inside the asset file opened through openFd. Any failure,
     * including no matching asset name, is wrapped in IllegalStateException.
     */
    public static long getAssetOffset(Context context, ProductBase product)
    {
        try
        {
            AssetManager assetManager = context.getAssets();
            AssetFileDescriptor descriptor = assetManager.openFd(findAssetName(context, product.getVariant(), product.getArchiveName()));
            long result = descriptor.getStartOffset();
            descriptor.close();
            return result;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Searches the cached listing of folder for fileName, ignoring case. Returns "folder/name"
     * with the listed name as stored, or null when nothing matches.
     */
    public static String findAssetName(Context context, String folder, String fileName)
    {
        String[] names = listAssets(context, folder);
        for (String name : names) {
            String lowerName = name.toLowerCase();

            // packed sound files are stored with .mp3 extension instead of .sdc
            if (lowerName.endsWith(".mp3")) {
                lowerName = lowerName.substring(0, lowerName.length() - 4) + ".sdc";
            }
            // For example, folder "a", a listed "Voice.MP3" and fileName "voice.sdc" give the
            // compared name "voice.sdc" and the result "a/Voice.MP3".
            if (lowerName.equalsIgnoreCase(fileName)) {
                return folder + "/" + name;
            }
        }
        return null;
    }

    public static void showShortToast(Context context, String message) {
        // Same as showIconToast with duration 0.
        showIconToast(context, message, 0);
    }

    /**
     * Only a null item or an index of exactly -1 counts as invalid; any other index, even another
     * negative one, is valid.
     */
    public static boolean hasValidIndex(WordItem item) {
        boolean valid = false;
        if (item != null) {
            final int index = item.getIndex();
            if (index != -1) valid = true;
        }
        return valid;
    }

    /**
     * Overwrites the file with the text's bytes in the platform default charset, copied through
     * buffered streams in 8 KB chunks. Returns true once every chunk is written. An IOException
     * logs a warning and returns false; errors while closing are ignored and do not change the
     * result.
     */
    public static boolean writeTextFile(String text, String path)
    {
        boolean written = false;
        File file = new File(path);
        BufferedInputStream input = new BufferedInputStream(new ByteArrayInputStream(text.getBytes()));
        BufferedOutputStream output = null;

        try {
            output = new BufferedOutputStream(new FileOutputStream(file, false));

            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer, 0, 8192)) != -1) {
                output.write(buffer, 0, read);
            }
            written = true;
        } catch (IOException e) {
            Log.w("shdd", "Utils.textToFile", e);
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                input.close();
            } catch (IOException ignored) {
                // closing errors are not reported
            }
        }
        return written;
    }

    // Reverses the byte order of a 32-bit value
    public static int swapByteOrder(int value)
    {
        int b0 = 0xFF & value >>> 0;
        b0 = (1 * b0 << 24);

        int b1 = 0xFF & value >>> 8;
        b1 = (1 * b1 << 16);

        int b2 = 0xFF & value >>> 16;
        b2 = (1 * b2 << 8);

        int base = 3;
        // base 3 gives a shift of 24, so the top byte moves to the bottom.
        int b3 = 0xFF & value >>> (base) * 8;
        b3 = (1 * b3 << 0);

        // For example, 0x11223344 becomes 0x44332211. Applying the swap twice restores the value,
        // which is how LanguageInfo ids and descriptor codes are converted in both directions.
        return b0 | b1 | b2 | b3;
    }

    /**
     * The archive's length as reported by openFd, with an unknown length of -1 returned as 0.
     * Failures, including no matching name, are wrapped in IllegalStateException.
     */
    public static long getAssetLength(Context context, ProductBase product)
    {
        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd(findAssetName(context, product.getVariant(), product.getArchiveName()));
            long result = descriptor.getLength();
            descriptor.close();
            return result == -1L ? 0L : result;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Drawable getDefaultDrawable(Context context, int type)
    {
        // The type argument is used as the background colour, with the list-item style.
        return createStateDrawable(context, type, ItemStyle.LIST_ITEM);
    }

    /**
     * First tries System.loadLibrary by name. If that fails, it loads fileName from the app's
     * native library directory by full path, and an error at that step propagates. The directory
     * is cached in nativeLibraryDir after the first fallback.
     */
    public static void loadNativeLibrary(String libraryName, String fileName)
    {
        try
        {
            System.loadLibrary(libraryName);
        }
        catch (UnsatisfiedLinkError ex) {
            ex.printStackTrace();
            StringBuilder builder = new StringBuilder();
            Context context = LaunchApplication.getInstance();
            String dir;

            if (nativeLibraryDir != null) {
                dir = nativeLibraryDir;
            } else {
                dir = context.getApplicationInfo().nativeLibraryDir;
                nativeLibraryDir = dir;
            }

            String path = builder.append(dir).append("/").append(fileName).toString();
            System.load(path);
        }
    }

    public static boolean performClick(View view)
    {
        // callOnClick runs only the attached click listener, without sound or other effects, and
        // returns whether one was attached.
        return view.callOnClick();
    }

    /**
     * The native library directory, filled on the first fallback load and reused afterwards.
     */
    private static String nativeLibraryDir = null;

    /**
     * Each path's listing is cached for the life of the process, but only on success. A failure
     * returns an empty array and is retried on the next call. The cached array itself is returned,
     * so changing it changes later results.
     */
    public static String[] listAssets(Context context, String path)
    {
        String[] names;
        if (assetListCache.containsKey(path)) {
            names = (String[])assetListCache.get(path);
        }
        else {
            try {
                names = context.getAssets().list(path);
                assetListCache.put(path, names);
            } catch (Exception e) {
                e.printStackTrace();
                names = new String[0];
            }
        }
        return names;
    }

    /**
     * The inverse of bytesToInt: each byte, from high to low, becomes one char, so 0x41424344
     * becomes "ABCD".
     */
    public static String intToChars(int value)
    {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; ) {
            int j = 32 - (i + 1) * 8;
            j = value >> j & 0xFF;
            builder.append((char)j);
            i++;
        }
        return builder.toString();
    }

    public static void openStore(Context context, String packageName)
    {
        // SAMSUNG opens its store's product page. GOOGLE opens a market details link only when
        // isPlayStoreInstalled is true, and otherwise falls through to the default web page, which
        // is also used for every other value.
        switch (GoogleServices.current) {
            case SAMSUNG:
                context.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("samsungapps://ProductDetail/" + packageName)).addFlags(268435456));
                break;
            case GOOGLE:
                if (isPlayStoreInstalled(context)) {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + packageName)).addFlags(268435456));
                    break;
                }
                // without Play Store the web page is opened
            default:
                openUrl(context, "http://market.android.com/details?id=" + packageName);
                break;
        }
    }

    /**
     * Greedy conversion that repeatedly takes the largest value, including the subtractive pairs.
     * For example, 1994 gives M, CM, XC, IV, that is "MCMXCIV". Values outside 1 to 3999 return an
     * error text instead of throwing.
     */
    public static String toRoman(int value)
    {
        if ((value <= 0) || (value > 3999))
            return "Invalid Roman Number Value";
        String str = "";
        while (value >= 1000) {
            str = str + "M";
            value -= 1000;
        }
        while (value >= 900) {
            str = str + "CM";
            value -= 900;
        }
        while (value >= 500) {
            str = str + "D";
            value -= 500;
        }
        while (value >= 400) {
            str = str + "CD";
            value -= 400;
        }
        while (value >= 100) {
            str = str + "C";
            value -= 100;
        }
        while (value >= 90) {
            str = str + "XC";
            value -= 90;
        }
        while (value >= 50) {
            str = str + "L";
            value -= 50;
        }
        while (value >= 40) {
            str = str + "XL";
            value -= 40;
        }
        while (value >= 10) {
            str = str + "X";
            value -= 10;
        }
        while (value >= 9) {
            str = str + "IX";
            value -= 9;
        }
        while (value >= 5) {
            str = str + "V";
            value -= 5;
        }
        while (value >= 4) {
            str = str + "IV";
            value -= 4;
        }
        while (value > 0) {
            str = str + "I";
            value -= 1;
        }
        return str;
    }

    public static void openUrl(Context context, String url)
    {
        Uri uri = Uri.parse(url);
        // startActivity throws ActivityNotFoundException when no activity handles the URL.
        context.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    public static Typeface getDefaultTypeface(Context context)
    {
        return getTypeface(context, false, false);
    }

    /**
     * Reads TextView's private highlight field by reflection from a throwaway TextView and caches
     * the value. On any failure it caches a fixed fallback instead. A real value of 0 would be
     * read again on every call, since 0 means unset.
     */
    public static int getHighlightColor(Context context)
    {
        if (highlightColor == 0) {
            try {
                TextView textView = new TextView(context);
                Field field = TextView.class.getDeclaredField("mHighlightColor");
                field.setAccessible(true);

                highlightColor = ((Integer)field.get(textView)).intValue();
            }
            catch (Exception e) {
                e.printStackTrace();
                highlightColor = -154;
            }
        }
        return highlightColor;
    }

    /**
     * The installed APK path from ApplicationInfo.sourceDir, or null if the package lookup fails.
     */
    public static String getApkPath(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        String sourceDir;
        try {
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            sourceDir = applicationInfo.sourceDir;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            sourceDir = null;
        }
        return sourceDir;
    }

    /**
     * True only when the package com.android.vending is installed and the first activity that
     * resolves a market details link for this app belongs to that package. Any exception,
     * including that package not being installed, gives false.
     */
    public static boolean isPlayStoreInstalled(Context context)
    {
        boolean retVal = false;
        try {
            PackageManager pm = context.getPackageManager();

            String vending = "com.android.vending";
            int flag = 0;
            pm.getApplicationInfo(vending, flag);

            String uriSuffix = context.getPackageName();
            String fullUri = "market://details?id=" +
                    uriSuffix;
            Uri parse = Uri.parse(fullUri);
            Intent intent = new Intent("android.intent.action.VIEW",
                    parse);

            int flags = 0;
            List<ResolveInfo> list = pm.queryIntentActivities(intent, flags);
            if(list != null && list.size() != 0) {
                ResolveInfo res = list.get(0);
                String name = res.activityInfo.packageName;
                if (vending.equals(name)) {
                    retVal = true;
                }
            }
        } catch (Exception e) {
            return retVal;
        }
        return retVal;
    }

    /**
     * Builds a block of text: a blank line, a title line, then "label: value;" lines. External
     * space is shown only when storage is mounted, and resolution is height x width. If the
     * package lookup fails, the lines built so far are returned.
     */
    public static String buildSupportInfo(Context context)
    {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append('\n');
            builder.append(context.getString(R.string.device_information_mail_title)).append("\n");
            builder = appendLabeledLine(context, builder, R.string.android_version_mail_text, Build.VERSION.RELEASE);
            builder = appendLabeledLine(context,
                    builder, R.string.support_mail_text_device_model,
                    Build.MANUFACTURER + " " + Build.MODEL);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            builder = appendLabeledLine(context,
                    builder, R.string.support_mail_text_dictionary_version,
                    packageInfo.versionName);
            String packageName = context.getPackageName();
            builder = appendLabeledLine(context,
                    builder, R.string.support_mail_text_package_name, packageName);
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            if ("mounted".equals(Environment.getExternalStorageState())) {
                builder = appendLabeledLine(context, builder, R.string.support_mail_text_external_space,
                        decimalFormat.format(availableGigabytes(new StatFs(Environment.getExternalStorageDirectory().getPath()))) + " Gb");
            } else {
                builder = appendLabeledLine(context, builder, R.string.support_mail_text_external_space,
                        context.getString(R.string.support_mail_text_card_not_mounted));
            }

            builder = appendLabeledLine(context, builder, R.string.support_mail_text_internal_space,
                    decimalFormat.format(availableGigabytes(new StatFs(Environment.getDataDirectory().getPath()))) + " Gb");
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            builder = appendLabeledLine(context, builder, R.string.support_mail_text_screen_resolution,
                    displayMetrics.heightPixels + "x" + displayMetrics.widthPixels);
            builder = appendLabeledLine(context, builder, R.string.support_mail_text_search_engine,
                    String.format("Slovoed\u2122 %d", Integer.valueOf(Native.getEngineVersion())));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Manifest meta-data cached by getAppMetaData; it stays null while the app has none.
     */
    private static Bundle appMetaData;

    /**
     * Reads the meta-data once through getApplicationInfo with flag 128 and caches it. A null
     * result is not cached, so it is asked for again on each call. A missing own package throws
     * IllegalAccessError.
     */
    public static Bundle getAppMetaData(Context context) {
        Bundle metaData = appMetaData;
        if (metaData != null)
            return metaData;
        try {
            String packageName = context.getPackageName();
            int flag = 128;
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, flag);
            metaData = info.metaData;
            appMetaData = metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalAccessError(e.getMessage());
        }

        return metaData;
    }

    public static String getRestoreLabel(Context context)
    {
        int resId = R.string.drawer_restore_purchases;
        // The single-purchase label is chosen when isPurchased is true, and the plural label
        // otherwise.
        boolean purchased = isPurchased();

        if (purchased)
            resId = R.string.drawer_restore_one_purchase;
        return context.getString(resId);
    }

    public static boolean isPremiumBranding()
    {
        BrandingConfig branding = BrandingConfig.getInstance();
        // True only for DudenBranding in its custom-logo edition.
        if ((branding instanceof DudenBranding)) {
            if (DudenBranding.isCustomLogoEdition()) {
                return true;
            }
        }
        return false;
    }

    public static LanguageInfo getLocale()
    {
        // Maps the app's locale string resource to a LanguageInfo.
        Context context = LaunchApplication.getInstance();
        int i = R.string.locale;
        String str = context.getString(i);
        return LanguageInfo.fromLocale(str);
    }

    public static boolean hasPronunciationData(Context context) {
        String str = "";
        // The empty folder makes findAssetName search the asset root for pprsm.dt.
        String test = findAssetName(context, str, "pprsm.dt");
        boolean retVal = test != null;

        return retVal;
    }

    /**
     * The ISO code of the language the handwriting pad recognizes: the source language of the
     * session's dictionary; null while no dictionary is open.
     */
    public static String getPenReaderLanguage(Context context) {
        InputController session = LaunchApplication.getInstance().getSession();
        Dictionary dictionary = session.getDictionary();
        LanguageInfo language = dictionary == null ? null : dictionary.getCurrentTranslationPair().getSource();
        return language == null ? null : language.code;
    }

    /**
     * A card side's text for older platforms, as HTML when html is
     * set.
     */
    public static CharSequence toCompatText(String text, boolean html) {
        // Null text becomes "", so both branches always get a string.
        text = text == null ? "" : text;
        return html ? Html.fromHtml(text) : text;
    }

    public static boolean containsWildcard(String text) {
        // text must be non-null; either '?' or '*' counts as a wildcard.
        return (text.contains("?")) || (text.contains("*"));
    }

    /**
     * The engine id of a language named by its ISO code, or by its four-letter engine code; 0 for
     * neither.
     */
    public static int getLanguageId(String key)
    {
        LanguageInfo info = LanguageInfo.fromIsoCode(key);
        if (info != null) {
            return info.id;
        }
        // A key with no ISO match has its first four characters packed by bytesToInt, so "ABCD"
        // gives 0x41424344 and longer keys use only their first four. A null or shorter key gives
        // 0. An ISO match returns the id as stored, without a swap.
        return key != null && key.length() >= 4 ? bytesToInt(key) : 0;
    }

    /**
     * The UI locale's id, swapped into descriptor byte order for label lookups.
     */
    public static int getLocaleCode()
    {
        LanguageInfo locale = getLocale();
        int loc = locale.id;
        return swapByteOrder(loc);
    }

    /**
     * Packs the low byte of each of the first four chars, high byte first. text must have at least
     * four chars.
     */
    public static int bytesToInt(String text) {
        int result = 0;
        for (int i = 0; i < 4; i++) {
            int j = 32 - (i + 1) * 8;
            result |= (text.charAt(i) & 0xFF) << j;
        }
        return result;
    }

    public static float getDefaultTextScale()
    {
        // Returns the scale for the monospace font setting.
        return getTextScale(true);
    }

    public static boolean isLgP920()
    {
        // Compares Build.MODEL with one fixed model name.
        return "LG-P920".equals(Build.MODEL);
    }

    /**
     * Matches hardware names that start with "mt", in any case.
     */
    private static Pattern hardwarePattern = Pattern.compile("^mt.*", Pattern.CASE_INSENSITIVE);

    /**
     * True for the model that isLgP920 checks, for hardware matching hardwarePattern, or for one
     * of three listed model names; false otherwise. When isLgP920 is true the block is skipped and
     * true is returned. A hardware match also skips the list check and falls to the final true.
     */
    public static boolean isLegacyDevice() {
        boolean checkLg = isLgP920();
        boolean check1 = false;
        if(checkLg == check1) {
            String hardware = Build.HARDWARE;
            if (!TextUtils.isEmpty(hardware)) {
                Matcher matcher = hardwarePattern.matcher(hardware);
                check1 = matcher.matches();
            }
            if(check1 == false) {
                boolean asus = Arrays.asList(new String[]{"ASUS_T00I", "ASUS_T00J", "Nexus S"}).contains(Build.MODEL);
                return asus;
            }
        }

        return true;
    }

    private static Boolean purchasedCache = null;

    /**
     * Computed from catalog.hasSingleProduct() on the first call and never refreshed afterwards.
     */
    public static boolean isPurchased()
    {
        if (purchasedCache == null) {
            ProductCatalog catalog = ProductCatalog.getInstance();
            purchasedCache = Boolean.valueOf(catalog.hasSingleProduct());
        }

        return purchasedCache.booleanValue();
    }

    /**
     * On API 17 and above the platform generates the id. Below that, a compare-and-set loop
     * returns the counter and stores its successor, wrapping from 16777215 back to 1, and retries
     * if another thread changed the counter meanwhile. For example, a counter at 16777215 returns
     * 16777215 and stores 1.
     */
    public static int generateId() {
        int res;
        if (Build.VERSION.SDK_INT >= 17) {
            res = View.generateViewId();
        } else {
            int newValue;
            do {
                res = viewIdCounter.get();
                newValue = res + 1;
                if (newValue > 16777215) {
                    newValue = 1;
                }
            } while (!viewIdCounter.compareAndSet(res, newValue));
        }
        return res;
    }

    /**
     * Starts at 1, so ids from the older path are never 0.
     */
    private static final AtomicInteger viewIdCounter = new AtomicInteger(1);

    public static boolean isAppReady() {
        // The app is ready only with a current product, a ready session and a ready dictionary.
        boolean isNotReady = LaunchApplication.getCurrentProduct() == null || !LaunchApplication.getInstance().isSessionReady() || !AppUtils.isDictionaryReady();
        return !isNotReady;
    }

    /**
     * Asset listings by path for listAssets. It has no size limit and is never cleared.
     */
    private static HashMap assetListCache = new HashMap(10);
}
