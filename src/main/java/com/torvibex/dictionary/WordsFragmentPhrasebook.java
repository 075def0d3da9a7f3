/*
 * Shows a phrasebook as a list of nested levels, kept in a NavigationState that stacks each
 * visited item, the list's saved scroll state and the dictionary path. openWord pushes a level and
 * swaps in a new adapter through applyDictionary. restoreHistory, reached through key code 4, pops
 * one level and restores the scroll state or selection. Translation events rebuild the whole stack
 * from a list position. While a path exists, updateMethodIcon hides the search bar and shows a
 * bread-crumb line instead. setHeader picks headword or wildcard mode by whether the header is
 * blank, then runs any lookup that onTranslationEvent deferred.
 */
package com.torvibex.dictionary;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.core.adapter.ItemClickListener;
import com.evrivo.search.SearchMode;
import com.evrivo.translation.TranslationEvent;
import com.evrivo.translation.TranslationEventType;

import java.util.Iterator;
import java.util.LinkedList;

public class WordsFragmentPhrasebook extends WordsFragmentDictionary {

    /**
     * Lookup deferred by onTranslationEvent while a search mode is showing results at the top
     * level; setHeader runs it once and then drops it.
     */
    private Runnable pendingAction;
    NavigationState navigation;
    /**
     * TRUE only between initOptions finding a stored non-headword mode and the next getDelayFor
     * call, which consumes it; null otherwise.
     */
    private Boolean resetPending;
    private View breadCrumbsView;
    private TextView breadCrumbsText;
    private View searchView;

    /**
     * First list id of the dictionary set; the list must not be empty. getDictionary narrows to
     * this list, and onTranslationEvent compares event list ids against it.
     */
    private int loadWordOfDay() {
        return wordsActivity.engine.getDictionarySet().getDictionaryList().get(0);
    }

    /**
     * Input focus is requested only at the top level in headword mode; a nested level or a search
     * mode leaves focus where it is.
     */
    final void setupSearchModes() {
        if (navigation.hasPath() || currentSearchType != SearchMode.HEADWORD) {
            return;
        }
        requestInputFocus();
    }

    final void setupMethodPicker() {
        if (wordsActivity.translationFragment != null) {
            // Only a leaf in row 0 is opened: when the new level starts with another hierarchy
            // node, the user must pick it, so nothing is fetched.
            if (!navigation.source.getWordItem(0).isHierarchy()) {
                cancelSearch();
                fetchItem(0, true, true, true);
            }
        }
    }

    private void updateMethodIcon() {
        searchView.setVisibility(!navigation.hasPath() ? View.VISIBLE : View.GONE);
        breadCrumbsView.setVisibility(navigation.hasPath() ? View.VISIBLE : View.GONE);

        if (navigation.hasPath()) {
            // Each name is prepended, and every name except the last one iterated gets a " / "
            // prefix, so a queue iterating A, B, C reads "C / B / A".
            SpannableStringBuilder breadCrumb = new SpannableStringBuilder();
            int size = navigation.queue.size();
            int i = 0;
            for (Pair<WordItem, Parcelable> pair : navigation.queue) {
                CharSequence wordName = pair.first.getWord();
                i++;
                if (i != size) {
                    wordName = TextUtils.concat(" / ", pair.first.getWord());
                }
                breadCrumb.insert(0, wordName);
            }
            breadCrumbsText.setText(breadCrumb);
        }
    }

    final void restoreHistory() {
        // The item stack and the path stack are popped together so they stay the same depth; the
        // remaining path is then entered from a cleared dictionary.
        Pair<WordItem, Parcelable> adjacent = navigation.dequeue();
        Dictionary dictionary = getDictionary().clearCurrentPath().enterPath(navigation.popPath());

        // Leaving the last level in a search mode returns to the main dictionary with a plain
        // dictionary adapter; otherwise the phrasebook's suggestion adapter is rebuilt for the
        // shorter path.
        if (currentSearchType == SearchMode.HEADWORD || navigation.hasPath()) {
            applyDictionary(dictionary);
        } else {
            Dictionary headwordDictionary = wordsActivity.engine.getDictionarySet().getMainDictionary();
            navigation.source = super.createDictionaryAdapter(headwordDictionary);
            navigation.wordList.setAdapter(navigation.source);
            updateMethodIcon();
        }
        Parcelable listState = adjacent.second;
        if (listState != null) {
            navigation.wordList.restoreState(listState);
        }

        // A selection of -1 means nothing is selected; then, when no scroll state was saved, the
        // list scrolls to the row of the level just left.
        int index = navigation.wordList.getSelectedPosition();
        if (-1 != index) {
            fetchItem(index, false, false, true);
        } else if (listState == null) {
            navigation.wordList.setSelection(adjacent.first.getIndex());
        }
    }

