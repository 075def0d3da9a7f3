package com.evrivo.translation.article;

/**
 * An information block of an article, which the reader may hide; its key is the block's label.
 */
public class TranslationInfo extends TranslationEntry {
    public final boolean restricted;

    public TranslationInfo(String label, boolean restricted) {
        super(TYPE_INFO, label);
        this.restricted = restricted;
    }
}
