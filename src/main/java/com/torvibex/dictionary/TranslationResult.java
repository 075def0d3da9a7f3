package com.torvibex.dictionary;

/**
 * A translated article and the page that shows it.
 */
final class TranslationResult {
    final Object data;
    final ArticleHolder page;

    TranslationResult(Object data, ArticleHolder page) {
        this.data = data;
        this.page = page;
    }
}
