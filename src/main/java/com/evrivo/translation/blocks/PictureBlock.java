package com.evrivo.translation.blocks;

/**
 * A picture of the base in the article, by the byte offset at which it starts among the base's
 * pictures (Dictionary.getBytesForRange).
 */
public class PictureBlock extends TranslationBlock {
    public final int offset;

    public PictureBlock(int offset) {
        super(null, null);
        this.offset = offset;
    }
}
