package com.evrivo.translation.render;

import android.text.TextUtils;

import com.evrivo.translation.article.TranslationEntry;

/**
 * The renderer that a branding uses unless it brings its own: a part becomes a div of its kind,
 * named after its key.
 */
public final class TranslationDefaults {
    public static final TranslationRenderer DEFAULT_RENDERER = new DefaultRenderer();

    private TranslationDefaults() {
    }

    public static boolean isSupported(String type) {
        return TranslationEntry.TYPE_INFO.equals(type) || TranslationEntry.TYPE_UI.equals(type);
    }

    static final class DefaultRenderer implements TranslationRenderer {
        @Override
        public String render(TranslationEntry entry, String content) {
            return "<div class=\"" + entry.type + "\" shdd-key=\"" + TextUtils.htmlEncode(entry.key == null ? "" : entry.key) + "\">" + content + "</div>";
        }
    }
}
