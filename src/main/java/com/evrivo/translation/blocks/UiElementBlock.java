package com.evrivo.translation.blocks;

/**
 * An element of the article's own interface (a note, a panel); content is its text.
 */
public class UiElementBlock extends TranslationBlock {
    public UiElementBlock(String content) {
        super(content, null);
    }
}
