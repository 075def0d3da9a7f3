package com.evrivo.core;

import android.content.Context;

import com.evrivo.translation.blocks.TranslationBlock;
import com.evrivo.wrappers.engine.BlockFilter;
import com.evrivo.wrappers.engine.EngineListener;

/**
 * Receives an article's blocks while the engine translates an entry; set on the engine as its
 * callback, block filter or listener. Returning false from onBlock stops the translation.
 */
public abstract class TranslationHandler implements BlockFilter, EngineListener
{
    protected final Context context;
    protected final Dictionary dictionary;
    private WordItem wordItem;

    public TranslationHandler(Context context, Dictionary dictionary)
    {
        this.context = context;
        this.dictionary = dictionary;
    }

    public abstract boolean onBlock(TranslationBlock block);

    /** The entry being translated. */
    public final void setWordItem(WordItem wordItem)
    {
        this.wordItem = wordItem;
    }

    public final WordItem getWordItem()
    {
        return wordItem;
    }

    /**
     * Hands the block on as a TranslationBlock; a piece that makes none is passed over, and so is
     * the headword when the entry's render options hide the header (flashcard pages).
     */
    @Override
    public boolean onEngineBlock(int type, String style, String text, int[] args)
    {
        if (type == com.evrivo.wrappers.engine.EngineCallback.ARTICLE_START && wordItem != null && !wordItem.getRenderOptions().isShowHeader()) return true;
        TranslationBlock block = TranslationBlock.fromEngine(type, style, text, args);
        return block == null || onBlock(block);
    }
}