    void openWord(WordItem item) {
        Dictionary dictionary = getDictionary().clearCurrentPath();
        // Captured before the adapter is replaced, so it records the scroll position of the list
        // being left.
        Parcelable listState = navigation.wordList.saveState();
        if (item.hasReference()) {
            // Walk the item's path so each parent level becomes a bread crumb
            for (Integer pathIndex : item.getPath()) {
                // Only the first enqueued level gets the saved state; deeper ancestors were never
                // shown, so listState is nulled after each step. The item itself keeps the state
                // only when it has no ancestors.
                navigation.enqueue(dictionary.getWordItemByTextFull(null, pathIndex, false, false), listState);
                dictionary.selectPathIndex(pathIndex);
                listState = null;
            }
            // Walking the path moved the dictionary's current path; it is cleared so enterPath
            // below starts from the root.
            dictionary.clearCurrentPath();
        }
        navigation.enqueue(item, listState);
        applyDictionary(dictionary.enterPath(navigation.pushPath(item.getPath(), item.getIndex())));
        setupMethodPicker();
        AppUtils.hideKeyboard(inputField);
    }

    private void applyDictionary(Dictionary dictionary1) {
        // Calls the superclass factory directly, skipping this class's override and its lazy
        // rebuild of the navigation state.
        navigation.source = super.createSuggestionAdapter(this.wordsActivity, dictionary1);
        navigation.wordList.setAdapter(navigation.source);
        updateMethodIcon();
    }

    @Override
    protected final Dictionary getDictionary() {
        return wordsActivity.engine.getDictionary().selectListIndex(loadWordOfDay());
    }

    @Override
    protected final WordListAdapter createSuggestionAdapter(ActionBarActivity activity, Dictionary dictionary1) {
        // onCreateView leaves the list unset, so the first adapter built after it binds a fresh
        // navigation state to wordList; every call records the new adapter as the current source.
        if (navigation.wordList == null) {
            navigation = new NavigationState(wordList, null);
        }
        navigation.source = super.createSuggestionAdapter(activity, dictionary1);
        return navigation.source;
    }

    @Override
    protected final WordListAdapter createDictionaryAdapter(Dictionary dictionary1) {
        if (navigation.wordList == null) {
            navigation = new NavigationState(wordList, null);
        }
        navigation.source = super.createDictionaryAdapter(dictionary1);
        return navigation.source;
    }

