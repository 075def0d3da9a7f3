/*
 * Reconciles a set of saved card boxes with the dictionary base now loaded, pruning or rewriting
 * them in place. migrate walks the caller's set once. It drops each box whose stored headword no
 * longer matches the base. For box types other than ONE_CARD_FOR_ARTICLE, it translates the parent
 * article again through a WordItemCollector and re-points the box's cards at the fresh translation
 * pairs by sequence number. ONE_CARD_FOR_ARTICLE boxes are dropped when
 * WordSearchHelper.showFlashcardWord returns true. Every dropped box, including one whose handling
 * threw, is moved into a second set that getRemovedBoxes exposes after migrate returns.
 */
package com.jalnovex.dictionary.french.flashcard;

import android.text.TextUtils;

import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordSearchHelper;
import com.jalnovex.dictionary.french.flashcard.model.ArticleKey;
import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.jalnovex.dictionary.french.flashcard.model.CardBoxType;
import com.jalnovex.dictionary.french.flashcard.model.FlashCard;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.translation.blocks.TranslationPair;
import com.evrivo.wrappers.engine.EngineListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class DemoToFullMigration
{
    /**
     * The caller's own set: migrate removes entries from it through its iterator, so the caller
     * sees the pruned set afterwards.
     */
    private final Set cardBoxes;
    private final Dictionary dictionary;
    /**
     * Gathers every box taken out of cardBoxes during migrate; it is empty until migrate runs.
     */
    private Set removedBoxes;
    
    public DemoToFullMigration(final Set mCardBoxes, final Dictionary dictionary) {
        this.cardBoxes = mCardBoxes;
        this.dictionary = dictionary;
        this.removedBoxes = new HashSet();
    }
    
    public final void migrate() {
        new StringBuilder().append(this.hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; Dictionary word base :").append(this.dictionary.getEngine().getWordBase());
        new StringBuilder().append(this.hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; mCardBoxes.size():").append(this.cardBoxes.size());
        final Iterator<CardBox> iterator = this.cardBoxes.iterator();
        while (iterator.hasNext()) {
            final CardBox cardBox = iterator.next();
            try {
                // The list and path selection here set the dictionary state that the lookup by
                // global article id on the next line runs against.
                this.dictionary.selectListIndex(cardBox.getParentArticle().listId);
                this.dictionary.selectPathIndex(-1);
                final String parentWordText = this.dictionary.getParentWordText(cardBox.getParentArticle().globalArticleId);
                // A box survives only if the base returns a word for its global article id and
                // that word equals the stored headword under the dictionary's collation; an empty
                // result or any nonzero compare drops it.
                if (TextUtils.isEmpty((CharSequence)parentWordText) || this.dictionary.compareWithCollation(parentWordText, cardBox.getParentArticle().headword) != 0) {
                    new StringBuilder().append(this.hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; remove card box; Words are not equals: thisBase:").append(parentWordText).append(" != storedCard:").append(cardBox.getParentArticle().headword);
                    // Removal goes through the iterator, which is what allows the set to change
                    // while it is being walked.
                    this.removedBoxes.add(cardBox);
                    iterator.remove();
                }
                else {
                    // Boxes of types other than ONE_CARD_FOR_ARTICLE hold cards tied to
                    // translation-pair positions, so they are remapped below; ONE_CARD_FOR_ARTICLE
                    // boxes are not remapped and are kept unless showFlashcardWord returns true
                    // for the parent article.
                    if (cardBox.getType() != CardBoxType.ONE_CARD_FOR_ARTICLE) {
                        final ArticleKey parentArticle = cardBox.getParentArticle();
                        // The collector is bound to this dictionary and receives the blocks of the
                        // translation started below.
                        final WordItemCollector wordItemCollector = new WordItemCollector(LaunchApplication.getInstance(), this.dictionary);
                        this.dictionary.selectListIndex(parentArticle.listId);
                        this.dictionary.clearCurrentPath();
                        final WordItem wordItemForFlashcard = this.dictionary.getWordItemForFlashcard(parentArticle);
                        wordItemCollector.setWordItem(wordItemForFlashcard);
                        // Translate the parent article with the collector attached to gather its card pairs
                        this.dictionary.getEngine().setListener(wordItemCollector);
                        try {
                            this.dictionary.clearCurrentPath();
                            this.dictionary.getListIndexPair(wordItemForFlashcard.getListIndex());
                            this.dictionary.translateWordAt(wordItemForFlashcard.getIndex());
                        }
                        finally {
                            // Clearing in finally keeps a failed translation from leaving the
                            // collector attached to the engine for later translations.
                            this.dictionary.getEngine().setListener((EngineListener)null);
                        }
                        // Narrows the collected pairs to those belonging to the parent article's
                        // word item; card sequence numbers index into this list.
                        final List<TranslationPair> filterCardPairs = this.dictionary.filterCardPairs(wordItemCollector.getItems(), this.dictionary.getWordItemForFlashcard(cardBox.getParentArticle()));
                        new StringBuilder().append(this.hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; cardsForArticle: ").append(filterCardPairs.size()).append(" parentArticle: ").append(cardBox.getParentArticle().toString());
                        // With no pairs in this base, no card in the box can be mapped, so the
                        // whole box is dropped.
                        if (filterCardPairs.isEmpty()) {
                            new StringBuilder().append(this.hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; remove card box; In current base flashcards is unavailable for article:").append(cardBox.getParentArticle().headword);
                            this.removedBoxes.add(cardBox);
                            iterator.remove();
                        }
                        else {
                            final Iterator<FlashCard> iterator2 = cardBox.getCards().iterator();
                            while (iterator2.hasNext()) {
                                final FlashCard flashCard = iterator2.next();
                                final int sequenceNumber = flashCard.getSequenceNumber();
                                // Sequence numbers are positions in filterCardPairs: with 3 pairs,
                                // cards numbered 0 to 2 are kept and rewritten, while a card
                                // numbered 3 is removed from the box.
                                if (sequenceNumber >= filterCardPairs.size()) {
                                    new StringBuilder().append(this.hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; remove card:").append(flashCard.toString());
                                    iterator2.remove();
                                }
                                else {
                                    new StringBuilder().append(this.hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; update card from:").append(flashCard.toString());
                                    final TranslationPair translationPair = filterCardPairs.get(sequenceNumber);
                                    final WordItem wordItem = wordItemCollector.getWordItem();
                                    // Only the sides change; the enabled flag, counters and
                                    // sequence number stay, so learning progress carries over.
                                    // Both keys take the word and dictionary id from the
                                    // collector's item and the list and index from the pair.
                                    flashCard.setSides(ArticleKey.fromWordItemIds(wordItem, translationPair.frontList, translationPair.frontIndex), ArticleKey.fromWordItemIds(wordItem, translationPair.backList, translationPair.backIndex));
                                    new StringBuilder().append(this.hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; update card to:").append(flashCard.toString());
                                }
                            }
                            new StringBuilder().append(this.hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; after migrate cards in box: ").append(cardBox.getCards().size());
                        }
                    }
                    else if (WordSearchHelper.showFlashcardWord(cardBox.getParentArticle(), this.dictionary)) {
                        new StringBuilder().append(this.hashCode()).append("|\tMigrationFlashCardsDemoToFull.migrate; remove card box(ONE_CARD_FOR_ARTICLE); It is DEMO article : ").append(cardBox.getParentArticle().headword);
                        this.removedBoxes.add(cardBox);
                        iterator.remove();
                    }
                }
            }
            catch (Exception ex) {
                // Any failure while checking or remapping a box drops that box, so the loop goes
                // on with the remaining boxes.
                this.removedBoxes.add(cardBox);
                iterator.remove();
            }
        }
    }
    
    /**
     * Meaningful only after migrate; returns the field itself, which migrate filled.
     */
    public final Set getRemovedBoxes() {
        return this.removedBoxes;
    }
}
