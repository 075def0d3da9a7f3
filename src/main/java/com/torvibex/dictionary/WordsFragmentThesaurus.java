/*
 * Thesaurus variant of the word list that also browses nested entries by level, stacking each
 * opened item and the list's scroll state in a NavigationState and popping them on key code 4.
 * openWord resolves referenced items to their real list and index before it enters the path.
 * setupMethodPicker pops a level and, on tablets, reopens an entry in the detail pane. Translation
 * events for lists in the dictionary set go to the superclass; others are resolved to a path here,
 * often through buildNavigation. showDictionary and applyDictionary swap adapters and refresh the
 * bread crumbs, which replace the search bar while a path exists.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.core.adapter.ItemClickListener;
import com.evrivo.search.SearchMode;
import com.evrivo.translation.TranslationEvent;
import com.evrivo.translation.TranslationEventType;

import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

public class WordsFragmentThesaurus extends WordsFragmentDictionary {
    /**
     * Created lazily by the adapter factories, so it can still be null early in the lifecycle;
     * shouldAutoFocus and handleKeyCode check for that.
     */
    protected NavigationState navigation;

    private View breadCrumbsClickable;
    private TextView breadCrumbsText;
    protected View searchView;
    protected View breadCrumbsView;


    private void setupSearchModes() {
        // Opens row 0 in the translation pane only when it is a leaf; a level that starts with
        // another hierarchy node is left for the user to pick.
        if (wordsActivity.translationFragment != null && !navigation.source.getWordItem(0).isHierarchy()) {
            fetchItem(0, true, true, true);
        }
    }

    final void setupMethodPicker() {
        // Pops the newest item and its path level together so both stacks keep the same depth.
        Pair<WordItem, Parcelable> adjacent = this.navigation.dequeue();
        Parcelable parcelable = adjacent.second;
        int listId = adjacent.first.getListIndex();
        Dictionary dictionary = wordsActivity.engine.getDictionary(listId).selectPathIndex(-1).enterPath(this.navigation.popPath());

        // A referenced item returns to the main dictionary at that list through a dictionary
        // adapter; any other item shows the shortened path with a suggestion adapter.
        if (adjacent.first.hasReference()) {
            applyDictionary(wordsActivity.engine.getDictionarySet().getMainDictionary().selectListIndex(listId));
        } else {
            this.showDictionary(dictionary);
        }
        if (parcelable != null) {
            this.navigation.wordList.restoreState(parcelable);
        }

        // Only tablets reopen an entry. When dirty is set, the popped item's own index is fetched
        // with the first flag true; otherwise the list's current selection is used. dirty is reset
        // either way.
        if (TabletLayoutHelper.isTablet()) {
            int index;
            if (this.navigation.dirty) {
                index = adjacent.first.getIndex();
            } else {
                index = navigation.wordList.getSelectedPosition();
            }
            if (-1 != index) {
                this.fetchItem(index, this.navigation.dirty, false, true);
            }
            this.navigation.dirty = false;
        }
    }

    final void updateMethodIcon() {
        // Focus returns to the input only once no level is left.
        if (!navigation.hasPath()) {
            requestInputFocus();
        }
    }

    private void refreshBreadCrumbs() {
        updateBreadCrumbs(navigation);
    }

    void openWord(final WordItem item) {
        // The state is saved before the adapter changes, so popping this level restores the list
        // as it was.
        this.navigation.enqueue(item, this.navigation.wordList.saveState());
        int wordIndex;
        int listId;
        // A referenced item opens at its real global index in its real list, not at the index it
        // had in the list it was picked from.
        if (item.hasReference()) {
            wordIndex = item.getRealGlobalIndex();
            listId = item.getRealListIndex();
        } else {
            wordIndex = item.getIndex();
            listId = item.getListIndex();
        }
        Dictionary dictionary = wordsActivity.engine.getDictionary(listId).selectPathIndex(-1).enterPath(this.navigation.pushPath(item.getPath(), wordIndex));
        this.showDictionary(dictionary);
        this.setupSearchModes();
        AppUtils.hideKeyboard(this.inputField);
    }

    private void updateBreadCrumbs(final NavigationState navigationState) {
        searchView.setVisibility(navigationState.hasPath() ? View.GONE : View.VISIBLE);
        // With no path the bread crumbs become INVISIBLE rather than GONE, so they keep their
        // layout space.
        breadCrumbsView.setVisibility(navigationState.hasPath() ? View.VISIBLE : View.INVISIBLE);

        if (navigationState.hasPath()) {
            final Context context = getActivity();
            SpannableStringBuilder breadCrumb = new SpannableStringBuilder();
            int size = navigationState.queue.size();
            int i = 0;
            for (final Pair<WordItem, Parcelable> pair : navigationState.queue) {
                // Titles come from the branding config; each is prepended and all but the last one
                // iterated get a " / " prefix, so items iterated A, B, C read "C / B / A".
                CharSequence wordName = BrandingConfig.getInstance().getWordTitle(pair.first, context);
                ++i;
                if (i != size) {
                    wordName = TextUtils.concat(" / ", wordName);
                }

                breadCrumb.insert(0, wordName);
            }
            breadCrumbsText.setText(breadCrumb);
        } else {
            breadCrumbsText.setText("");
        }

    }

    private NavigationState buildNavigation(final Dictionary dictionary, final List<Integer> list2) {

        // When a path is already active, levels go into a separate state with no list, used only
        // for bread crumbs and its first item; otherwise the live state is extended in place.
        final NavigationState navigationState = (this.navigation.hasPath()) ? new NavigationState(null, null) : this.navigation;
        dictionary.clearCurrentPath();
        for (final Integer next : list2) {
            // A null list gives each level a null scroll state.
            final Parcelable listState = (navigationState.wordList == null) ? null : navigationState.wordList.saveState();
            navigationState.enqueue(dictionary.getWordItemByTextFull(null, next, false, false), listState);
            dictionary.selectPathIndex(next.intValue());
            navigationState.setPath(dictionary.getCurrentPathList());
        }
        this.showDictionary(dictionary);
        return navigationState;
    }

    /**
     * Background for the search frame, looked up by resource name; onConfigurationChanged applies
     * it.
     */
    protected Drawable loadWordOfDay() {
        return getResources().getDrawable(AppUtils.getDrawableRes("ab_background_down"));
    }

    @Override
    protected final WordListAdapter createSuggestionAdapter(final ActionBarActivity context, final Dictionary dictionary) {
        // The first call creates the navigation state bound to wordList; later calls only swap its
        // source adapter.
        if (navigation == null) {
            navigation = new NavigationState(this.wordList, super.createSuggestionAdapter(context, dictionary));
        } else {
            this.navigation.source = super.createSuggestionAdapter(context, dictionary);
        }
        return this.navigation.source;
    }

    @Override
    protected final WordListAdapter createDictionaryAdapter(final Dictionary dictionary) {
        if (navigation == null) {
            navigation = new NavigationState(this.wordList, super.createDictionaryAdapter(dictionary));
        } else {
            this.navigation.source = super.createDictionaryAdapter(dictionary);
        }
        return this.navigation.source;
    }

    @Override
    protected final void openItem(final WordItem wordItem, final boolean flag) {
        if (wordItem != null) {
            // Nothing opens without a translation pane; a hierarchy node opens its first child
            // instead of itself.
            if (wordsActivity.translationFragment != null) {
                if (wordItem.isHierarchy()) {
                    showItem(wordsActivity.engine.getDictionary().getFirstChildItem(wordItem), false);
                } else {
                    showItem(wordItem, false);
                }
            }
        }
    }

    @Override
    public void onTranslationEvent(final TranslationEvent event) {
        // Lists in the dictionary set take the superclass path; only other lists are resolved
        // here.
        if (wordsActivity.engine.getDictionarySet().getDictionaryList().contains(event.listId)) {
            super.onTranslationEvent(event);
        } else {
            final Dictionary dictionary = wordsActivity.engine.getDictionary(event.listId).selectPathIndex(-1);
            final LinkedList<Integer> list2 = dictionary.getPathForIndex(event.position);
            // PATH events need every index valid; ARTICLE and SCROLL need all but the last valid
            // and the last below the search result size.
            if ((event.type == TranslationEventType.PATH) ? dictionary.areListIdsValid(list2)
                    : dictionary.areListIdsValid(list2.subList(0, list2.size() - 1))
                    && list2.getLast() < dictionary.getSearchResultSize()) {
                if (event.type == TranslationEventType.PATH) {
                    // The dictionary path and the stack are both cleared so the event's path
                    // replaces the current levels rather than adding to them.
                    dictionary.clearCurrentPath();
                    this.navigation.clear();
                    for (final Integer value : list2) {
                        this.navigation.enqueue(dictionary.getWordItemByTextFull(null, value, false, false), null);
                        dictionary.selectPathIndex(value);
                        this.navigation.setPath(dictionary.getCurrentPathList());
                    }
                    this.showDictionary(dictionary);
                    this.setupSearchModes();
                } else if (event.type == TranslationEventType.ARTICLE || event.type == TranslationEventType.SCROLL) {
                    final Integer lastIndex = list2.removeLast();
                    // An empty remainder means the target sits at the top level: the stack is
                    // cleared, the list is shown, and a mapper is attached only when the event
                    // carries text.
                    if (list2.isEmpty()) {
                        final int index = lastIndex;
                        final String words = event.text;
                        dictionary.getWordItemByTextFull(null, index, false, false);
                        this.navigation.clear();
                        this.showDictionary(dictionary);
                        // A row that is not enabled is fetched with both middle flags true; an
                        // enabled row with both false.
                        final boolean disabled = !dictionary.isEnabledAt(index);
                        this.fetchItem(index, true, disabled, disabled, (!TextUtils.isEmpty(words)) ? new ThesaurusWordMapper(this, words) : null);
                        dictionary.areListIdsValid(this.navigation.getPath());
                    } else {
                        final NavigationState buildNavigation = this.buildNavigation(dictionary, list2);
                        final WordItem wordItem = buildNavigation.queue.getFirst().first;
                        boolean wildcardQuery = BrandingConfig.getInstance().isWildcardSearchEnabled()
                                && CoreUtils.containsWildcard(this.inputField.getText().toString().trim());
                        // In full-text, wildcard or anagram mode, or for a wildcard query when the
                        // branding allows it, the first level becomes a search item tied to the
                        // main dictionary's current list.
                        if (EnumSet.of(SearchMode.FULLTEXT, SearchMode.WILDCARD, SearchMode.ANAGRAM).contains(this.currentSearchType) || wildcardQuery) {
                            this.prepareSearchItem(wordItem);
                            wordItem.setRealListIndex(wordsActivity.engine.getDictionarySet().getMainDictionary().getCurrentIndex());
                        }
                        this.updateBreadCrumbs(buildNavigation);
                        // Only an ARTICLE event can find its row disabled; SCROLL events always
                        // count as enabled.
                        final boolean enabled = event.type != TranslationEventType.ARTICLE || dictionary.isEnabledAt(lastIndex);
                        this.fetchItem(lastIndex, true, !enabled, !enabled, (!TextUtils.isEmpty(event.text)) ? new ThesaurusTranslationMapper(this, event) : null);
                    }
                } else {
                    this.showDictionary(dictionary);
                }
            }
        }
    }

    @Override
    protected final boolean handleKeyCode(int keyCode) {
        boolean handled = false;
        switch (keyCode) {
            default:
                break;
            case 4:
                // Handled only when the drawer is closed and a level exists; otherwise false lets
                // the caller process the key.
                if (!wordsActivity.getDrawerController().isDrawerOpen() && this.navigation != null && this.navigation.hasPath()) {
                    this.setupMethodPicker();
                    this.updateMethodIcon();
                    handled = true;
                    break;
                }
        }
        return handled;
    }

    @Override
    public final boolean canOpenItem(final WordItem wordItem, final String s) {
        // Phones always allow opening; tablets defer to the translation pane's onWordLink, and
        // refuse when there is no pane.
        return !TabletLayoutHelper.isTablet()
                || (wordsActivity.translationFragment != null && wordsActivity.translationFragment.onWordLink(wordItem, s));
    }

    protected void applyDictionary(final Dictionary dictionary) {
        // Uses a dictionary adapter, whereas showDictionary uses a suggestion adapter; both call
        // the superclass factory directly, so the overrides' lazy creation is skipped.
        this.navigation.source = super.createDictionaryAdapter(dictionary);
        this.navigation.wordList.setAdapter(this.navigation.source);
        this.refreshBreadCrumbs();
    }

    @Override
    public void onWordChanged(final WordItem wordItem) {
        final List<Integer> path = wordItem.getPath();
        final Dictionary dictionary = wordsActivity.engine.getDictionary();
        // A top-level item reached while nested pops one level; any other item rebuilds the bread
        // crumbs from its own path in its real list. The item's index is fetched in both cases.
        if (path.isEmpty() && this.navigation.hasPath()) {
            this.setupMethodPicker();
        } else {
            dictionary.selectListIndex(wordItem.getRealListIndex());
            this.updateBreadCrumbs(this.buildNavigation(dictionary, path));
        }
        this.fetchItem(wordItem.getIndex(), true, true, false);
    }

    @Override
    protected final void searchAndShow(final String s) {
        final Dictionary dictionary = this.getDictionary();
        final WordItem wordItemByText = dictionary.getWordItemByText(s, -1, false);
        // Only items with a valid index act: hierarchy nodes are entered as a new level, leaves
        // are opened directly.
        if (CoreUtils.hasValidIndex(wordItemByText)) {
            if (wordItemByText.isHierarchy()) {
                AppUtils.hideKeyboard(this.inputField);
                this.openWord(wordItemByText);
            } else {
                this.showItem(wordItemByText, true);
            }
        }
    }

    protected final void showDictionary(Dictionary dictionary) {
        this.navigation.source = super.createSuggestionAdapter((ActionBarActivity) this.getActivity(), dictionary);
        this.navigation.wordList.setAdapter(this.navigation.source);
        this.refreshBreadCrumbs();
    }

    @Override
    protected int getLayoutRes() {
        // Layouts are resolved by name at runtime, choosing the tablet layout on tablets.
        return TabletLayoutHelper.isTablet() ?
                getResources().getIdentifier("olt_words_view_dictionary_tablet", "layout", getActivity().getPackageName()) :
                getResources().getIdentifier("olt_words_view_dictionary", "layout", getActivity().getPackageName());
    }

    @Override
    protected final ItemClickListener createItemClickListener() {
        return new ThesaurusItemListener(this);
    }

    @Override
    protected final boolean shouldAutoFocus() {
        // Auto focus is allowed only at the top level, or before the navigation state exists.
        return super.shouldAutoFocus() && (navigation == null || !navigation.hasPath());
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (getView() != null) {
            final View searchView = getView().findViewById(getResources().getIdentifier("frame_search_view", "id", getActivity().getPackageName()));
            if (searchView != null) {
                // setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    searchView.setBackground(loadWordOfDay());
                } else {
                    searchView.setBackgroundDrawable(loadWordOfDay());
                }
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        searchView = view.findViewById(R.id.search_view);
        breadCrumbsView = view.findViewById(R.id.bread_crumbs_view);
        // Starts hidden but keeps its space; updateBreadCrumbs shows it once a path exists.
        breadCrumbsView.setVisibility(View.INVISIBLE);
        breadCrumbsClickable = view.findViewById(R.id.bread_crumbs_view_clickable);
        breadCrumbsClickable.setOnClickListener(new ThesaurusClickListener(this));
        breadCrumbsText = (TextView) view.findViewById(R.id.bread_crumbs_text);
        TabletLayoutHelper.applyFont(breadCrumbsText);
        return view;
    }
}
