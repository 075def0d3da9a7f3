package com.evrivo.translation.article;

/**
 * A part of an article with its kind (one of the TYPE_ names), which tells how it is rendered.
 */
public class TranslationEntry extends TranslationItem {
    public static final String TYPE_PRONUNCIATION = "pronunciation";
    public static final String TYPE_INFO = "info";
    public static final String TYPE_UI = "ui";
    public static final String TYPE_CONTROL = "control";

    public final String type;

    public TranslationEntry(String type, String key) {
        super(key);
        this.type = type;
    }
}
