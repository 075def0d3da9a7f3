/*
 * Inspects each block produced during a translation and records whether restricted content
 * appeared. The content of InfoBlock and UiElementBlock is checked with ContentChecker; all other
 * blocks are only counted. WordSearchHelper installs this handler on the engine, runs one
 * translation and then reads isBlocked.
 */
package com.torvibex.dictionary;

import android.content.Context;

import com.evrivo.core.TranslationHandler;
import com.evrivo.core.Dictionary;
import com.evrivo.translation.blocks.TranslationBlock;
import com.evrivo.translation.blocks.InfoBlock;
import com.evrivo.translation.blocks.UiElementBlock;
import com.evrivo.translation.util.ContentChecker;

final class TranslationBlockFilter extends TranslationHandler {
    /**
     * Number of blocks seen that are neither InfoBlock nor UiElementBlock. It only ever increases.
     */
    private int count;
    /**
     * Result of the latest InfoBlock or UiElementBlock check; it stays false until such a block
     * arrives.
     */
    private boolean blocked;

    public TranslationBlockFilter(Context context, Dictionary dictionary) {
        super(context, dictionary);
        this.count = 0;
        this.blocked = false;
    }

    public final boolean isBlocked() {
        return this.blocked;
    }

    @Override
    public final boolean onBlock(TranslationBlock block) {
        boolean result;
        if (!(block instanceof InfoBlock) && !(block instanceof UiElementBlock)) {
            // The post-increment compares the old count. Blocks 1 to 101 return false, and the
            // 102nd block and every later one return true.
            result = this.count++ > 100;
        } else {
            boolean restricted;
            if (block instanceof InfoBlock) {
                restricted = ContentChecker.isRestricted(((InfoBlock) block).content);
            } else if (block instanceof UiElementBlock) {
                restricted = ContentChecker.isRestricted(((UiElementBlock) block).content);
            } else {
                throw new IllegalArgumentException("Method support only InfoBlock & UiElementBlock");
            }

            // Each checked block overwrites the flag, so a restricted block followed by an
            // unrestricted one ends up reported as not blocked.
            this.blocked = restricted;
            result = !restricted;
        }

        return result;
    }
}
