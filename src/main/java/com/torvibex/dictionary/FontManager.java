package com.torvibex.dictionary;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import com.evrivo.branding.BrandingConfig;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Font loading, caching, matching and setup utility functions.
 */
public class FontManager {

    /**
     * Loaded typefaces keyed by asset file name; entries are never removed.
     */
    private static Map typefaceCache;
    /**
     * Faces keyed by FontKey (family name, italic, bold); registering the same key twice keeps
     * only the last provider.
     */
    private static Map fontRegistry;

    static {
        // The registry has to exist before the first registerFont call below.
        fontRegistry = new TreeMap();
        // DejaVu Sans is the last fallback in findFontWithFallback, so it needs at least a regular
        // face.
        registerFont(FontFamily.DEJA_VU_SANS, false, false, "DejaVuSans.ttf", "DejaVu Sans");

        registerFont(FontFamily.AUGEAN, false, false, "Augean.ttf", "Augean");

        // Only regular variant available
        registerFont(FontFamily.FONT_1234_SANS_REGULAR, false, false, "1234 Sans_regular.ttf", "1234 Sans");

        // Only regular variant available
        registerFont(FontFamily.GENTIUM, false, false, "GenR102.ttf", "Gentium");

        // Only regular variant available
        registerFont(FontFamily.TRAJECTUM, false, false, "Trajectum.ttf", "Trajectum");

        registerFont(FontFamily.ATLAS_GROTESK_APP, false, false, "AtlasGroteskApp-Regular.ttf", "Atlas Grotesk App Regular");

        // The Medium file is registered as the bold face of this family.
        registerFont(FontFamily.ATLAS_GROTESK_APP, false, true, "AtlasGroteskApp-Medium.ttf", "Atlas Grotesk App Medium");


        registerFont(FontFamily.LYON_TEXT_APP, false, false, "LyonTextApp-Regular.ttf", "Lyon Text App Regular");

        registerFont(FontFamily.LYON_TEXT_APP, true, false, "LyonTextApp-RegularItalic.ttf", "Lyon Text App Regular");

        // The Semibold file is registered as the bold face of this family.
        registerFont(FontFamily.LYON_TEXT_APP, false, true, "LyonTextApp-Semibold.ttf", "Lyon Text App Semibold");


        registerFont(FontFamily.SOURCE_SANS_PRO, false, false, "SourceSansPro.ttf", "Source Sans Pro");

        registerFont(FontFamily.SOURCE_SANS_PRO, false, true, "SourceSansPro-Bold.ttf", "Source Sans Pro");

        registerFont(FontFamily.SOURCE_SANS_PRO, true, false, "SourceSansPro-It.ttf", "Source Sans Pro");

        registerFont(FontFamily.SOURCE_SANS_PRO, true, true, "SourceSansPro-BoldIt.ttf", "Source Sans Pro");

        registerFont(FontFamily.CHARIS_SIL, false, false, "CharisSILR.ttf", "Charis SIL");

        registerFont(FontFamily.CHARIS_SIL, false, true, "CharisSILB.ttf", "Charis SIL");

        registerFont(FontFamily.CHARIS_SIL, true, false, "CharisSILI.ttf", "Charis SIL");

        registerFont(FontFamily.CHARIS_SIL, true, true, "CharisSILBI.ttf", "Charis SIL");

        registerFont(FontFamily.COMBINUMERLS_LTD, false, false, "CombiNumerlsLtd.otf", "CombiNumerals Ltd");

        registerFont(FontFamily.MERRIWEATHER, false, false, "Merriweather-Regular.ttf", "Merriweather");

        registerFont(FontFamily.MERRIWEATHER, true, false, "Merriweather-Italic.ttf", "Merriweather");

        registerFont(FontFamily.MERRIWEATHER, false, true, "Merriweather-Bold.ttf", "Merriweather");

        registerFont(FontFamily.MERRIWEATHER, true, true, "Merriweather-BoldIt.ttf", "Merriweather");

        registerFont(FontFamily.MERRIWEATHER_SANS, false, false, "MerriweatherSans-Regular.otf", "Merriweather Sans");

        registerFont(FontFamily.MERRIWEATHER_SANS, true, false, "MerriweatherSans-Italic.otf", "Merriweather Sans");

        registerFont(FontFamily.MERRIWEATHER_SANS, false, true, "MerriweatherSans-Bold.otf", "Merriweather Sans");

        registerFont(FontFamily.MERRIWEATHER_SANS, true, true, "MerriweatherSans-BoldItalic.otf", "Merriweather Sans");

        typefaceCache = new TreeMap();
    }

    /**
     * Loads a font from asset manager, caches it for future requests
     *
     * @param assetManager Android asset manager
     * @param filename     font filename
     * @return font
     */
    public static Typeface loadTypeface(AssetManager assetManager, String filename) {

        // The cache key is the bare file name, and the asset path is "fonts/" plus that name; a
        // null result is not cached, so the load is tried again on the next call.
        Typeface result = (Typeface) typefaceCache.get(filename);
        if (result == null) {
            result = Typeface.createFromAsset(assetManager, "fonts/" + filename);
            if (result != null) {
                typefaceCache.put(filename, result);
            }
        }

        return result;
    }

