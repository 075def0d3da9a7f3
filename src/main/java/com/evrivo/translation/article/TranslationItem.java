package com.evrivo.translation.article;

/**
 * A named part of a shown article (a pronunciation, an information block, a control), by the name
 * the engine gives it.
 */
public class TranslationItem {
    public final String key;

    public TranslationItem(String key) {
        this.key = key;
    }
}
