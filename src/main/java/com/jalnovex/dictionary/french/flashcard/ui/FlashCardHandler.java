/*
 * Callback contract that takes an InfoItem; the handling is up to each implementer.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

interface FlashCardHandler {
    public abstract void handle(InfoItem infoitem);
}
