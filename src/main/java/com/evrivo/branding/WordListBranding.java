/*
 * Adapts the word-list screens to dictionaries whose searches run on a dedicated search list. It
 * picks that list type for searching, installs SearchDictionaryListLoader to select it, and limits
 * search to headword mode and a fixed set of field codes. Most bind methods first call the
 * superclass and then adjust title style, highlight color, icons, arrow or transcription. Titles
 * and details are built from numbered item fields through StyledTextBuilder. findItemVariant moves
 * a thesaurus item onto the single dictionary list and, as a side effect, changes the session
 * dictionary's selected list.
 */
package com.evrivo.branding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;

import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.VisibilityListener;
import com.torvibex.dictionary.WordsFragment;
import com.evrivo.branding.wordsfragments.WordsFragmentCambridgeRuPlTr;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryHolder;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.InputController;
import com.evrivo.core.ItemHighlight;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.adapter.StyledTextBuilder;
import com.evrivo.core.importer.HistoryItem;
import com.evrivo.core.importer.HistoryList;
import com.evrivo.jni.engine.WordListTypes;
import com.evrivo.search.SearchMode;
import com.evrivo.search.input.PenReaderInput;
import com.evrivo.search.input.VoiceInput;
import com.evrivo.translation.SldStyleInfo;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.WordListInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Branding for dictionaries that search through a separate search list.
 */
public final class WordListBranding extends CaldBranding {

	/**
	 * Text color for items of highlighted list types; bindItem applies it together with bold.
	 */
	public static final int highlightColor = Color.rgb(0xaf, 0x46, 0x09);
	/**
	 * Background colors for rows whose list is both primary and highlighted; see
	 * createItemBackground.
	 */
	public static final int idleBgColor = Color.rgb(0xff, 0xcf, 0x76);
	public static final int pressedBgColor = Color.rgb(0xdb, 0xb9, 0x79);

	/**
	 * Integer field codes returned by getSupportedTypes. Being a TreeSet, it iterates them sorted
	 * as 0, 3, 9, 18, 19, unlike the insertion order in getSearchTypes.
	 */
	Set supportedTypes;
	/**
	 * Shared mutable static style, applied to header titles in getWordTitle and to every bound
	 * title in bindWordItemView.
	 */
	public static final SldStyleInfo boldStyle;

    static {
        boldStyle = new SldStyleInfo();
        boldStyle.setBold(1);
        boldStyle.setColor(0x2560BF);
        boldStyle.setColorAlpha(0xff);
    }

	public WordListBranding() {
		supportedTypes = new TreeSet();
		supportedTypes.add(0);
		supportedTypes.add(9);
		supportedTypes.add(3);
		supportedTypes.add(18);
		supportedTypes.add(19);
	}

    /**
     * Only headword search is offered.
     */
    @Override
	public List getSupportedModes() {
		List list = new ArrayList(1);
		list.add(SearchMode.HEADWORD);
		return list;
	}

	/**
	 * Tries the search-list index first; a negative result falls back to findWordExtended with
	 * argument 1.
	 */
	@Override
	public int findWordIndex(Dictionary dictionary, String word) {
		int res = dictionary.findWordIndexForSearch(word);
		return res < 0 ? dictionary.findWordExtended(word, 1) : res;
	}

