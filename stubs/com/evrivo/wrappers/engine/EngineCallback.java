// Stand-in for the native dictionary engine's article sink (no native library here). While
// JNIEngine translates an entry (Native.translateWord), it hands the entry's article, read from
// the plain dictionary file, to each sink that the callers set (setBlockFilter, setListener,
// setCallback, setArticleBuilder, and the session when it is an EngineCallback), one piece at a
// time, in file order.
package com.evrivo.wrappers.engine;

public interface EngineCallback {
    /** Opens the article: text is the headword, args {listIndex, globalIndex}. */
    int ARTICLE_START = 0;
    /** Closes the article: text null, args empty. */
    int ARTICLE_END = 1;
    /** Running text in the style named by style (may be null). */
    int TEXT = 2;
    /** An info block (text is its content). */
    int INFO = 3;
    /** A user-interface element block (text is its content). */
    int UI_ELEMENT = 4;
    /** An abbreviation such as a part-of-speech label. */
    int ABBREVIATION = 5;
    /** A pronunciation. */
    int PRONUNCIATION = 6;
    /** A link to another entry: args {listIndex, globalIndex}, text is the link text. */
    int LINK = 7;
    /** A flashcard pair: args {frontList, frontIndex, backList, backIndex}. */
    int CARD_PAIR = 8;
    /** A picture: args {pictureIndex, byteOffset} (Native.getWordPicture, JNIEngine.getBytes). */
    int PICTURE = 9;
    /** A sound: args {soundBase, soundIndex}, style the text style it voices ("example"), text the speaker's code. */
    int SOUND = 10;

    /**
     * Receives one piece of the article being translated. Returning false stops the pieces to this
     * receiver for the rest of the article.
     */
    boolean onEngineBlock(int type, String style, String text, int[] args);
}