    /**
     * Finds specific font for given name and style
     *
     * @param fontName font name
     * @param italic   italic flag
     * @param bold     bold flag
     * @return FontProvider (or null if the specified font was not found)
     */
    private static FontProvider findFont(String fontName, boolean italic, boolean bold) {

        return (FontProvider) fontRegistry.get(new FontKey(fontName, italic, bold));
    }

    /**
     * Finds well-matched font with specified parameters. It starts searching with exact match and, if it can't find it
     * and substitution is allowed, tries other styles of the same font and finally the default font.
     *
     * @param fontName   font name
     * @param italic     italic flag
     * @param bold       bold flag
     * @param substitute whether a substitute may be returned
     * @return FontProvider of the best match for given font parameters
     */
    public static FontProvider findFontWithFallback(String fontName, boolean italic, boolean bold, boolean substitute) {

        // Example: bold italic Lyon Text App has no exact face, so the italic face is tried next
        // and LyonTextApp-RegularItalic.ttf is found.
        FontProvider fontProvider = findFont(fontName, italic, bold);

        // Without substitution only an exact match is returned, and the result may be null.
        if (fontProvider == null && substitute) {

            // Only bold italic tries the two single-style faces; italic or bold alone goes
            // straight to the regular face.
            if (italic && bold) {
                fontProvider = findFont(fontName, true, false);
                if (fontProvider == null) {
                    fontProvider = findFont(fontName, false, true);
                }
            }
            if (fontProvider == null) {
                fontProvider = findFont(fontName, false, false);
            }
            // The name check ends the recursion: inside the DejaVu Sans call a miss returns null
            // instead of recursing again.
            if (fontProvider == null && !fontName.equals(FontFamily.DEJA_VU_SANS.familyName)) {
                fontProvider = findFontWithFallback(FontFamily.DEJA_VU_SANS.familyName, italic, bold, true);
            }
        }

        return fontProvider;
    }

    /**
     * Builds set of @font-face CSS rules to be used in HTML pages.
     *
     * @param text values to look fonts up for
     * @return a styles set
     */
    public static String buildFontFaceCss(int[] text) {

        // A null array counts as one code point 0, so each style is still looked up once.
        if (text == null) {
            text = new int[]{0};
        }
        StringBuilder resultBuilder = new StringBuilder();
        // Keys already written, so many code points mapping to one family and style still produce
        // one @font-face rule.
        Set cssSet = new TreeSet<>();
        for (int codePoint : text) {
            // The four styles as bit flags: bit 0 is italic, bit 1 is bold, so 3 is bold italic.
            for (int fontStyle=0; fontStyle<4; fontStyle++){

                boolean i = (fontStyle & 1) != 0;
                boolean b = (fontStyle & 2) != 0;
                // getFont is asked for the exact style only, with no substitution.
                boolean substitute = false;
                FontProvider provider = BrandingConfig.getInstance().getFontForLanguage(codePoint, i, b, substitute);
                if (provider != null) {
                    // The dedup key is the provider's family name and the style, not the code
                    // point.
                    FontKey key = new FontKey(provider.familyName, i, b);
                    if (!cssSet.contains(key)) {
                        cssSet.add(key);
                        String fontName = provider.cssFamily;
                        String fontSrc = provider.fileName;
                        StringBuilder ruleBuilder = new StringBuilder();
                        ruleBuilder.append("@font-face {");
                        ruleBuilder.append(String.format("\tfont-family: '%s';", fontName));
                        // The asset URL must point at the same "fonts" folder that loadTypeface
                        // reads from.
                        ruleBuilder.append(String.format("\tsrc: url('file:///android_asset/fonts/%s');", fontSrc));
                        if (!b) {
                            ruleBuilder.append("\tfont-weight: normal;");
                        } else {
                            ruleBuilder.append("\tfont-weight: bold;");
                        }
                        if (!i) {
                            ruleBuilder.append("\tfont-style: normal;");
                        } else {
                            ruleBuilder.append("\tfont-style: italic;");
                        }
                        ruleBuilder.append("\tfont-variant: normal;");
                        ruleBuilder.append("}\n");
                        resultBuilder.append(ruleBuilder.toString());
                    }
                }
            }
        }

        return resultBuilder.toString();
    }

    /**
     * Sets custom font via reflection instead of a default Typeface field.
     *
     * @param context  Android context
     * @param baseFont name of the Typeface field you want to override
     * @param fontName font filename
     */
    public static void overrideSystemFont(Context context, String baseFont, String fontName) {
        // Any exception, such as an unknown field name or a failed font load, is logged and
        // nothing else happens.
        try {
            Typeface typeface = loadTypeface(context.getAssets(), fontName);
            Field field = Typeface.class.getDeclaredField(baseFont);
            field.setAccessible(true);
            // The Typeface fields are static, so null is passed as the instance.
            field.set(null, typeface);
            Log.e(FontManager.class.getSimpleName(), "Successfully set custom font " + fontName + " instead of " + baseFont);
        } catch (Exception e) {
            Log.e(FontManager.class.getSimpleName(), "Can not set custom font " + fontName + " instead of " + baseFont, e);
        }
    }

    private static void registerFont(FontFamily fontFamily, boolean italic, boolean bold, String regular, String stub) {
        // Only the family name and style form the key; the file name and stub go into the
        // provider.
        fontRegistry.put(new FontKey(fontFamily.familyName, italic, bold), new FontProvider(fontFamily.familyName, regular, stub));
    }

}
