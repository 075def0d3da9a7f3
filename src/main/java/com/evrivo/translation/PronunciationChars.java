package com.evrivo.translation;

import com.evrivo.branding.BrandingConfig;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * The special characters of pronunciations. Accents are the combining accents that the branding
 * draws with CSS (its accent replacements); marks are the combining marks above a letter, which on
 * an 'i' replace its dot (the 'i' is then drawn as a dotless i with the mark).
 */
public final class PronunciationChars {
    private static Map replacements;

    private PronunciationChars() {
    }

    private static synchronized Map getReplacements() {
        if (replacements == null) {
            replacements = BrandingConfig.getInstance().getAccentReplacements();
        }
        return replacements;
    }

    public static boolean isAccent(Character c) {
        return getReplacements().containsKey(c);
    }

    public static boolean isMark(char c) {
        return (c >= '\u0300' && c <= '\u0314') || c == '\u0342';
    }

    public static String getMarkClass(char mark) {
        return "mark_" + hex(mark);
    }

    /**
     * The class that draws the accent on the letter, chosen by the letter's case; "" for a
     * character that is no accent.
     */
    public static String getAccentClass(Character accent, Character letter) {
        AccentReplacement r = (AccentReplacement) getReplacements().get(accent);
        return r == null ? "" : r.getClassFor(letter.charValue());
    }

    /**
     * The style sheet for the classes above.
     */
    public static String getCss() {
        StringBuilder b = new StringBuilder(".pr{position:relative;display:inline-block;}\n");
        for (Iterator it = getReplacements().values().iterator(); it.hasNext(); ) {
            AccentReplacement r = (AccentReplacement) it.next();
            b.append(r.lowerCase.second).append('\n').append(r.upperCase.second).append('\n');
        }
        for (char c = '\u0300'; c <= '\u0342'; c++) {
            if (isMark(c)) {
                b.append('.').append(getMarkClass(c)).append(":before{content:'\\0131\\").append(hex(c))
                        .append("';position:absolute;text-indent:0;left:0;right:0;text-align:center;}\n");
            }
        }
        return b.toString();
    }

    private static String hex(char c) {
        return String.format(Locale.ROOT, "%04X", (int) c);
    }
}
