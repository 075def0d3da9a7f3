package com.evrivo.translation.blocks;

/**
 * A block of additional information that the reader may hide. The label names the kind of
 * information (the name the hide-blocks settings use); content is the text.
 */
public class InfoBlock extends TranslationBlock {
    public final String label;

    public InfoBlock(String content, String label) {
        super(content, null);
        this.label = label == null ? "info" : label;
    }
}
