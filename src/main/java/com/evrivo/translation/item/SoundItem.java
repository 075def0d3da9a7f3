package com.evrivo.translation.item;

import com.evrivo.translation.blocks.TranslationBlock;

/**
 * A sound in the article: the sound base, the sound's index in it and the code of its speaker;
 * style is the text style that it voices ("example" for an example's).
 */
public class SoundItem extends TranslationBlock {
    public final int baseId;
    public final int index;
    public final String speakerCode;

    public SoundItem(int baseId, int index, String speakerCode, String style) {
        super(null, style);
        this.baseId = baseId;
        this.index = index;
        this.speakerCode = speakerCode;
    }
}
