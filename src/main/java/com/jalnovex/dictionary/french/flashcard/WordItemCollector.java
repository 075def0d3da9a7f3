/*
 * Translation handler that gathers the non-excluded TranslationPair blocks of one translation into
 * a list; DemoToFullMigration attaches it as the engine listener. The return value of onBlock
 * tells the translation whether to continue. A pair always continues it, while any other block
 * continues it only until the first pair has been collected.
 */
package com.jalnovex.dictionary.french.flashcard;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.TranslationHandler;
import com.evrivo.translation.blocks.TranslationBlock;
import com.evrivo.translation.blocks.TranslationPair;

import java.util.ArrayList;
import java.util.List;

public final class WordItemCollector extends TranslationHandler
{
    /**
     * Filled by onBlock in arrival order; getItems returns this same list, not a copy.
     */
    private List items;
    
    public WordItemCollector(final Context context, final Dictionary dictionary) {
        super(context, dictionary);
        this.items = new ArrayList();
    }
    
    public final List getItems() {
        return this.items;
    }
    
    @Override
    public final boolean onBlock(final TranslationBlock block) {
        boolean b2;
        if (block instanceof TranslationPair) {
            // Excluded pairs are not stored but still return true, so the translation continues
            // past them.
            if (!((TranslationPair)block).excluded) {
                this.items.add((TranslationPair)block);
            }
            b2 = true;
        }
        else {
            // Other blocks only keep the translation going while no pair has been collected yet
            b2 = this.items.isEmpty();
        }
        return b2;
    }
}