    @Override
    public final void onTranslationEvent(TranslationEvent event) {
        // The event position becomes a list of indices from the root of event.listId. A PATH event
        // needs every index valid; other types need all but the last valid and the last below the
        // search result size.
        Dictionary dictionary = wordsActivity.engine.getDictionary(event.listId).selectPathIndex(-1);
        LinkedList list = dictionary.getPathForIndex(event.position);
        if (!list.isEmpty()) {
            if (event.type == TranslationEventType.PATH ? dictionary.areListIdsValid(list)
                    : dictionary.areListIdsValid(list.subList(0, list.size() - 1))
                    && ((Integer) list.getLast()).intValue() < dictionary.getSearchResultSize()) {

                // Events from another list only open an ARTICLE row that is not enabled, with the
                // event text attached as its query; other types are dropped.
                if (event.listId != this.loadWordOfDay()) {
                    if (event.type == TranslationEventType.ARTICLE && !dictionary.isEnabledAt(((Integer) list.getLast()).intValue())) {
                        WordItem item = dictionary.getWordItemByTextFull(null, ((Integer) list.getLast()).intValue(), false, false);
                        this.showItem(item.withQuery(event.text), false);
                    }
                } else if (event.type == TranslationEventType.PATH) {

                    Dictionary pathDictionary = this.getDictionary().clearCurrentPath();
                    Parcelable listState = this.navigation.wordList.saveState();
                    this.navigation.clear();
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Integer pathIndex = (Integer) iterator.next();
                        WordItem pathItem = pathDictionary.getWordItemByTextFull(null, pathIndex, false, false);
                        NavigationState navigationState = this.navigation;
                        // The scroll state goes only to the first rebuilt level, and only outside
                        // headword mode.
                        Parcelable itemState = this.currentSearchType == SearchMode.HEADWORD ? null : listState;
                        navigationState.enqueue(pathItem, itemState);
                        pathDictionary.selectPathIndex(pathIndex);
                        this.navigation.setPath(pathDictionary.getCurrentPathList());
                        listState = null;
                    }

                    this.applyDictionary(pathDictionary);
                    this.setupMethodPicker();
                } else if (event.type == TranslationEventType.ARTICLE || event.type == TranslationEventType.SCROLL) {
                    Dictionary strings = this.getDictionary().clearCurrentPath();
                    Parcelable listState = this.navigation.wordList.saveState();
                    this.navigation.clear();
                    // The last index is the target row, not a level, so it is removed before the
                    // levels are rebuilt.
                    Integer lastIndex = (Integer) list.removeLast();
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Integer pathIndex = (Integer) iterator.next();
                        WordItem pathItem = strings.getWordItemByTextFull(null, pathIndex, false, false);
                        NavigationState navigationState = this.navigation;
                        Parcelable itemState = this.currentSearchType == SearchMode.HEADWORD ? null : listState;
                        navigationState.enqueue(pathItem, itemState);
                        strings.selectPathIndex(pathIndex);
                        this.navigation.setPath(strings.getCurrentPathList());
                        listState = null;
                    }

                    // True only for ARTICLE events whose target row is not enabled; SCROLL events
                    // always count as enabled.
                    boolean disabled = event.type == TranslationEventType.ARTICLE && !strings.isEnabledAt(lastIndex);

                    Runnable r = new PhrasebookLookupTask(this, lastIndex, disabled, event);
                    // With a search mode at the top level the list holds search results, so the
                    // task is stored and the input is cleared; setHeader runs the stored task on
                    // its next call. Otherwise the path list is shown and the task runs at once.
                    if (this.currentSearchType != SearchMode.HEADWORD && !this.navigation.hasPath()) {
                        this.pendingAction = r;
                        this.inputField.setText("");
                    } else {
                        this.applyDictionary(strings);
                        r.run();
                    }
                }
            }
        }

    }

    @Override
    protected final void setHeader(CharSequence headerText, boolean refresh) {
        String trimmed = headerText.toString().trim();
        // Blank text after trimming means headword mode and any other text means wildcard; the
        // choice is also stored in AppState, which initOptions reads back.
        currentSearchType = TextUtils.isEmpty(trimmed) ? SearchMode.HEADWORD : SearchMode.WILDCARD;
        AppState.setSearchMode(currentSearchType);
        // Both the phrasebook view of the dictionary and the main dictionary at the same list id
        // lose their path before the header changes.
        getDictionary().clearCurrentPath();
        wordsActivity.engine.getDictionarySet().getMainDictionary().selectListIndex(loadWordOfDay()).clearCurrentPath();
        super.setHeader(trimmed, refresh);
        // Runs after super.setHeader, so the deferred lookup sees the new header, and runs at most
        // once.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    protected final void onQueryTyped(String query) {
        // Typing drops every level and brings the search bar back.
        navigation.clear();
        updateMethodIcon();
    }

    @Override
    protected final boolean handleKeyCode(int keyCode) {
        boolean handled = false;
        // Handled only when a level can be popped and the drawer is closed; returning false leaves
        // the key to the caller.
        if (keyCode == 4) {
            if (navigation.hasPath() && !wordsActivity.getDrawerController().isDrawerOpen()) {
                this.restoreHistory();
                this.setupSearchModes();
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public final long getDelayFor(SearchMode mode) {
        long delay;
        // Identity comparison holds because initOptions assigns the Boolean.TRUE constant itself.
        if (Boolean.TRUE == resetPending) {
            resetPending = null;
            delay = 0;
        } else {
            delay = super.getDelayFor(mode);
        }
        return delay;
    }

    @Override
    protected final boolean initOptions() {
        if (AppState.getSearchMode() != null && AppState.getSearchMode() != SearchMode.HEADWORD) {
            resetPending = Boolean.TRUE;
        }
        return super.initOptions();
    }

    @Override
    protected final int getLayoutRes() {
        return R.layout.words_view_phrasebook;
    }

    @Override
    protected final ItemClickListener createItemClickListener() {
        return new PhrasebookItemListener(this);
    }

    @Override
    protected final boolean shouldAutoFocus() {
        return super.shouldAutoFocus() && !navigation.hasPath() && currentSearchType == SearchMode.HEADWORD;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        searchView = view.findViewById(R.id.search_view);
        // Built with no list, so the next adapter factory call replaces it with one bound to
        // wordList.
        navigation = new NavigationState(null, null);
        breadCrumbsView = view.findViewById(R.id.bread_crumbs_view);
        View clickable = breadCrumbsView.findViewById(R.id.bread_crumbs_view_clickable);
        clickable.setOnClickListener(new PhrasebookClickListener(this));
        breadCrumbsText = (TextView) breadCrumbsView.findViewById(R.id.bread_crumbs_text);
        TabletLayoutHelper.applyFont(breadCrumbsText);
        return view;
    }

    @Override
    protected final void updateSearchHint() {
        // Always shows the headword icon and the generic hint, whatever the current mode.
        methodButton.setImageResource(SearchMode.HEADWORD.iconRes);
        this.inputField.setHint(R.string.search_hint);
    }

    @Override
    protected final boolean ensureResultsShown() {
        // Always rebuilds the phrasebook list and reports the results as shown.
        wordList.setAdapter(createSuggestionAdapter(wordsActivity, getDictionary()));
        return true;
    }
}
