/*
 * Builds a UTF-8 HTML page with the word as heading and one list item per form, each HTML-escaped.
 * The runtime shape of forms picks the loop. Flat form/tag pairs mark base forms bold, other
 * arrays and iterables list each element's string value, and any other non-null object becomes a
 * single item.
 */
package com.evrivo.translation;

import android.text.TextUtils;

import com.evrivo.core.WordItem;

import java.lang.reflect.Array;

/**
 * The page that lists the forms of a word. Forms come as the engine gives them, a flat array of
 * pairs (form, tag; tag 0 marks a base form), or as any array or collection of entries.
 */
public class MorphoHtmlBuilder {
    public String build(WordItem item, Object forms) {
        // A null word gives an empty heading rather than the text "null".
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><style>")
                .append("body{font-family:sans-serif;} .base{font-weight:bold;} li{margin:2px 0;}")
                .append("</style></head><body><h2>").append(TextUtils.htmlEncode(item.getWord() == null ? "" : item.getWord()))
                .append("</h2><ul>");
        // Only the first pair's types are checked. For example, {"went", 1, "go", 0} takes this
        // branch and "go" gets the base class.
        if (forms instanceof Object[] && isFlatPairs((Object[]) forms)) {
            Object[] pairs = (Object[]) forms;
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                // The tag may be any Number; only a value of 0 counts as a base form.
                boolean base = ((Number) pairs[i + 1]).intValue() == 0;
                b.append(base ? "<li class=\"base\">" : "<li>").append(TextUtils.htmlEncode((String) pairs[i])).append("</li>");
            }
        } else if (forms != null && forms.getClass().isArray()) {
            // Reflective access also covers primitive arrays such as int[], which the Object[]
            // check above does not match.
            for (int i = 0; i < Array.getLength(forms); i++) {
                b.append("<li>").append(TextUtils.htmlEncode(String.valueOf(Array.get(forms, i)))).append("</li>");
            }
        } else if (forms instanceof Iterable) {
            for (Object form : (Iterable) forms) {
                b.append("<li>").append(TextUtils.htmlEncode(String.valueOf(form))).append("</li>");
            }
        } else if (forms != null) {
            // Null forms reach this point with no items, leaving an empty list.
            b.append("<li>").append(TextUtils.htmlEncode(forms.toString())).append("</li>");
        }
        return b.append("</ul></body></html>").toString();
    }

    /**
     * The array needs an even, non-zero length, with a String first and a Number second.
     */
    private static boolean isFlatPairs(Object[] a) {
        return a.length % 2 == 0 && a.length > 0 && a[0] instanceof String && a[1] instanceof Number;
    }
}
