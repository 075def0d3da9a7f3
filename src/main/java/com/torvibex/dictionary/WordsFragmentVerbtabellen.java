/*
 * Word list fragment with tabs over dictionaries, in which hierarchy items open nested levels.
 * Each tab's NavigationState keeps a queue of entered items with their saved list states, plus a
 * path. showItem pushes a level and Back pops one. applyDictionary then installs an adapter for
 * the dictionary at the new path and redraws the breadcrumbs. onTranslationEvent rebuilds a path
 * from an event position, switching tab if needed, then opens that level or fetches the item.
 */
package com.torvibex.dictionary;

import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.translation.TranslationEvent;
import com.evrivo.translation.TranslationEventType;

import java.util.LinkedList;

public class WordsFragmentVerbtabellen extends WordsFragment {
    /**
     * Created in initOptions; every method that reads selectedTab relies on it being set.
     */
    ListTabBar tabs;

    @Override
    protected final int getLayoutRes() {
        return R.layout.words_view_verbtabellen;
    }

    /**
     * Reads the dictionary's current index and result size when the adapter is created, so the
     * dictionary must already be at the wanted path.
     */
    private WordListAdapter createWordsAdapter(ActionBarActivity context, Dictionary dictionary) {
        return new WordListAdapter(context, this, dictionary, dictionary.getCurrentIndex(),
            dictionary.getSearchResultSize(), true, true);
    }

    private void applyDictionary(Dictionary dictionary) {
        // Both the tab's source and the list view get the new adapter, keeping the state's source
        // in step with what is shown.
        tabs.selectedTab.state.source = createWordsAdapter(wordsActivity, dictionary);
        tabs.selectedTab.state.wordList.setAdapter(tabs.selectedTab.state.source);
        updateBreadCrumbs();
    }

