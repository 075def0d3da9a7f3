package com.evrivo.translation;

import android.util.Pair;

import com.evrivo.core.WordItem;

/**
 * Two articles joined because one was opened from a link in the other: the first is the article
 * that held the link. The category is the favourites category they are kept under together.
 */
public class LinkedArticles {
    private final Pair<WordItem, WordItem> words;
    private final String category;

    public LinkedArticles(WordItem from, WordItem to, String category) {
        this.words = new Pair<WordItem, WordItem>(from, to);
        this.category = category;
    }

    public Pair<WordItem, WordItem> getWords() {
        return words;
    }

    public String getCategory() {
        return category;
    }
}
