/*
 * Adapts the shared BrandingConfig hooks for one product: it decides how headwords are looked up,
 * titled and decorated in the word list, how flashcards are bound and turned into an HTML header,
 * which menu and search types appear, and which icon placeholders map to drawables. Several
 * methods compare the current catalog product's id with brandCode, keep the superclass behaviour
 * when they match, and use a separate variant otherwise, including when no product is set. Many
 * hooks just return fixed flags. getFlashcardHeader gets its text by binding a card through the
 * active BrandingConfig's bindFlashcardView, which in turn relies on bindItem, so changes to which
 * views those methods fill also change the header.
 */
package com.evrivo.branding;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.ExtraItem;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.flashcard.ScoreColors;
import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.jalnovex.dictionary.french.flashcard.model.CardBoxType;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;
import com.jalnovex.dictionary.french.flashcard.ui.SelectionMode;
import com.jalnovex.dictionary.french.flashcard.ui.adapter.CardViewHolder;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordsFragment;
import com.torvibex.dictionary.WordsFragmentCald;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryHolder;
import com.evrivo.core.DictionaryState;
import com.evrivo.core.InputController;
import com.evrivo.core.QueryEntry;
import com.evrivo.core.WordItem;
import com.evrivo.core.ItemHighlight;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.importer.HistoryList;

import java.util.Map;
import java.util.TreeMap;

public class CaldBranding extends BrandingConfig {
	/**
	 * Product id of this branding.
	 */
	private final String brandCode = "9580";

	/**
	 * Parsed once when the class loads and used only by getWordDetails to color the whole display
	 * text.
	 */
	private static final int accentColor = Color.parseColor("#58A203");

	/**
	 * Tries three lookups in turn: an exact phrase match, then an extended word search starting at
	 * position 0, then the superclass lookup. Each later step runs only when the earlier one
	 * returned a negative index, and a negative result from the last step is returned unchanged.
	 */
	@Override
	public int findWordIndex(Dictionary dict, String word) {
		int wordPosition = dict.findPhraseIndex(word);
		if (wordPosition < 0) {
			// We haven't precise match of the phrase - find word extended
			wordPosition = dict.findWordExtended(word, 0);
			if (wordPosition < 0) {
				wordPosition = super.findWordIndex(dict, word);
			}
		}
		return wordPosition;
	}

	@Override
	protected final boolean usesSplitView() {
		return false;
	}

