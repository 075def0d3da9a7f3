package com.evrivo.translation.blocks;

/**
 * A link to another article, by the list and the global index of its target; content is the text
 * that the article shows for it.
 */
public class LinkBlock extends TranslationBlock {
    public final int listId;
    public final int position;

    public LinkBlock(int listId, int position, String content) {
        super(content, null);
        this.listId = listId;
        this.position = position;
    }
}
