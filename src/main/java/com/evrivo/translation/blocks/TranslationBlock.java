package com.evrivo.translation.blocks;

import com.evrivo.translation.item.SoundItem;
import com.evrivo.translation.markup.AbbreviationBlock;
import com.evrivo.translation.markup.PronunciationTag;
import com.evrivo.wrappers.engine.EngineCallback;

/**
 * One piece of an article as the engine hands it over while it translates a word. The base class
 * is a run of text in one of the base's styles (by name, null for none); the subclasses are the
 * other kinds of piece.
 */
public class TranslationBlock {
    public String content;
    public String style;

    public TranslationBlock(String content, String style) {
        this.content = content;
        this.style = style;
    }

    /**
     * The block for one piece that the engine reports to its sink (EngineCallback), or null for a
     * piece that shows nothing (the end of the article).
     */
    public static TranslationBlock fromEngine(int type, String style, String text, int[] args) {
        switch (type) {
            case EngineCallback.ARTICLE_START:
                return new TranslationBlock(text, "headword");
            case EngineCallback.TEXT:
                return new TranslationBlock(text, style);
            case EngineCallback.INFO:
                return new InfoBlock(text, style);
            case EngineCallback.UI_ELEMENT:
                return new UiElementBlock(text);
            case EngineCallback.ABBREVIATION:
                return new AbbreviationBlock(text, null, style);
            case EngineCallback.PRONUNCIATION:
                return new PronunciationTag(style, text);
            case EngineCallback.LINK:
                return new LinkBlock(args[0], args[1], text);
            case EngineCallback.CARD_PAIR:
                return new TranslationPair(args[0], args[1], args[2], args[3]);
            case EngineCallback.PICTURE:
                return new PictureBlock(args[1]);
            case EngineCallback.SOUND:
                return new SoundItem(args[0], args[1], text, style);
            default:
                return null;
        }
    }
}
