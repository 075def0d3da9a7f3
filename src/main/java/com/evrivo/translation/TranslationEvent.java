package com.evrivo.translation;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrivo.core.WordItem;

import java.util.Locale;

/**
 * A place to navigate to: an article or a folder of a word list, by list and global index, with
 * the text to look for there and the tab to show. It travels as a URI, e.g.
 * shdd://article?list=3&index=120&text=maison (the host names the type).
 */
public final class TranslationEvent {
    public static final String BUNDLE_KEY = "KEY_BUNDLE_URI_LINK";

    public final TranslationEventType type;
    public final int listId;
    public final int position;
    public final String text;
    public int tabId = -1;

    public TranslationEvent(TranslationEventType type, int listId, int position, String text) {
        this.type = type;
        this.listId = listId;
        this.position = position;
        this.text = text;
    }

    public TranslationEvent(WordItem item) {
        this(TranslationEventType.ARTICLE, item.getListIndex(), item.getIndex(), null);
    }

    public String toUri() {
        Uri.Builder b = new Uri.Builder().scheme("shdd").authority(type.name().toLowerCase(Locale.ROOT))
                .appendQueryParameter("list", String.valueOf(listId))
                .appendQueryParameter("index", String.valueOf(position));
        if (!TextUtils.isEmpty(text)) {
            b.appendQueryParameter("text", text);
        }
        if (tabId != -1) {
            b.appendQueryParameter("tab", String.valueOf(tabId));
        }
        return b.build().toString();
    }

    /**
     * Null when the URI names no known type or lacks a numeric list or index.
     */
    public static TranslationEvent fromUri(Uri uri) {
        if (uri == null || uri.getHost() == null) {
            return null;
        }
        try {
            TranslationEventType type = TranslationEventType.valueOf(uri.getHost().toUpperCase(Locale.ROOT));
            TranslationEvent e = new TranslationEvent(type, Integer.parseInt(uri.getQueryParameter("list")),
                    Integer.parseInt(uri.getQueryParameter("index")), uri.getQueryParameter("text"));
            String tab = uri.getQueryParameter("tab");
            if (tab != null) {
                e.tabId = Integer.parseInt(tab);
            }
            return e;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    public static TranslationEvent fromBundle(Bundle bundle) {
        String uri = bundle == null ? null : bundle.getString(BUNDLE_KEY);
        return uri == null ? null : fromUri(Uri.parse(uri));
    }

    @Override
    public String toString() {
        return toUri();
    }
}
