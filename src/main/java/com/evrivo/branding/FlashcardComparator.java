/*
 * Orders CardBox objects by ascending percentage using the difference of the two percentages; for
 * example, 30 against 70 gives -40, so the lower box sorts first.
 */
package com.evrivo.branding;

import com.jalnovex.dictionary.french.flashcard.model.CardBox;

import java.util.Comparator;

final class FlashcardComparator implements Comparator {
    final BrandingConfig owner;

    FlashcardComparator(BrandingConfig owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object first, Object second) {
        CardBox card1 = (CardBox) first;
        CardBox card2 = (CardBox) second;
        return card1.getPercentage() - card2.getPercentage();
    }
}
