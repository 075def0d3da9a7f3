/*
 * Dictionary word list that drills down into hierarchical entries and shows a breadcrumb trail.
 * NavigationState holds a queue of opened items, each with the list state saved at the time, plus
 * a path of indices. Opening a hierarchy item pushes onto both and rebuilds the adapter on the
 * dictionary entered at that path; Back pops them and restores the previous list. Translation
 * events, typed queries and word changes rebuild or discard this stack using the dictionary's own
 * path lookups. Both adapter factories keep navState.source equal to the adapter they return, and
 * the first call creates navState around wordList.
 */
package com.torvibex.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.PendingAction;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.WissenwertesActivity;
import com.torvibex.ActionBarActivity;
import com.torvibex.ContentKind;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.AppState;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryState;
import com.evrivo.core.WordDecoration;
import com.evrivo.core.WordItem;
import com.evrivo.core.list.BrandsAdapter;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.core.adapter.ItemClickListener;
import com.evrivo.search.SearchMode;
import com.evrivo.translation.TranslationEvent;
import com.evrivo.translation.TranslationEventType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WordsFragmentCald extends WordsFragmentDictionary {

	/**
	 * Breadcrumbs
	 */
	protected View breadCrumbsClickable;

	protected View breadCrumbsView;

	protected TextView breadCrumbsText;

	NavigationState navState;

	private View searchView;

    private void loadWordOfDay() {
		// The input field gets focus only at the top level, when no drill-down path exists.
		if (!navState.hasPath()) {
				requestInputFocus();
		}
    }

    private void setupSearchModes() {
        bindCrumbs(navState);
    }

    static void access$3000(WordsFragmentCald cald, WordItem item) {
        cald.openItemFromHistory(item);
    }

    /**
     * Hidden when there is no path. Each title is inserted at the front, and only the last one
     * (counter equals size) has no separator. Example: queue items A, B, C iterated in that order
     * give " / A", then " / B / A", then "C / B / A".
     */
    private void bindCrumbs(NavigationState navState) {
        breadCrumbsView.setVisibility(navState.hasPath() ? View.VISIBLE : View.GONE);
        if (navState.hasPath()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int counter = 0;
            for (Pair item : navState.queue) {
                CharSequence text = BrandingConfig.getInstance().getWordTitle((WordItem) item.first, getActivity());
                counter ++;
				builder.insert(0, counter == navState.queue.size() ? text : TextUtils.concat(" / ", text));
            }
            breadCrumbsText.setText(builder);
        }
    }

    /**
     * Empties the stack first without reopening anything. It then pushes each path item the
     * dictionary gives for the event's list and position, with no saved list state. The list's
     * path is cleared, and only the path returned by the final pushPath is entered; with no path
     * items, nothing is entered. The adapter is then rebuilt on that dictionary.
     */
    private void restoreSearchPath(final TranslationEvent data, final Dictionary dict) {
        while (navState.hasPath()) {
            popHistory(false);
        }

        LinkedList path = null;
		for (final WordItem item : (ArrayList<WordItem>) dict.getPathItems(data.listId, data.position)) {
			navState.enqueue(item, null);
			path = navState.pushPath(item.getPath(), item.getIndex());
		}

		dict.selectListIndex(data.listId).clearCurrentPath();
		if (path != null) {
			dict.enterPath(path);
		}

        navState.wordList.setAdapter(navState.source = createSuggestionAdapter(wordsActivity, dict));
    }

    static void access$3100(WordsFragmentCald cald) {
        cald.popHistory(true);
    }

    /**
     * Requires a non-empty queue. Search-origin items return to the main dictionary's list with a
     * dictionary adapter; other items get a suggestion adapter on the popped path. With
     * forceRequest or on a tablet, the restored selection is reopened. If there is no selection
     * and no saved state, the list scrolls to the item's own index instead.
     */
    private void popHistory(boolean forceRequest) {

        final Pair<WordItem, Parcelable> current = navState.dequeue();
        final Parcelable parcelableState = current.second;

        int listIndex = current.first.getListIndex();
		Dictionary dict = getDictionary().selectListIndex(listIndex).selectPathIndex(-1).enterPath(navState.popPath());

		if (current.first.isFromSearch()) {
			final Dictionary dictionary = wordsActivity.engine.getDictionarySet().getMainDictionary().selectListIndex(listIndex);
			navState.wordList.setAdapter(navState.source = super.createDictionaryAdapter(dictionary));
			new StringBuilder().append(this.hashCode()).append("|\tWordsFragmentCald.recreateSearchAdapter dict: ").append(DictionaryState.save(dictionary));
            setupSearchModes();
		}
		else {
			recreateAdapter(dict);
		}

        if (parcelableState != null) {
            navState.wordList.restoreState(parcelableState);
        }

        if (forceRequest || TabletLayoutHelper.isTablet()) {
            int index = navState.wordList.getSelectedPosition();
            if (-1 != index) {
                int requestedIndex = index;
                fetchItem(requestedIndex, false, false, true);
            } else if (parcelableState == null) {
				navState.wordList.scrollToPosition(current.first.getIndex());
			}
        }
    }

    static void access$3200(WordsFragmentCald cald) {
        cald.loadWordOfDay();
    }

    /**
     * Installs a suggestion adapter on dic and rebinds the breadcrumbs. In headword mode at the
     * top level, it also refreshes the morphology hint for the trimmed query.
     */
    private void recreateAdapter(Dictionary dic) {
		navState.source = super.createSuggestionAdapter((ActionBarActivity) getActivity(), dic);
        navState.wordList.setAdapter(navState.source);
        new StringBuilder().append(this.hashCode()).append("|\tWordsFragmentCald.recreateAdapter  dict: ").append(DictionaryState.save(dic));
        setupSearchModes();

		if (SearchMode.HEADWORD.equals(currentSearchType)) {
            // The snapshot is restored after updateMorphologyHint, so dictionary state changed while
            // building suggestions does not persist.
            final DictionaryState engineFilterIncrementer = DictionaryState.save(dic);

            if (!navState.hasPath()) {
                final String query = inputField.getText().toString().trim();
				updateMorphologyHint(query, dic);
            }

            engineFilterIncrementer.restore();
        }
	}

	/**
	 * Back to the top level of the list.
	 */
	final void resetNavigation() {
		navState.clear();
	}

	final void updateList() {
		recreateAdapter(getDictionary().selectPathIndex(-1));
	}

	/**
	 * Saves the current list state with the item so popHistory can restore it. Search results
	 * carry real indices, which replace the display index and list index. Example: a search item
	 * with real list 2 and real global index 40 pushes path entry 40 on list 2.
	 */
	private void openItemFromHistory(WordItem item) {
		navState.enqueue(item, navState.wordList.saveState());
		int startIndex = item.isFromSearch() ? item.getRealGlobalIndex() : item.getIndex();
		int listIndex = item.isFromSearch() ? item.getRealListIndex() : item.getListIndex();
		final Dictionary pathDictionary = getDictionary().selectListIndex(listIndex).selectPathIndex(-1).enterPath(navState.pushPath(item.getPath(), startIndex));
		recreateAdapter(pathDictionary);
        // With a translation pane, search is cancelled and the first row is opened at once, but
        // only if that row is not itself a hierarchy.
        if (wordsActivity.translationFragment != null) {
			if (!navState.source.getWordItem(0).isHierarchy()) {
				cancelSearch();
				fetchItem(0, true, true, true);
			}
		}
		AppUtils.hideKeyboard(inputField);
	}

	@Override
	protected WordListAdapter createSuggestionAdapter(ActionBarActivity activity, Dictionary dic) {
		// The first call creates navState around wordList; later calls only replace its source.
		if (navState == null) {
			navState = new NavigationState(wordList, super.createSuggestionAdapter(activity, dic));
		} else {
			navState.source = super.createSuggestionAdapter(activity, dic);
		}
		new StringBuilder().append(this.hashCode()).append("|\tWordsFragmentCald.createHeadwordAdapter dict: ").append(DictionaryState.save(dic));
		return navState.source;
	}

	@Override
	protected final WordListAdapter createDictionaryAdapter(Dictionary dic) {
		if (navState == null) {
			navState = new NavigationState(wordList, super.createDictionaryAdapter(dic));
		} else {
			navState.source = super.createDictionaryAdapter(dic);
		}
		new StringBuilder().append(this.hashCode()).append("|\tWordsFragmentCald.createSearchAdapter dict: ").append(DictionaryState.save(dic));
		return navState.source;
	}

	/**
	 * Open Item
	 */
	@Override
	protected void openItem(final WordItem item, final boolean forceRequest) {
		// A hierarchy node is shown through its first child. Any other item has its decoration
		// cleared before it is shown.
		if (item != null && wordsActivity.translationFragment != null) {
			if (item.isHierarchy()) {
				final WordItem realItem = getDictionary().getFirstChildItem(item);
				showItem(realItem, false);
			} else {
				if (item.getDecoration() != null) {
					item.setDecoration((WordDecoration) null);
                }

				showItem(item, false);
			}
		}
	}

    protected boolean allowsSpelling() {
        return false;
    }

    @Override
	public void onTranslationEvent(TranslationEvent data) {
		// Events for lists in the dictionary list are stored as a pending open-path action
		// instead, which a later refreshContent call replays, and WissenwertesActivity is started.
		if (wordsActivity.engine.getDictionarySet().getDictionaryList().contains(data.listId)) {
			PendingAction.setPendingAction(PendingAction.OPEN_PATH, data);
			startActivity(new Intent(wordsActivity, WissenwertesActivity.class).putExtra("w", ContentKind.PRODUCT));
			return;
		}

		final Dictionary dict = getDictionary();

		WordItem clickedItem = dict.getWordItemByGlobalIndex(data.listId, data.position, false);

		// PATH only rebuilds the drill-down. In headword mode, ARTICLE and SCROLL also clear the
		// query and select the last index of the global-index path, through a
		// TranslationWordDecorator transform and opening it only on a tablet; in other modes the
		// item is shown directly. removeLast throws NoSuchElementException if the path lookup is
		// empty.
		if (data.type == TranslationEventType.PATH) {
            restoreSearchPath(data, dict);
            setupSearchModes();
		} else if (data.type == TranslationEventType.ARTICLE || data.type == TranslationEventType.SCROLL) {
			if (SearchMode.HEADWORD.equals(currentSearchType)) {
                setSearchText("");
				restoreSearchPath(data, dict);
                setupSearchModes();

				final LinkedList<Integer> dictionayPath = dict.getPathsByGlobalIndex(data.listId, data.position);
				final int startIndex = dictionayPath.removeLast();

				fetchItem(startIndex, true, true, TabletLayoutHelper.isTablet(), new TranslationWordDecorator(this, data));
            } else {
                showItem(clickedItem, false);
            }
		} else if (TranslationEventType.SMART_NAVIGATE_ARTICLE.equals(data.type)) {
			if (SearchMode.HEADWORD.equals(currentSearchType)) {
                restoreSearchPath(data, dict);
                setupSearchModes();

                final LinkedList<Integer> dictionayPath = dict.getPathsByGlobalIndex(data.listId, data.position);
                final int details = dictionayPath.removeLast();

                fetchItem(details, true, true, TabletLayoutHelper.isTablet());
            }
		}
	}

	@Override
	protected final int getLayoutRes() {
        // The tablet and phone layouts are looked up by name in the app's package at runtime.
        return TabletLayoutHelper.isTablet() ?
                getResources().getIdentifier("cald_words_view_dictionary_tablet", "layout", getActivity().getPackageName()) :
                getResources().getIdentifier("cald_words_view_dictionary", "layout", getActivity().getPackageName());
	}

	@Override
	protected final void onQueryTyped(String query) {
		// Typing discards the whole stack without restoring any list state. The loop runs at least
		// once, so lastItemIndex ends as the list index of the last dequeued item. The adapter is
		// rebuilt only when that list is in the full-search list.
		if (navState != null && navState.hasPath()) {
			int lastItemIndex = Integer.MIN_VALUE;
			while (navState.hasPath()) {
                navState.popPath();
                lastItemIndex = ((WordItem) navState.dequeue().first).getListIndex();
            }

			getDictionary().clearCurrentPath();
            setupSearchModes();

			if (wordsActivity.engine.getDictionarySet().getFullSearchList().contains(lastItemIndex)) {
                final Dictionary dictionary = getDictionary();
                recreateAdapter(dictionary);
            }
		}
	}

	@Override
	protected boolean handleKeyCode(int keyCode) {
		// Back is consumed only when a drill-down exists and no drawer (search panel) is open.
		// Otherwise false lets the activity handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (navState != null && navState.hasPath() && !wordsActivity.isAnyDrawerOpen()) {
                // Reopens the restored selection, then focuses the input if the stack is now
                // empty.
                popHistory(true);
                loadWordOfDay();
			} else {
                return false;
            }
		} else {
            return false;
        }

		return true;
	}

	protected boolean isSearchAllowed() {
		return false;
	}

	@Override
	protected ItemClickListener createItemClickListener() {
		return new WordItemClickListener(this);
	}

	@Override
	protected final boolean shouldAutoFocus() {
		// Auto-focus needs the base condition and, in addition, full-text mode or no drill-down
		// path.
		return super.shouldAutoFocus() && ((SearchMode.FULLTEXT.equals(currentSearchType)) || navState == null || !navState.hasPath());
	}

	@Override
	public boolean canOpenItem(final WordItem item, final String pathKey) {
		// On phones any item opens. On tablets, the translation pane must exist and accept the
		// link.
		return !TabletLayoutHelper.isTablet() || wordsActivity.translationFragment != null && wordsActivity.translationFragment.onWordLink(item, pathKey);
	}

	@Override
    public final void onWordChanged(final WordItem newWord) {
        // An empty tree path while a drill-down exists pops one level. Otherwise the path is
        // rebuilt level by level: into navState when it is empty, or into a throwaway
        // NavigationState when a drill-down exists, so the live stack is left alone while the
        // breadcrumbs show the new path. The throwaway state has no list, so it saves no list
        // states.
        final List<Integer> treePath = newWord.getPath();
        final Dictionary dict = getDictionary();

        if (treePath.isEmpty() && navState.hasPath()) {
            popHistory(false);
        } else {
            NavigationState localState;
            dict.selectListIndex(newWord.getRealListIndex());
            if (navState.hasPath()) {
                localState = new NavigationState(null, null);
            } else {
                localState = navState;
            }

            dict.clearCurrentPath();
            for (final int treeIndex : treePath) {
                final Parcelable current = localState.wordList == null ? null : localState.wordList.saveState();
				final WordItem root = dict.getWordItemByTextFull(null, treeIndex, false, false);
                localState.enqueue(root, current);
				dict.selectPathIndex(treeIndex);
                localState.setPath(dict.getCurrentPathList());
            }

            recreateAdapter(dict);
            bindCrumbs(localState);
        }

        // Selects, checks and scrolls to the word's row without opening it.
        fetchItem(newWord.getIndex(), true, true, false);
    }

	@Override
    protected void searchAndShow(final String primaryKey) {
        // Searches from the top of the current list. A brand at that index that has a reference
        // supplies the item; otherwise the item is read by global index. A valid hierarchy item at
        // the top level is drilled into, and a valid leaf is shown with refresh. Any other case,
        // including any item while a drill-down exists, only hides the keyboard.
        final Dictionary dict = getDictionary();

		dict.clearCurrentPath();
		int index = dict.findWordIndexForSearch(primaryKey);

        WordItem item = null;

        if (getListAdapter() != null && getListAdapter() instanceof BrandsAdapter) {
            final BrandsAdapter adapter = (BrandsAdapter) getListAdapter();

            if (adapter.hasBrands()) {
                final WordItem brand = adapter.getBrand(index);
                if (brand.hasReference()) {
                    item = brand.getReferencedItem();
                }
            }
        }

        if (item == null) {
			item = dict.getWordItemByGlobalIndex(dict.getCurrentIndex(), index, false);
        }

        if (CoreUtils.hasValidIndex(item) && !navState.hasPath()) {
            if (item.isHierarchy()) {
                AppUtils.hideKeyboard(inputField);
                openItemFromHistory(item);
            } else {
				showItem(item, true);
            }
        } else {
            AppUtils.hideKeyboard(inputField);
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);
        // All views are found by resource name. bread_crumbs_view, its clickable area and
        // bread_crumbs_text must exist in both layouts for the calls below.
        searchView = view.findViewById(getResources().getIdentifier("search_view", "id", getActivity().getPackageName()));

		breadCrumbsView = view.findViewById(getResources().getIdentifier("bread_crumbs_view", "id", getActivity().getPackageName()));
		breadCrumbsView.setVisibility(View.GONE);
        breadCrumbsClickable = view.findViewById(getResources().getIdentifier("bread_crumbs_view_clickable","id",getActivity().getPackageName()));
        breadCrumbsClickable.setOnClickListener(new CaldButtonListener(this));
		breadCrumbsText = (TextView) view.findViewById(getResources().getIdentifier("bread_crumbs_text", "id", getActivity().getPackageName()));
		TabletLayoutHelper.applyFont(breadCrumbsText);
		return view;
	}

	/**
	 * Saves the query to AppState first. The text watcher is detached while the text is set, so
	 * this programmatic change does not trigger it, and is reattached before the text is selected.
	 */
	public final void setSearchText(final String pathText) {
		AppState.setQuery(pathText);
		AppState.save(wordsActivity);
		inputField.removeTextChangedListener(inputTextWatcher);
		inputField.setText(pathText);
		updateClearButton(pathText);
		inputField.addTextChangedListener(inputTextWatcher);
		selectInputText();
	}
}
