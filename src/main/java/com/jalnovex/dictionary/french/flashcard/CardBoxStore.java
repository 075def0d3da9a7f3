/*
 * Keeps the in-memory set of flashcard boxes for one catalog product and its dictionary,
 * persisting it through FlashcardStorage as JSON with the boxes under "mCardBoxes". Boxes are
 * stored under two kinds, AVAILABLE and UNAVAILABLE. The constructor loads the available ones, and
 * when the product's known state, the dictionary key or the app version differs from what
 * Flashcards preferences recorded, it merges in the unavailable ones and re-resolves them. It then
 * runs DemoToFullMigration and writes the boxes that migration removed as unavailable. Most
 * mutators change memory only and need a later save; importJson and clearAll save themselves.
 */
package com.jalnovex.dictionary.french.flashcard;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.PreferenceGroup;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.flashcard.model.ArticleKey;
import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.jalnovex.dictionary.french.flashcard.model.CardBoxType;
import com.jalnovex.dictionary.french.flashcard.model.FlashCard;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardBoxStore {

	/**
	 * Backed by Collections.emptySet, which is immutable, so adding or removing through it throws
	 * UnsupportedOperationException; save skips this instance.
	 */
	public static final CardBoxStore EMPTY = new CardBoxStore();
	public CardBox selectedBox;
	private Set cardBoxes;
	private CatalogProduct product;
	private Dictionary dictionary;

	private CardBoxStore() {
		cardBoxes = Collections.emptySet();
	}

	public CardBoxStore(CatalogProduct product, Dictionary dictionary) {
		this.product = product;
		this.dictionary = dictionary;
		// Only AVAILABLE boxes are loaded first; the UNAVAILABLE ones are merged in only when one
		// of the three checks below fires.
		cardBoxes = loadJsonBoxes(product, CardKind.AVAILABLE);
		Dictionary currentDictionary = this.dictionary;
		// The stored flag defaults to the current known state, so a product with nothing stored
		// counts as unchanged here.
		boolean knownChanged = PreferenceGroup.Flashcards.getPreferences().getBoolean(
				(new StringBuilder("pbop_")).append(this.product.id).toString(),
				this.product.isKnown()) != product.isKnown();
		// True when any loaded box's article has an sdcVersion other than this dictionary's key;
		// an empty set gives false.
		boolean otherDictionary = !allInDictionary(currentDictionary.key, cardBoxes);
		// With nothing stored the default is null, which never equals the app version, so a
		// product's first construction always takes the refresh branch.
		boolean versionChanged = !AppUtils.getAppVersion().equals(
				PreferenceGroup.Flashcards
						.getPreferences()
						.getString(
								(new StringBuilder("pav_")).append(this.product.id).toString(),
								null));
		if (knownChanged || otherDictionary || versionChanged) {
			// loadJsonBoxes returns a mutable HashSet, so addAll works; boxes equal to one already
			// present are not added again.
			cardBoxes.addAll(loadJsonBoxes(product, CardKind.UNAVAILABLE));
            // filterBoxes may return a new set, so the field is reassigned before save to keep
            // dropped boxes out of storage.
            cardBoxes = filterBoxes(currentDictionary, cardBoxes);
			// Saves the re-resolved set, then saves again after migration so available storage
			// holds the migrated boxes; unavailable storage is written with the boxes migration
			// removed.
			save();
			DemoToFullMigration migration = new DemoToFullMigration(cardBoxes, currentDictionary);
			migration.migrate();
			save();
			FlashcardStorage.saveFlashcards(toJson(migration.getRemovedBoxes()), product,
					CardKind.UNAVAILABLE);
		}
		// Records the current known state and app version after any refresh, so the next
		// construction compares against these values.
		boolean known = this.product.isKnown();
		PreferenceGroup.Flashcards.getPreferences().edit().putBoolean(
				(new StringBuilder("pbop_")).append(this.product.id).toString(), known).commit();
		PreferenceGroup.Flashcards.getPreferences().edit().putString(
				(new StringBuilder("pav_")).append(this.product.id).toString(),
				AppUtils.getAppVersion()).commit();
	}

	/**
	 * Returns an empty HashSet when the stored JSON lacks "mCardBoxes"; if parsing fails partway,
	 * the boxes parsed before the failure are returned.
	 */
	private static Set loadJsonBoxes(CatalogProduct product, int kind) {
		JSONObject json = FlashcardStorage.loadFlashcards(product, kind);
		Set set = new HashSet();
		if (json.has("mCardBoxes")) {
			try {
				JSONArray boxesJson = json.getJSONArray("mCardBoxes");
				set = new HashSet(boxesJson.length());
				for (int m = 0; m < boxesJson.length(); m++) {
					JSONObject boxJson = boxesJson.getJSONObject(m);
					CardBox cardbox = new CardBox(boxJson);
					set.add(cardbox);

				}

			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
		}
		return set;
	}

	// Re-resolves every box's article in the given dictionary; boxes whose article is missing are dropped.
	private static Set filterBoxes(Dictionary dictionary, Set boxes)
    {
		if (!boxes.isEmpty())
        {
			HashSet filteredBoxes = new HashSet(boxes.size() * 2);
			for (CardBox cardBox : (CardBox[]) boxes.toArray(new CardBox[boxes.size()]))
            {
				ArticleKey articleKey = cardBox.getParentArticle();
				// A negative result means the stored engine bytes no longer resolve in this
				// dictionary; otherwise it is used as the global article id, while headword and
				// listId are read at dictionary.getCurrentIndex().
				int i = dictionary.checkHistoryElement(articleKey.engine);
				if (i < 0)
					continue;
				// Every key field is rewritten from the current dictionary, so sdcVersion becomes
				// dictionary.key and allInDictionary then holds for every kept box.
				articleKey.headword = dictionary.getHeadwordAt(dictionary.getCurrentIndex());
				articleKey.secondTitle = BrandingConfig.getInstance().getDictionaryTitle(dictionary);
				articleKey.listId = dictionary.getCurrentIndex();
				articleKey.globalArticleId = i;
				articleKey.sdcVersion = dictionary.key;
				articleKey.engine = dictionary.getBytesAt(i);
				// Only ONE_CARD_FOR_ARTICLE boxes have syncParentArticle called after their key is
				// rewritten.
				if (cardBox.getType() == CardBoxType.ONE_CARD_FOR_ARTICLE)
					cardBox.syncParentArticle();
				filteredBoxes.add(cardBox);
			}
			// An empty input set is returned as the same object.
			boxes = filteredBoxes;
		}
		return boxes;
	}

	/**
	 * Writes the product id under "product" and the boxes under "mCardBoxes", the layout read by
	 * loadJsonBoxes and importJson; on JSONException the partly built object is returned.
	 */
	private JSONObject toJson(Set boxes) {
		JSONObject json = new JSONObject();
		try {
			json.put("product", this.product.id);
			JSONArray boxesJson = new JSONArray();
			Iterator iterator = boxes.iterator();
			while (iterator.hasNext())
				boxesJson.put(((CardBox) iterator.next()).toJson());
			json.put("mCardBoxes", boxesJson);
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
		return json;
	}

	/**
	 * Returns false at the first box whose parent article's sdcVersion differs, and true
	 * otherwise, including for an empty set.
	 */
	private static boolean allInDictionary(String sdcVersion, Set cardBoxes) {
		Iterator iterator = cardBoxes.iterator();
		do {
			while (iterator.hasNext()) {
				if (((CardBox) iterator.next()).getParentArticle().sdcVersion
						.equals(sdcVersion))
					continue;
				return false;
			}
			return true;
		} while (true);
	}

	/**
	 * Linear scan; null when no box has the id.
	 */
	public final CardBox getBoxById(long boxId) {
		Iterator iterator = cardBoxes.iterator();
        CardBox box;
		while (iterator.hasNext()) {
			box = (CardBox) iterator.next();
			if (box.getId() == boxId)
				return box;
		}
		return null;
	}

	/**
	 * First box, in set iteration order, for which matches(key, type) holds; null if none.
	 */
	public final CardBox findBox(WordItem wordItem, CardBoxType cardBoxType) {
		ArticleKey articlekey = ArticleKey.fromWordItem(wordItem);
		Iterator iterator = cardBoxes.iterator();
        CardBox box;
		do {
			if (!iterator.hasNext())
				break;
			box = (CardBox) iterator.next();
			if (!box.matches(articlekey, cardBoxType))
				continue;
			return box;
		} while (true);
		return null;
	}

	/**
	 * Returns null after merging when "product" equals this store's product id. Returns the
	 * foreign id, importing nothing, when the catalog knows that product. Throws JSONException
	 * when "product" is absent or unknown to the catalog.
	 */
	public final String importJson(JSONObject json) throws JSONException {
		String productId = json.optString("product", null);
		if (productId == null)
			throw new JSONException("");
		if (productId.equals(product.id)) {
			JSONArray boxesJson = json.getJSONArray("mCardBoxes");
			// One id is reserved per incoming box, and box k is built with ids[k].
			List ids = CardBox.reserveIds(boxesJson.length());
			CardBox importedBox;
			for (int k = 0; k < boxesJson.length(); k++) {
				importedBox = new CardBox(((Long) ids.get(k)).longValue(),
						boxesJson.getJSONObject(k));
				// Boxes of other types go straight to addBox, which returns false and keeps the
				// existing box when an equal one is already stored.
				if (importedBox.getType() != CardBoxType.MANY_CARDS_FOR_ARTICLE) {
					addBox(importedBox);
					continue;
				}
				// A MANY_CARDS_FOR_ARTICLE box equal to a stored one hands its cards to that box
				// through addNewCards; only when no equal box exists is it added.
				Iterator iterator = this.cardBoxes.iterator();
				while (true) {
					if (!iterator.hasNext()) {
						addBox(importedBox);
						break;
					}
					CardBox existingBox = (CardBox) iterator.next();
					if (!existingBox.equals(importedBox))
						continue;
					existingBox.addNewCards(importedBox.getCards());
					break;
				}
			}
			// Migration runs over the merged set before it is saved.
			new DemoToFullMigration(this.cardBoxes, this.dictionary).migrate();
			save();
			productId = null;
			return productId;
		}
		if (ProductCatalog.getInstance().findProduct(productId) == null)
			throw new JSONException("another_container");

		new StringBuilder("jsonProd: ")
				.append(json.get("product"))
				.append(", getProduct: ")
				.append(product);
		ProductCatalog.getInstance().findProduct(productId).getText(" ");
		return productId;
	}

	/**
	 * Ids with no box are skipped, and repeated ids yield one entry; each id is a full scan, so
	 * cost grows with ids times boxes.
	 */
	public final Set getBoxesByIds(long[] ids) {
        Set boxes = new HashSet();
        long id;
        CardBox box;

        for (int i = 0; i < ids.length; i++) {
			id = ids[i];
			box = getBoxById(id);
			if (box == null)
				continue;
			boxes.add(box);
		}
		return boxes;
	}

	/**
	 * Identity comparison, so only the shared EMPTY instance skips writing.
	 */
	public final void save() {
		if (CardBoxStore.EMPTY != this)
			FlashcardStorage.saveFlashcards(toJson(cardBoxes), product, CardKind.AVAILABLE);
	}

	public final boolean contains(CardBox cardBox) {
		return cardBoxes.contains(cardBox);
	}

	/**
	 * Returns the live set, so changes made through it alter the store and still need save.
	 */
	public final Set getBoxes() {
		return cardBoxes;
	}

	/**
	 * Removes every box carrying the id, not only the first, and does not save.
	 */
	public final void removeById(long boxId) {
		Iterator iterator = cardBoxes.iterator();
        CardBox box;
		do {
			if (!iterator.hasNext())
				break;
			box = (CardBox) iterator.next();
			if (box.getId() == boxId)
				iterator.remove();
		} while (true);
	}

	/**
	 * Each box is compared with ids in order and removed at the first match; for ids {3, 7}, boxes
	 * 3 and 7 are removed and no save happens.
	 */
	public final void removeByIds(long[] ids) {
		Iterator iterator = cardBoxes.iterator();
		do {
			if (!iterator.hasNext())
				break;
			long cardBoxId = ((CardBox) iterator.next()).getId();
			int k = ids.length;
			int m = 0;
			do {
				if (m >= k)
					break;
				if (ids[m] == cardBoxId) {
					iterator.remove();
					break;
				}
				m++;
			} while (true);
		} while (true);
	}

	/**
	 * Null gives false; otherwise the result of Set.add, false for a box equal to one already
	 * stored.
	 */
	public final boolean addBox(CardBox cardBox) {
		return cardBox != null ? cardBoxes.add(cardBox) : false;
	}

	/**
	 * Unlike findBox, compares type and parent article with equals directly rather than through
	 * CardBox.matches.
	 */
	public final boolean containsBox(WordItem wordItem, CardBoxType cardBoxType) {
		ArticleKey articlekey = ArticleKey.fromWordItem(wordItem);
		for (Iterator iterator = cardBoxes.iterator(); iterator.hasNext();) {
			CardBox cardbox = (CardBox) iterator.next();
			if (cardbox.getType().equals(cardBoxType)
					&& cardbox.getParentArticle().equals(articlekey))
				return true;
		}

		return false;
	}

	public final Dictionary getDictionary() {
		return dictionary;
	}

	/**
	 * Removes then re-adds, so a stored box equal to the argument is replaced by this instance;
	 * returns false without change when no equal box was stored.
	 */
	public final boolean replaceBox(CardBox cardbox) {
		return (cardbox != null && cardBoxes.remove(cardbox)) && addBox(cardbox);
	}

	/**
	 * No early exit: updateEnabled is called on every box, and the result is true only if some box
	 * for which it returns true holds an enabled card.
	 */
	public final boolean hasEnabledBox() {
		boolean flag = false;
		Iterator iterator = cardBoxes.iterator();
		do {
			if (!iterator.hasNext())
				break;
			CardBox cardbox = (CardBox) iterator.next();
			if (cardbox.updateEnabled()) {
				for (Iterator cardIterator = cardbox.getCards().iterator(); cardIterator.hasNext();) {
					FlashCard flashcard = (FlashCard) cardIterator.next();
					flag |= flashcard.isEnabled();
				}

			}
		} while (true);
		return flag;
	}

	/**
	 * The boxes whose updateEnabled returns true, for a quiz over all enabled cards.
	 */
	public final Set getActiveCardBoxes() {
		Set boxes = new HashSet();
		for (Iterator iterator = cardBoxes.iterator(); iterator.hasNext();) {
			CardBox cardbox = (CardBox) iterator.next();
			if (cardbox.updateEnabled())
				boxes.add(cardbox);
		}
		return boxes;
	}

	/**
	 * Equals getActiveCardBoxes().size(), calling updateEnabled on every box.
	 */
	public final int countActiveBoxes() {
		int count = 0;
		Iterator iterator = cardBoxes.iterator();
		do {
			if (!iterator.hasNext())
				break;
			CardBox cardbox = (CardBox) iterator.next();
			if (cardbox.updateEnabled())
				count++;
		} while (true);
		return count;
	}

	/**
	 * Empties memory and both storage kinds: available through save, unavailable by writing an
	 * empty box list.
	 */
	public final void clearAll() {
		cardBoxes.clear();
		save();
		FlashcardStorage.saveFlashcards(this.toJson(new HashSet()), product, CardKind.UNAVAILABLE);
	}
}
