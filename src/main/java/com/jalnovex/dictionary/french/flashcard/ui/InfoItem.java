/*
 * Immutable holder for one info entry: its text, an icon resource that may be null because it is
 * an Integer, and its InfoItemType.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

public final class InfoItem {
    public final String text;
    public final Integer iconRes;
    public final InfoItemType type;

    public InfoItem(String text, Integer iconRes, InfoItemType cardInfoItemType) {
        this.text = text;
        this.iconRes = iconRes;
        type = cardInfoItemType;
    }
}
