/*
 * Holds a group of flashcards tied to one parent article, builds them either as a single card or
 * as one card per translation pair, and persists them as JSON. New boxes draw their id from a
 * counter kept in shared preferences, while loaded boxes keep the id stored in their JSON.
 * setEnabled and toggleEnabled push the box flag down to every card, and updateEnabled pulls it
 * back up from the cards. Equality uses the parent article and box type, and hashing uses the
 * parent article alone. Neither looks at the id or the cards.
 */
package com.jalnovex.dictionary.french.flashcard.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.WordItem;
import com.evrivo.translation.blocks.TranslationPair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardBox implements Serializable {

    private final long localId;
    private CardBoxType type;
    private ArticleKey parentArticle;
    private List cards;
    private boolean enabled;

    /**
     * Expects the keys mType, mParentArticle, mEnabled and mCards. A missing key makes the getter
     * throw JSONException, and an unknown type ordinal makes fromOrdinal throw
     * IllegalArgumentException.
     */
    public CardBox(long localId, JSONObject json) throws JSONException {
        this.localId = localId;

        this.type = CardBoxType.fromOrdinal(json.getInt("mType"));
        JSONObject articleHeader = json.getJSONObject("mParentArticle");
        this.parentArticle = new ArticleKey(articleHeader);
        this.enabled = json.getBoolean("mEnabled");
        JSONArray cardsJson = json.getJSONArray("mCards");
        this.cards = new ArrayList(cardsJson.length());
        for (int i = 0; i < cardsJson.length(); i++) {
            JSONObject jsonObject = cardsJson.getJSONObject(i);
            this.cards.add(new FlashCard(jsonObject));
        }
    }

    /**
     * Takes the id from the preference counter, which reads as 42 when unset, and stores the
     * counter plus one, so successive boxes get 42, 43 and so on. New boxes start enabled whatever
     * their cards' flags are.
     */
    private CardBox(CardBoxType type, ArticleKey articleKey, List createdCards) {
        SharedPreferences prefs = LaunchApplication.getInstance().getApplicationContext().getSharedPreferences("flashcard_preferences", Context.MODE_MULTI_PROCESS);
        long seed = prefs.getLong("unique_id", 42L);
        prefs.edit().putLong("unique_id", seed + 1).apply();
        this.localId = seed;


        this.type = type;
        this.parentArticle = articleKey;
        this.cards = createdCards;
        this.enabled = true;
    }

    /**
     * Reads the id from mLocalId before delegating, so a missing id fails with JSONException.
     */
    public CardBox(JSONObject json) throws JSONException {
        this(json.getLong("mLocalId"), json);
    }

    public static CardBox createOneCard(WordItem item) {
        CardBoxType type = CardBoxType.ONE_CARD_FOR_ARTICLE;
        ArticleKey articleKey = ArticleKey.fromWordItem(item);
        List cards = new ArrayList();
        // The single card pairs a NullArticleKey with the article's own key. syncParentArticle
        // later rebuilds its sides.
        cards.add(new FlashCard(new NullArticleKey("", "", (byte) 0), articleKey));
        return new CardBox(type, articleKey, cards);
    }

    public static CardBox createManyCards(WordItem item, List translations) {
        CardBoxType type = CardBoxType.MANY_CARDS_FOR_ARTICLE;
        ArticleKey articleKey = ArticleKey.fromWordItem(item);
        List cards = new ArrayList();

        for (int i = 0; i < translations.size(); i++) {
            TranslationPair pair = (TranslationPair) translations.get(i);
            ArticleKey front = ArticleKey.fromWordItemIds(item, pair.frontList, pair.frontIndex);
            ArticleKey back = ArticleKey.fromWordItemIds(item, pair.backList, pair.backIndex);
            // Each card starts inactive and disabled. A pair whose card equals one already added
            // is skipped, so indexes can have gaps: with three pairs where the second repeats the
            // first, the cards carry indexes 0 and 2.
            FlashCard card = new FlashCard(front, back, i);
            card.setActive(false);
            card.setEnabled(false);
            if (!cards.contains(card)) {
                cards.add(card);
            }
        }

        return new CardBox(type, articleKey, cards);
    }

    /**
     * Hands out size consecutive ids and stores the next unused value: a stored 100 with size 3
     * yields 100, 101 and 102 and leaves 103. Size 0 returns an empty list and leaves the counter
     * unchanged.
     */
    public static List reserveIds(int size) {
        SharedPreferences prefs = LaunchApplication.getInstance().getApplicationContext().getSharedPreferences("flashcard_preferences", Context.MODE_MULTI_PROCESS);
        long seed = prefs.getLong("unique_id", 42L);
        List ret = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            ret.add(seed++);
        }
        prefs.edit().putLong("unique_id", seed).apply();
        return ret;
    }

    /**
     * Throws for many-card boxes. Otherwise it passes each card's current back and then the parent
     * article to setSides.
     */
    public final void syncParentArticle() {
        if (!type.equals(CardBoxType.ONE_CARD_FOR_ARTICLE)) {
            throw new UnsupportedOperationException("This operation only for card boxes with type : ONE_CARD_FOR_ARTICLE");
        }

        for (Object __card : cards) {
            FlashCard card = (FlashCard) __card;
            card.setSides(card.getBack(), parentArticle);
        }
    }

    /**
     * Appends the other box's card objects that are not already present by FlashCard.equals, so
     * those objects end up shared by both boxes.
     */
    public final void mergeFrom(CardBox other) {
        for (Object __card : other.cards) {
            FlashCard otherCard = (FlashCard) __card;
            if (!cards.contains(otherCard)) {
                cards.add(otherCard);
            }
        }
    }

    /**
     * Drops duplicates within newCards and any card equal to one already held, then appends the
     * rest in HashSet order rather than the order of newCards.
     */
    public final void addNewCards(List newCards) {
        Set set = new HashSet(newCards);
        set.removeAll(cards);
        cards.addAll(set);
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (Object __card : this.cards) {
            FlashCard card = (FlashCard) __card;
            card.setEnabled(this.enabled);
        }
    }

    /**
     * Needs the identical enum type and the same article key. Synonyms count in the key comparison
     * unless the branding config ignores them.
     */
    public final boolean matches(ArticleKey articleHeader, CardBoxType type) {
        return type == this.type
                &&
                ArticleKey.isSameKey(parentArticle, articleHeader,
                        !BrandingConfig.getInstance().ignoresSynonyms());
    }

    /**
     * Sets enabled cards active. Active is never cleared here, so a card that is active stays
     * active.
     */
    public final void propagateAnswers() {
        for (Object __card : cards) {
            FlashCard card = (FlashCard) __card;
            card.setActive(card.isActive() || card.isEnabled());
        }
    }

    /**
     * True when every card is enabled, and also when there are no cards.
     */
    public final boolean isComplete() {
        for (Object __card : cards) {
            FlashCard card = (FlashCard) __card;
            if (!card.isEnabled()) {
                return false;
            }
        }
        return true;
    }

    public final boolean hasAnsweredCard() {
        for (Object __card : cards) {
            FlashCard card = (FlashCard) __card;
            if (card.isActive()) {
                return true;
            }

        }
        return false;
    }

    public final CardBoxType getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CardBox)) {
            return false;
        } else {
            CardBox other = (CardBox) obj;
            return matches(other.parentArticle, other.type);
        }
    }

    public final List getCards() {
        return cards;
    }

    /**
     * Stores the flag as true when at least one card is enabled, so an empty box becomes disabled.
     * QuizSession uses it to skip boxes with nothing to quiz.
     */
    public final boolean updateEnabled() {
        boolean anyEnabled = false;
        for (Object __card : cards) {
            FlashCard card = (FlashCard) __card;
            if (card.isEnabled()) {
                anyEnabled = true;
                break;
            }
        }
        this.enabled = anyEnabled;
        return this.enabled;
    }

    public final String getName() {
        return parentArticle.headword;
    }

    @Override
    public int hashCode() {
        // The type is left out, so the two box types for one article share a hash code without
        // being equal.
        boolean synonymsIsSignificant = !BrandingConfig.getInstance().ignoresSynonyms();
        return ArticleKey.hashFor(parentArticle, synonymsIsSignificant);
    }

    public final String getSecondName() {
        return parentArticle.secondTitle;
    }

    /**
     * Takes the lowest percentage among active cards: active cards at 80 and 45 and an inactive
     * card at 10 give 45. No cards, or no active card, gives 0.
     */
    public final byte getPercentage() {
        Integer percentage = cards.isEmpty() ? 0 : null;
        for (Object __card : cards) {
            FlashCard card = (FlashCard) __card;
            if (card.isActive()) {
                percentage = percentage == null ?
                        card.getPercentage()
                        : Math.min(card.getPercentage(), percentage);
            }
        }

        return percentage == null ? 0 : percentage.byteValue();
    }

    public final void toggleEnabled() {
        enabled = !enabled;
        for (Object __card : cards) {
            FlashCard card = (FlashCard) __card;
            card.setEnabled(enabled);
        }
    }

    public final ArticleKey getParentArticle() {
        return parentArticle;
    }

    public final CharSequence getPercentageText() {
        return String.valueOf(getPercentage()) + "%";
    }

    public final long getId() {
        return localId;
    }

    /**
     * Writes only active cards, so inactive cards are gone after a reload through the JSON
     * constructor.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();

        object.put("mLocalId", localId);

        object.put("mType", type.ordinal());

        object.put("mParentArticle", parentArticle.toJson());

        object.put("mEnabled", enabled);

        JSONArray cardsJson = new JSONArray();
        for (Object __card : cards) {
            FlashCard card = (FlashCard) __card;
            if (card.isActive()) {
                cardsJson.put(card.toJson());
            }
        }
        object.put("mCards", cardsJson);

        return object;

    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder(getClass().getName());
        str.append("[").append(hashCode()).append("]");
        str.append("{");
        str.append(" id : ").append(localId);
        str.append(", parentArticle : ").append(parentArticle);
        str.append(", name : ").append(parentArticle.headword);
        str.append(", secondName : ").append(parentArticle.secondTitle);
        str.append(", percentage : ").append(getPercentage());
        // updateEnabled also stores the recomputed flag, so printing a box can change isEnabled().
        str.append(", enabled : ").append(updateEnabled());
        str.append(", cards : ").append(Arrays.toString(cards.toArray()));
        str.append("}");
        return str.toString();
    }

}
