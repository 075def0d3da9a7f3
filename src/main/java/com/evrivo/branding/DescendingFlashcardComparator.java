/*
 * Orders CardBox objects by percentage, highest first, for DutchBranding.getCardBoxComparator;
 * compare reads only the two boxes and not the stored owner.
 */
package com.evrivo.branding;

import com.jalnovex.dictionary.french.flashcard.model.CardBox;

import java.util.Comparator;

final class DescendingFlashcardComparator implements Comparator {
    final DutchBranding owner;

    DescendingFlashcardComparator(DutchBranding o) {
        owner = o;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        CardBox wo1 = (CardBox)o1;
        CardBox wo2 = (CardBox)o2;
        // Subtracting o1 from o2 reverses the natural order: boxes at 80 and 30 give 30 - 80 =
        // -50, so the 80% box sorts first.
        return wo2.getPercentage() - wo1.getPercentage();
    }
}
