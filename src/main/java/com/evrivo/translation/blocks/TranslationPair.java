package com.evrivo.translation.blocks;

/**
 * A flashcard that an article offers: the front word and the back word, each by list and global
 * index. An excluded pair is not shown as a card.
 */
public class TranslationPair extends TranslationBlock {
    public int frontList;
    public int frontIndex;
    public int backList;
    public int backIndex;
    public boolean excluded;

    public TranslationPair(int frontList, int frontIndex, int backList, int backIndex) {
        super(null, null);
        this.frontList = frontList;
        this.frontIndex = frontIndex;
        this.backList = backList;
        this.backIndex = backIndex;
    }
}
