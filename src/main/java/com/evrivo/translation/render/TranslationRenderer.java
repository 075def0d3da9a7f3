package com.evrivo.translation.render;

import com.evrivo.translation.article.TranslationEntry;

/**
 * Renders one part of an article: wraps the HTML of its content.
 */
public interface TranslationRenderer {
    String render(TranslationEntry entry, String content);
}