	@Override
	public CharSequence getWordTitle(WordItem wordItem, Context context) {
		// A highlighted word is made bold across its full length and nothing is appended. Any
		// other word gets its path text appended when present, so word "chat" with path "animals"
		// becomes "chat, at animals".
		SpannableStringBuilder ssb = new SpannableStringBuilder(wordItem.getWord());

		if (wordItem.isHighlight()) {
			ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, wordItem.getWord().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (!TextUtils.isEmpty(wordItem.getPathText())) {
			ssb.append(", at ").append(wordItem.getPathText());
		}
		return ssb;
	}

	@Override
	public final boolean showsHeadwordIcon() {
		return true;
	}

	@Override
	public final boolean usesTransliteration() {
		return false;
	}

	@Override
	protected void onBindExtra(ItemViewHolder holder, WordItem wordItem, Context context) {
		// The secondary text is padded with a space on each side before the label is built. Every
		// branch sets the view's visibility, so it is hidden when either the secondary text or the
		// resulting label is empty.
		String phonetik = wordItem.getSecondaryText();
		if (TextUtils.isEmpty(phonetik)) {
			holder.phoneticView.setVisibility(View.GONE);
		} else {
			Spannable s1 = getPartOfSpeechLabel(context, " ", phonetik + " ");
			if (!TextUtils.isEmpty(s1)) {
				holder.phoneticView.setText(s1);
				holder.phoneticView.setVisibility(View.VISIBLE);
			} else {
				holder.phoneticView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean showsSpeakerIcon() {
		return true;
	}

	@Override
	public boolean isPronunciationVisible() {
		return true;
	}

	@Override
	public String getSubtitleForDictionary(Dictionary dict, Context context, WordItem item) {
		return dict.getEngineInfo().getText(CoreUtils.getLocaleCode(), 3);
	}

	@Override
	public void bindWordItemView(ItemViewHolder holder, WordItem wordItem, Context context, InputController activity, ItemHighlight wordItemProvider, CharSequence first, CharSequence second
	) {
		// The ids are stored on the holder before any other binding, and the highlight is applied
		// only when the dictionary set has an index for the item's language pair.
		holder.wordId = wordItem.getRealGlobalIndex();
		holder.wordIndex = wordItem.getIndex();
		holder.wordKind = wordItem.getCategory();

		CoreUtils.updateButtonVisibility(wordItem, holder);

		if (activity.getDictionarySet().getIndexForWord(wordItem.getLanguagePair()) != null) {
			holder.applyHighlight(wordItemProvider, wordItem);
		}

		// With a non-null first, the caller's text goes in the headword view and the raw word goes
		// in the extra view. Otherwise the whole binding goes through bindItem.
		if (first != null) {
			holder.headwordView.setText(first);
			holder.extraView.setVisibility(View.VISIBLE);
			holder.extraView.setText(wordItem.getWord());
		} else {
			bindItem(holder, wordItem, wordItemProvider, activity.getDictionary());
		}
	}

	@Override
	public final boolean isSameWord(WordItem oldItem, WordItem newItem) {
		// Only the word text is compared, so items with the same word and different metadata count
		// as the same word; TextUtils.equals also treats two null words as equal.
		return TextUtils.equals(oldItem.getWord(), newItem.getWord());
	}

	@Override
	public final boolean isDifferentWord(String indicator, String cadIndicator, WordItem wordItem) {
		// The result depends only on cadIndicator: true when it is non-null and non-empty.
		return !TextUtils.isEmpty(cadIndicator);
	}

	@Override
	public final boolean isCompactTitle() {
		return false;
	}

	@Override
	public final boolean isWordListVisible() {
		return true;
	}

	@Override
	public final boolean isFullTextAllowed() {
		return false;
	}

	@Override
	public final int getLayoutMode() {
		return 1;
	}

	@Override
	public final boolean isFlashcardEnabled() {
		return true;
	}

	@Override
	public final boolean isHistoryEnabled() {
		return true;
	}

	/**
	 * Unlike most flags here this one is not final, and both flashcard methods read it to decide
	 * whether the secondary text may be shown.
	 */
	protected boolean isSubtitleVisible() {
		return true;
	}

	@Override
	public WordsFragment createWordsFragment(Dictionary dictionary) {
		return new WordsFragmentCald();
	}

	@Override
	public final String getFlashcardHeader(QuizCard card, Dictionary dictionary) {
		// A details layout is inflated with the application context just to bind the card and read
		// back the resulting texts; it is never attached to a window.
		Context context = LaunchApplication.getInstance().getApplicationContext();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemLayout = inflater.inflate(R.layout.mflashcard_settings_item_details, null, false);
		CardViewHolder viewHolder = new CardViewHolder(context, itemLayout, CardBoxType.ONE_CARD_FOR_ARTICLE);
		BrandingConfig.getInstance().bindFlashcardView(viewHolder, card.getCardBox(), dictionary, SelectionMode.NORMAL, 0, null);
		CharSequence word = viewHolder.primaryText.getText();
		// The secondary text is appended only when subtitles are on, the extra text is empty, and
		// the secondary view exists and has text. This mirrors the hiding rule in
		// bindFlashcardView.
		if (isSubtitleVisible() && TextUtils.isEmpty(viewHolder.extraText.getText()) && viewHolder.secondaryText != null && !TextUtils.isEmpty(viewHolder.secondaryText.getText())) {
			word = TextUtils.concat(word, viewHolder.secondaryText.getText());
		}

		String html = toHtmlString(word) + toHtmlString(viewHolder.extraText.getText());

		return "<div align=\"center\" style=\"font-size: 150%; margin-bottom: 1em\">" + html + "</div>";
	}

	@Override
	public final int getQueryText(Dictionary dict, QueryEntry entry) {
		// The entry's usePrimary flag chooses whether the primary or the secondary text is
		// searched.
		return dict.searchByDictionary(entry.usePrimary ? entry.primary : entry.secondary);
	}

	@Override
	public String getMatchText(WordItem wordItem) {
		// For the matching product the superclass text is used. In every other case, including a
		// null current product, the word, secondary, display and path texts are combined.
		final CatalogProduct currentProduct = LaunchApplication.getCurrentProduct();
		if (currentProduct != null && currentProduct.id.equals(brandCode)) {
			return super.getMatchText(wordItem);
		}
		else {
			return HistoryList.combine(wordItem.getWord(), wordItem.getSecondaryText(), wordItem.getDisplayText(), wordItem.getPathText());
		}
	}

	@Override
	public final void inflateMenu(Activity activity, Menu menu, InputController host, DictionaryHolder data) {
		final CatalogProduct currentProduct = LaunchApplication.getCurrentProduct();
		final boolean isBrand = currentProduct != null && currentProduct.id.equals(brandCode);
		// The matching product uses compiled menu resources. The other variants are resolved by
		// name at runtime, and getIdentifier returns 0 when no such resource exists.
		int menuIdAlways = isBrand ? R.menu.words_always : activity.getResources().getIdentifier("words_always_cald", "menu", activity.getPackageName());
		int menuId = isBrand ? R.menu.words : activity.getResources().getIdentifier("words_cald", "menu", activity.getPackageName());
		// Landscape devices and tablets get the "always" menu variant, and other configurations
		// get the regular one.
		boolean useMenuIdAlways = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || TabletLayoutHelper.isTablet();
		activity.getMenuInflater().inflate(useMenuIdAlways ? menuIdAlways : menuId, menu);
		// Direction switching is shown only when both the host's holder and the passed holder
		// report directions.
		menu.findItem(R.id.direction).setVisible(host.getDictionaryHolder().hasDirections() && data.hasDirections());
		menu.findItem(R.id.history).setVisible(true);
		final MenuItem favoritesItem = menu.findItem(R.id.favorites);
		favoritesItem.setVisible(true);
		final MenuItem wissenwertesItem = menu.findItem(R.id.wissenwertes);
		// When the extra list is empty the item keeps its inflated visibility. When there is
		// exactly one non-group extra item, its own title is used, and otherwise the wissenwertes
		// string is used.
		if (!getExtraItems(host).isEmpty()) {
			wissenwertesItem.setVisible(true);
			wissenwertesItem.setTitle(getExtraItems(host).size() == 1 && !((ExtraItem) getExtraItems(host).get(0)).isGroup ? ((ExtraItem) getExtraItems(host).get(0)).title : activity.getString(R.string.wissenwertes));
		}
	}

	@Override
	public final boolean isSoundAllowed() {
		return false;
	}

	@Override
	public final void bindFlashcardView(final CardViewHolder holder, final CardBox cardBox, final Dictionary dict, final SelectionMode selectionMode, final int flashcardIndex, final View.OnClickListener itemActionListener) {
		// The dictionary state is captured before the flashcard's word item is fetched and bound,
		// and restored right after, before the holder is refreshed.
		final DictionaryState wordItemProvider = DictionaryState.save(dict);
		final WordItem wordItem = dict.getWordItemForFlashcard(cardBox.getParentArticle());
		BrandingConfig.getInstance().bindItem(holder, wordItem, null, dict);
		// The secondary text is hidden when subtitles are off, or when an extra text view exists
		// and is non-empty.
		if (!isSubtitleVisible()) {
			holder.secondaryText.setVisibility(View.GONE);
		} else if (holder.extraText != null && !TextUtils.isEmpty(holder.extraText.getText())) {
			holder.secondaryText.setVisibility(View.GONE);
		}
		wordItemProvider.restore();
		holder.refresh();

		// INVISIBLE keeps the icons' space in the row. The marker shows only in normal mode and
		// only when the card box allows updates.
		holder.detailsIcon.setVisibility(selectionMode == SelectionMode.NORMAL ? View.INVISIBLE : View.VISIBLE);
		holder.markerIcon.setVisibility(cardBox.updateEnabled() && selectionMode == SelectionMode.NORMAL ? View.VISIBLE : View.INVISIBLE);
		holder.percentageText.setTextColor(ScoreColors.getScoreColor(holder.itemView.getContext(), cardBox.getPercentage()));
		holder.percentageText.setText(cardBox.getPercentageText());

		// Only holders for many cards per article handle the selection icon. Its tag carries
		// flashcardIndex so a listener shared by all rows can tell which card was tapped.
		if (CardBoxType.MANY_CARDS_FOR_ARTICLE.equals(holder.type)) {
			if (selectionMode == SelectionMode.NORMAL) {
				holder.selectionIcon.setVisibility(View.VISIBLE);
				holder.selectionIcon.setTag(flashcardIndex);
				holder.selectionIcon.setOnClickListener(itemActionListener);
			} else {
				holder.selectionIcon.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public final Boolean isDefaultVisible() {
		return true;
	}

	@Override
	public final Map getExtraStrings(Context context) {
		// Maps placeholder tokens to drawable resource ids, and the TreeMap keeps the tokens
		// sorted. One entry is resolved by name through AppUtils instead of the generated R class.
		Map iconMap = new TreeMap();
		iconMap.put("[icon_headword_search]", R.drawable.icn_search_headword);
		iconMap.put("[icon_full_text_search]", R.drawable.icn_search_fts);
		iconMap.put("[icn_search_wildcard]", R.drawable.icn_search_wildcard);
		iconMap.put("[icn_search_similar]", R.drawable.icn_search_similar);
		iconMap.put("[icn_search_anagram]", R.drawable.icn_search_anagram);
		iconMap.put("[icn_info]", R.drawable.icn_info);
		iconMap.put("[ic_btn_speak_now]", R.drawable.ic_btn_speak_now);
		iconMap.put("[icn_input_pen]", R.drawable.icn_input_pen);
		iconMap.put("[icn_input_buf]", R.drawable.icn_input_buf);
		iconMap.put("[icn_input_goggles]", R.drawable.icn_input_goggles);
		iconMap.put("[icn_smart_thesaurus_dark]", AppUtils.getDrawableRes("icn_smart_thesaurus_dark"));
		iconMap.put("[icn_tb_flashcard_add]", R.drawable.icn_tb_flashcard_add);
		iconMap.put("[icn_tb_add_favorites]", R.drawable.icn_tb_add_favorites);
		iconMap.put("[icn_history_bck_dark]", Integer.valueOf(R.drawable.icn_history_bck_dark));
		iconMap.put("[icn_history_fwd_dark]", Integer.valueOf(R.drawable.icn_history_fwd_dark));
		iconMap.put("[icn_delete_dark]", Integer.valueOf(R.drawable.icn_delete_dark));
		return iconMap;
	}

	@Override
	public final Boolean isSuggestionEnabled() {
		return true;
	}

	@Override
	public final boolean isSearchHintVisible() {
		return true;
	}

	@Override
	public final String getItemSubtitle(WordItem wordItem) {
		return "";
	}

	@Override
	public final String getHeadwordPrefix(Dictionary dict) {
		return "";
	}

	@Override
	public final PopupParams getPopupLayoutParams(View parent) {
		// The popup takes 84% of the parent's width, and 70% of its height in landscape or 60%
		// otherwise, truncated to int. For example, a 1000×2000 portrait parent gives 840×1200. A
		// parent that has not been laid out yet reports 0 and yields a zero-sized popup.
		boolean isLandscape = parent.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		int width = (int) (parent.getWidth() * 0.84);
		int height = (int) (parent.getHeight() * (isLandscape ? 0.7 : 0.6));

		return new PopupParams(false, width, height);
	}

	@Override
	public final String getSoundImageUrl(String language, int visibility, Context context) {
		// Only enUS and enUK map to bundled asset images. An empty or null language, and any other
		// language, fall back to the superclass.
		if (TextUtils.isEmpty(language)) {
			return super.getSoundImageUrl(language, visibility, context);
		}

		if (language.equals("enUS")) {
			return "file:///android_asset/sound/sound_blue.png";
		}

		if (language.equals("enUK")) {
			return "file:///android_asset/sound/sound_red.png";
		}

		return super.getSoundImageUrl(language, visibility, context);
	}

	@Override
	public int[] getSearchTypes() {
		final CatalogProduct currentProduct = LaunchApplication.getCurrentProduct();
		boolean isBrand = currentProduct != null && currentProduct.id.equals(brandCode);
		// Other products get this fixed list of search type codes, and a new array is created on
		// each call.
		if (isBrand) {
			return super.getSearchTypes();
		} else {
			return new int[] { 0, 3, 4, 15 };
		}
	}

	@Override
	public CharSequence getWordDetails(WordItem wordItem, Context context) {
		CharSequence word;

		// A null display text defers to the superclass. Any non-null display text, even an empty
		// one, is colored in accentColor over its whole length.
		if (wordItem.getDisplayText() == null) {
			word = super.getWordDetails(wordItem, context);
		} else {
			SpannableString spannableString = new SpannableString(wordItem.getDisplayText());
			word = spannableString;
			spannableString.setSpan(new ForegroundColorSpan(accentColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return word;
	}
}
