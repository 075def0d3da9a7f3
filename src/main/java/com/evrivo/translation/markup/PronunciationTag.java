package com.evrivo.translation.markup;

import com.evrivo.translation.blocks.TranslationBlock;

/**
 * A pronunciation of the headword; tagName tells its kind (e.g. "practical_pronunciation") and is
 * also its style, content is the transcription.
 */
public class PronunciationTag extends TranslationBlock {
    public final String tagName;

    public PronunciationTag(String tagName, String transcription) {
        super(transcription, tagName);
        this.tagName = tagName;
    }
}
