package com.evrivo.translation.markup;

import com.evrivo.translation.blocks.TranslationBlock;

/**
 * A control in the article, such as "sound_button" or "wordforms_button"; content is its caption.
 * The branding decides whether it shows.
 */
public class ControlBlock extends TranslationBlock {
    public final String name;

    public ControlBlock(String name, String caption) {
        super(caption, null);
        this.name = name;
    }
}
