package com.evrivo.core;

import com.evrivo.translation.blocks.TranslationPair;

import java.util.Comparator;

/**
 * Orders an article's card pairs by their front word's place in the dictionary: its list, then its
 * index there. Pairs with the same front keep their order.
 */
final class FlashcardComparator implements Comparator {
    final Dictionary owner;

    FlashcardComparator(Dictionary owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object first, Object second) {
        TranslationPair pair1 = (TranslationPair) first;
        TranslationPair pair2 = (TranslationPair) second;
        return pair1.frontList != pair2.frontList ? pair1.frontList - pair2.frontList : pair1.frontIndex - pair2.frontIndex;
    }
}