    /**
     * Shows the selected tab's path as a breadcrumb bar, or hides the bar when there is no path.
     */
    final void updateBreadCrumbs() {
        View breadCrumbsView = getView().findViewById(R.id.bread_crumbs_view);
        if (tabs.selectedTab.state.hasPath()) {
            StringBuilder builder = new StringBuilder();
            int i = 0;
            // Each piece is inserted at the front, so the text reads in reverse iteration order,
            // and every label except the last one iterated gets " / " before it. With queue items
            // A then B, the result is "B / A".
            for (Pair pair : tabs.selectedTab.state.queue) {
                int size = tabs.selectedTab.state.queue.size();
                final StringBuilder sb = new StringBuilder();
                i++;
                builder.insert(0,
                    sb.append(i == size ? "" : " / ").append(((WordItem) pair.first).getLabelText()).toString());
            }
            ((TextView) breadCrumbsView.findViewById(R.id.bread_crumbs_text)).setText(builder);
            breadCrumbsView.findViewById(R.id.bread_crumbs_view_clickable)
                .setOnClickListener(new VerbClickListener(this));
            breadCrumbsView.setVisibility(View.VISIBLE);
        } else {
            breadCrumbsView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches item 0 when the engine exists and the level's first entry is not a hierarchy node;
     * it expects at least one entry, since it reads item 0.
     */
    final void selectFirstIfNeeded() {
        if (wordsActivity.engine != null &&
            !((WordItem) tabs.selectedTab.state.source.getItem(0)).isHierarchy()) {
            fetchItem(0, true, true, true);
        }
    }

    public final boolean isOverlayAllowed() {
        return false;
    }

    @Override
    protected final boolean handleKeyCode(int keyCode) {
        // Only Back with a path to leave is consumed; other keys, and Back at the top level,
        // return false.
        if (keyCode != KeyEvent.KEYCODE_BACK || !tabs.selectedTab.state.hasPath()) {
            return false;
        }
        // Pops the queue entry and the path together. The dictionary is reset with
        // selectPathIndex(-1) and re-entered at the remaining path, and then the list state saved
        // on entering the level is restored if there is one.
        Pair<WordItem, Parcelable> pair = tabs.selectedTab.state.dequeue();
        applyDictionary(wordsActivity.engine.getDictionary(
            tabs.selectedTab.state.source.listIndex)
            .selectPathIndex(-1).enterPath(
                tabs.selectedTab.state.popPath()));
        Parcelable parcelable = pair.second;
        if (parcelable != null) {
            tabs.selectedTab.state.wordList.restoreState(parcelable);
        }
        return true;
    }

    @Override
    final void setupAdapter() {
        super.setupAdapter();
        wordList.setListener(new VerbItemListener(this));
    }

    /**
     * Does nothing in this fragment; levels are opened through showItem and
     * onTranslationEvent.
     */
    @Override
    protected final void prepareOpenPath() {
    }

    @Override
    public final void onTranslationEvent(TranslationEvent request) {
        Dictionary dictionary = wordsActivity.engine.getDictionary(request.listId);
        // The dictionary is reset to its top level before the event position is turned into a
        // chain of indexes.
        dictionary = dictionary.selectPathIndex(-1);
        LinkedList<Integer> pathList = dictionary.getPathForIndex(request.position);
        // For PATH events every entry must be a valid list id. For other types all entries except
        // the last must be valid, and the last, which names an item, must be below the search
        // result size.
        if (request.type == TranslationEventType.PATH ?
            dictionary.areListIdsValid(pathList) :
            (dictionary.areListIdsValid(pathList.subList(0, pathList.size() - 1)) &&
                pathList.getLast() < dictionary.getSearchResultSize())) {

            // When a tab can hold the event, that tab is selected if needed, its queue is rewound
            // and the dictionary's path cleared before the levels are replayed. Otherwise only an
            // ARTICLE at a disabled index is shown, as a word whose query is the event text.
            if (new VerbTabContainsCallable(this, request).a()) {
                if (request.listId != tabs.selectedTab.tabItem.dictionaryIndex) {
                    tabs.selectTab(false, new VerbTabFindCallable(this, request).a());
                }
                tabs.selectedTab.state.rewind();
                dictionary.clearCurrentPath();
                if (request.type == TranslationEventType.PATH) {
                    // Each index is enqueued as a breadcrumb item with no saved state and then
                    // entered, and the tab's path is updated after each step. For [2, 5], two
                    // levels are queued and the dictionary ends at the level of index 5.
                    for (int index : pathList) {
                        tabs.selectedTab.state.enqueue(dictionary.getWordItemByTextFull(
                            null, index, false, false), null);
                        dictionary.selectPathIndex(index);
                        tabs.selectedTab.state.setPath(dictionary.getCurrentPathList());
                    }
                    applyDictionary(dictionary);
                    selectFirstIfNeeded();
                } else if (request.type == TranslationEventType.ARTICLE ||
                    request.type == TranslationEventType.SCROLL) {

                    // ARTICLE and SCROLL events stop one level short: the last index is removed
                    // here and passed later to fetchItem as the item to open.
                    int lastIndex = pathList.removeLast();
                    for (int index : pathList) {
                        tabs.selectedTab.state.enqueue(dictionary.getWordItemByTextFull(
                            null, index, false, false), null);
                        dictionary.selectPathIndex(index);
                        tabs.selectedTab.state.setPath(dictionary.getCurrentPathList());
                    }
                    applyDictionary(dictionary);
                    // Only an ARTICLE at a disabled index sets both checking flags of fetchItem,
                    // and a mapper is passed only when the event carries text.
                    boolean returnChecked = request.type == TranslationEventType.ARTICLE &&
                        !dictionary.isEnabledAt(lastIndex);
                    fetchItem(lastIndex, true, returnChecked, returnChecked,
                        !TextUtils.isEmpty(request.text) ?
                        new VerbTranslationMapper(this, request) : null);
                } else {
                    // Any other event type only installs the cleared dictionary, without entering
                    // a level.
                    applyDictionary(dictionary);
                }
            } else{
                if (request.type == TranslationEventType.ARTICLE &&
                    !dictionary.isEnabledAt(pathList.getLast())) {
                    showItem(dictionary.getWordItemByTextFull(
                        null, pathList.getLast(), false, false).
                        withQuery(request.text), false);
                }
            }
        }
    }

    @Override
    final void refreshContent() {
        wordsActivity.engine.getDictionary(
            tabs.selectedTab.state.source.listIndex);
        super.refreshContent();
    }

    @Override
    protected final void showItem(WordItem wordItem, boolean simulateKeyboard) {
        if (wordItem == null) {
            return;
        }
        // A hierarchy item opens a level: the current list state is saved with the item, the path
        // is pushed, and the dictionary is entered from the top at that path, after which item 0
        // may be opened automatically.
        if (wordItem.isHierarchy()) {
            tabs.selectedTab.state.enqueue(wordItem, tabs.selectedTab.state.wordList.getSavedState());
            applyDictionary(wordsActivity.engine.getDictionary(
                tabs.selectedTab.state.source.listIndex).selectPathIndex(-1).
                enterPath(tabs.selectedTab.state.pushPath(
                    wordItem.getPath(), wordItem.getIndex())));
            selectFirstIfNeeded();
        } else if (WordFilter.accept(wordItem, wordsActivity.engine.getDictionary())) {
            if (TabletLayoutHelper.isTablet()) {
                wordsActivity.engine.show(CoreUtils.createItemBundle(wordItem.copy()));
            } else {
                CoreUtils.openWord(wordsActivity, wordItem.copy());
            }
        }
    }

    @Override
    protected final boolean initOptions() {
        // Tabs are built only when the base initialisation succeeds, and its result is returned
        // unchanged.
        boolean superInit = super.initOptions();
        if (superInit) {
            tabs = new ListTabBar(wordsActivity,
                (HorizontalScrollView) getView().findViewById(R.id.tabs),
                new VerbTabSelectionListener(this));
            Integer defaultDictionaryIndex = BrandingConfig.getInstance().getPriority(
                wordsActivity.engine, LaunchApplication.getCurrentProduct());
            // A branding priority index yields a single tab with no icon or title, and the tab
            // strip is hidden.
            if (defaultDictionaryIndex != null) {
                Dictionary dictionary = wordsActivity.engine.getDictionary(
                    defaultDictionaryIndex);
                ListTabBar.addTab(tabs, new TabInfo(dictionary.getCurrentIndex(), -1, null),
                    new NavigationState(wordList, createWordsAdapter(wordsActivity, dictionary)));
                ListTabBar.restoreSelection(tabs);
                tabs.scrollView.setVisibility(View.GONE);
            } else {
                // Without a priority index, the first dictionary in the set becomes the first tab,
                // with its path cleared; this requires getDictionaryList to be non-empty.
                Dictionary primary = wordsActivity.engine.getDictionary(
                    (Integer) wordsActivity.engine.getDictionarySet().getDictionaryList().get(0));
                ListTabBar.addTab(tabs,
                    new TabInfo(primary.getCurrentIndex(),
                        R.drawable.words_tab_verben,
                        BrandingConfig.getInstance().getListName(primary, wordsActivity)),
                    new NavigationState(wordList, createWordsAdapter(wordsActivity, primary.clearCurrentPath())));
                // A second tab with the words_tab_grammatik icon is added from the first catalog
                // entry, and only then is the strip shown.
                if (!wordsActivity.engine.getDictionarySet().getCatalogList().isEmpty()) {
                    Dictionary secondary = wordsActivity.engine.getDictionary(
                        (Integer) wordsActivity.engine.getDictionarySet().getCatalogList().get(0));
                    ListTabBar.addTab(tabs,
                        new TabInfo(secondary.getCurrentIndex(), R.drawable.words_tab_grammatik,
                            BrandingConfig.getInstance().getListName(secondary, wordsActivity)),
                        new NavigationState(wordList, createWordsAdapter(wordsActivity, secondary.clearCurrentPath())));
                    ListTabBar.restoreSelection(tabs);
                    tabs.scrollView.setVisibility(View.VISIBLE);
                } else {
                    ListTabBar.restoreSelection(tabs);
                    tabs.scrollView.setVisibility(View.GONE);
                }
            }
        }
        return superInit;
    }
}