	// Items of highlighted lists get their own pressed and idle background
	@Override
	public Drawable createItemBackground(WordItem item, Context context, Dictionary dic, int listItemId) {
		Drawable bg;
        int wordListType = dic.getListTypeCode(listItemId);
        // Both checks must pass; any other list type gets the superclass background.
        if (WordListTypes.isPrimary(wordListType) && WordListTypes.isHighlighted(wordListType)) {
			StateListDrawable d = new StateListDrawable();
			bg = d;
			// The pressed state must be added before WILD_CARD. StateListDrawable uses the first
			// entry that matches, and the wildcard matches every state, so the reverse order would
			// never show the pressed color.
			d.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(pressedBgColor));
			d.addState(StateSet.WILD_CARD, new ColorDrawable(idleBgColor));
		}
		else {
            bg = super.createItemBackground(item, context, dic, listItemId);
		}
		return bg;
	}

    /**
     * Headers get boldStyle on the raw word. Other items format field 9 when a headword exists and
     * field 0 otherwise, and in both cases append a comma and field 19 when field 2 is non-empty,
     * so A and B give "A, B". Any exception is printed and yields an empty title.
     */
    @Override
    public CharSequence getWordTitle(WordItem item, Context context) {
        try {
            SpannableStringBuilder spannable = null;
            StyledTextBuilder helper = new StyledTextBuilder();
            if (item.isHierarchy()) {  // Header item
                return helper.applyStyle(boldStyle, item.getWord());
            } else if (!TextUtils.isEmpty(item.getWord())) {  // if headword is there, show it
                spannable = helper.formatField(item, 9);
                if (!TextUtils.isEmpty(item.getField(2))) {
                    spannable = spannable.append(helper.plainText(", ")
                            .append(helper.formatField(item, 19)));
                }
                return spannable;
            } else {
                spannable = helper.formatField(item, 0);
                if (TextUtils.isEmpty(spannable)) {
                    spannable.append(item.getWord());
                }
                if (!TextUtils.isEmpty(item.getField(2))) {
                    spannable = spannable.append(helper.plainText(", ")
                            .append(helper.formatField(item, 19)));
                }
                return spannable;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

	@Override
	public String getSubtitleForDictionary(Dictionary dictionary, Context context, WordItem item) {
		return null;
	}

	/**
	 * Builds the match key with HistoryList.combine from the word (passed twice), the secondary
	 * text, and fields 1 and 2.
	 */
	@Override
	public String getMatchText(WordItem item) {
		return HistoryList.combine(item.getWord(), item.getWord(), item.getSecondaryText(),
                item.getField(1),
                item.getField(2));
	}

	/**
	 * Offers only voice and pen-reader input; the capacity of 4 is just an initial size.
	 */
	@Override
	public Collection createInputMethods(ActionBarActivity activity, InputController inputController, VisibilityListener visibilityListener) {
		ArrayList arrayList = new ArrayList(4);
		arrayList.add(new VoiceInput(activity, inputController));
		arrayList.add(new PenReaderInput(visibilityListener, activity, inputController));
		return arrayList;
	}

    /**
     * The arrow shows only for items whose real list index is one of the search lists. A missing
     * holder or arrow view returns early, and exceptions are swallowed silently.
     */
    @Override
    protected void bindHighlight(ItemViewHolder holder, WordItem item) {
        try {
            List browsableList = LaunchApplication.getInstance().getSession().getDictionarySet().getList(JNIEngine.eWordListType.DICTIONARY_FOR_SEARCH);
            if (holder == null || holder.arrowView == null) {
                return;
            }
            if (browsableList.contains(item.getRealListIndex())) {
                holder.arrowView.setImageResource(R.drawable.ic_chevron_right_grey600_36dp);
                holder.arrowView.setVisibility(View.VISIBLE);
            } else {
                holder.arrowView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empty secondary text hides the transcription view; otherwise the view shows field 3
     * formatted.
     */
    @Override
    protected void onBindExtra(ItemViewHolder holder, WordItem item, Context context) {
        super.onBindExtra(holder, item, context);
        if (TextUtils.isEmpty(item.getSecondaryText())){
            holder.transcriptionView.setVisibility(View.GONE);
        } else {
            StyledTextBuilder afHelper = new StyledTextBuilder();
            CharSequence transcription = afHelper.formatField(item, 3);
            holder.transcriptionView.setText(transcription);
        }
    }

    @Override
	public void bindWordItemView(ItemViewHolder holder, WordItem item, Context context, InputController session, ItemHighlight wordListPosition,
                                 CharSequence primaryText, CharSequence secondaryText) {
        super.bindWordItemView(holder, item, context, session, wordListPosition, primaryText, secondaryText);
        StyledTextBuilder afHelper = new StyledTextBuilder();
        // toString drops any spans the superclass set, so the title is re-rendered as plain text
        // in boldStyle.
        holder.titleView.setText(afHelper.applyStyle(boldStyle, holder.titleView.getText().toString()));
    }

    /**
     * Calls the superclass bindItem directly with no highlight, skipping this class's own bindItem
     * override, so the highlight color is not applied here.
     */
    @Override
	public void bindItemIcon(ItemViewHolder holder, WordItem item, Dictionary dictionary) {
        super.bindItem(holder, item, null, dictionary);
        // The icon starts hidden and the first matching case shows it: the item's own bitmap, then
        // a lock for locked items under a demo license, then a folder for hierarchy items.
        holder.iconView.setVisibility(View.GONE);
        if (item.getIconIndex() != -1) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageBitmap(dictionary.getBitmapForWord(item));
        } else if(LaunchApplication.isDemoLicense() && item.isLocked()) {
            holder.iconView.setImageResource(R.drawable.lock);
            holder.iconView.setVisibility(View.VISIBLE);
        } else if(item.isHierarchy()) {
            holder.iconView.setImageResource(R.drawable.folder);
            holder.iconView.setVisibility(View.VISIBLE);
        }
	}

    @Override
	public void bindItem(ItemViewHolder holder, WordItem item, ItemHighlight wordListPosition, Dictionary dictionary) {
        super.bindItem(holder, item, wordListPosition, dictionary);
		// Items of a highlighted list type are shown bold in the highlight color
		if (item.getListIndex() < dictionary.getListCount()) {
            // Reached only when the index is below the list count, so items outside the
            // dictionary's lists keep the superclass styling.
            int wordListType = dictionary.getListTypeCode(item.getListIndex());
            if (WordListTypes.isHighlighted(wordListType)) {
				holder.titleView.setTextColor(highlightColor);
				holder.titleView.setTypeface(null, Typeface.BOLD);
			}
		}
	}

	/**
	 * Entries without a word are never shown; others are shown only when their list type is
	 * dictionary, catalog or hidden.
	 */
	@Override
	public boolean isHistoryEntryShown(Dictionary dict, HistoryItem item) {
		Set types = EnumSet.of(JNIEngine.eWordListType.DICTIONARY, JNIEngine.eWordListType.CATALOG, JNIEngine.eWordListType.HIDDEN);
		WordListInfo info;
		if (item.getWord() != null) {
			info = dict.getWordListInfoAt(item.getList());
		} else {
			return false;
		}
		return types.contains(info.getType());
	}

	@Override
	public boolean showsSpeakerIcon() {
		return false;
	}

	@Override
	public boolean isPronunciationVisible() {
		return false;
	}

	/**
	 * The same list type that SearchDictionaryListLoader selects, so searching and list loading
	 * refer to the same lists.
	 */
	@Override
	public JNIEngine.eWordListType getListType() {
		return JNIEngine.eWordListType.DICTIONARY_FOR_SEARCH;
	}

    @Override
    public boolean isIndexVisible() {
        return true;
    }

	@Override
	public WordsFragment createWordsFragment(Dictionary dic) {
	    return new WordsFragmentCambridgeRuPlTr();
	}

	@Override
	public DictionaryHolder createDictionaryHolder(DictionarySet dictionarySet) {
		return new SearchDictionaryListLoader(dictionarySet);
	}

	/**
	 * Shows field 18 only when field 1 is non-empty; every other case, and any formatting
	 * exception, yields an empty string.
	 */
	@Override
	public CharSequence getWordDetails(WordItem item, Context context) {
		try {
            if (!TextUtils.isEmpty(item.getField(1))) {
                StyledTextBuilder afHelper = new StyledTextBuilder();
                return afHelper.formatField(item, 18);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public Set getSupportedTypes() {
		return supportedTypes;
	}

	@Override
	protected boolean isSubtitleVisible() {
		return false;
	}

    // Maps an item of the thesaurus list to the matching entry of the dictionary list
    @Override
    public WordItem findItemVariant(WordItem item) {
        // Requires exactly one dictionary list and exactly one additional-info list; any other
        // count throws IllegalStateException before the item is examined.
        DictionarySet dictionarySet = LaunchApplication.getInstance().getSession().getDictionarySet();
        List browsableDictionaries = dictionarySet.getList(JNIEngine.eWordListType.DICTIONARY);
        if (1 != browsableDictionaries.size()) {
            throw new IllegalStateException("CLD* must contains only one dictionary list");
        }
        List list = dictionarySet.getList(JNIEngine.eWordListType.ADDITIONAL_INFO);
        if (1 != list.size()) {
            throw new IllegalStateException("Cant detect list with thesaurus");
        }
        int thesListId = ((Integer) list.get(0)).intValue();
        // Items from other lists are returned unchanged; only items of the additional-info list
        // are mapped.
        if (thesListId != item.getListIndex()) {
            return item;
        } else if (item == null) {
            return null;
        } else {
            Dictionary dictionary = LaunchApplication.getInstance().getSession().getDictionary();
            // Selects the dictionary list on the session's dictionary and refreshes it; this
            // selection stays in effect after the method returns.
            dictionary.selectListIndex(((Integer) browsableDictionaries.get(0)).intValue());
            dictionary.refresh();
            // Matches fields 0, 3 and 18 against the word, the secondary text and field 1; when
            // field 1 is empty, only the first two pairs are used.
            int[] idxs = {0, 3, 18};
            String[] values = {
                    item.getWord(),
                    item.getSecondaryText(),
                    item.getField(1)};
            if (TextUtils.isEmpty(item.getField(1))) {
                idxs = new int[]{ 0, 3 };
                values = new String[]{
                        item.getWord(),
                        item.getSecondaryText()
                };
            }
            // Falls back in order: a field search with flag true, then with flag false, then a
            // plain text search on the word. The final index goes to getWordItemByText.
            int i = dictionary.findByFieldValues(idxs, values, true);
            if (i < 0) {
                i = dictionary.findByFieldValues(idxs, values, false);
            }
            if (i < 0) {
                i = dictionary.findWordByText(item.getWord());
            }
            WordItem wordItem = dictionary.getWordItemByText(item.getWord(), i, false);

            return wordItem;
        }
    }

    /**
     * Under a demo license, catalog items are hidden; linked items also need their real list to be
     * available in the main dictionary.
     */
    @Override
    public boolean isHistoryItemVisible(WordItem item) {
        InputController s = LaunchApplication.getInstance().getSession();
        boolean installed = !LaunchApplication.isDemoLicense() || !item.getListType().equals(JNIEngine.eWordListType.CATALOG);
        boolean lng3Accessible = true;
        if (installed && item.linked) {
            lng3Accessible = s.getDictionarySet().getMainDictionary().isListAvailable(item.getRealListIndex());
        }
        return installed && lng3Accessible;
    }

    /**
     * Demo licenses reject catalog items outright. Otherwise an item passes if the superclass
     * allows it or if its list is of dictionary, catalog or hidden type.
     */
    @Override
    public boolean isItemAllowed(WordItem item) {
        WordListInfo info = LaunchApplication.getInstance().getSession().getDictionarySet().getMainDictionary().getWordListInfoAt(item.getListIndex());
        if (LaunchApplication.isDemoLicense() && JNIEngine.eWordListType.CATALOG.equals(info.getType())) {
            return false;
        } else {
            return super.isItemAllowed(item) || EnumSet.of(JNIEngine.eWordListType.DICTIONARY, JNIEngine.eWordListType.CATALOG, JNIEngine.eWordListType.HIDDEN).contains(info.getType());
        }
    }

    /**
     * The same codes as supportedTypes, but in insertion order and as a fresh array on each call.
     */
    @Override
    public int[] getSearchTypes() {
        return new int[]{0, 9, 3, 18, 19};
    }
}
