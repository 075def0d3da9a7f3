package com.evrivo.translation.markup;

import com.evrivo.translation.blocks.TranslationBlock;

/**
 * An abbreviation (a part of speech, a register label): text is what the article shows, content
 * its full form when the base gives one.
 */
public class AbbreviationBlock extends TranslationBlock {
    public final String text;

    public AbbreviationBlock(String text, String fullForm, String style) {
        super(fullForm, style);
        this.text = text == null ? "" : text;
    }
}
