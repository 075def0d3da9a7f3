/*
 * Lists the branded extra items and lets the user browse into them: group items open their
 * dictionary's hierarchy level by level, and other items open as articles in the translation pane
 * or a separate translation screen. Navigation lives in a WordStateList, which holds the top
 * adapter, the scroll state saved on entering a group, the current group, and that group's history
 * of entered items with their parent list states. Breadcrumbs and back navigation are built from
 * that history. Setup runs once, in the first onResume, after onAttach has stored the activity and
 * onCreateView has wrapped the list.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.WordFilter;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.Dictionary;
import com.evrivo.core.EntryListLoaderListener;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.WordItem;
import com.evrivo.core.WordListener;
import com.evrivo.core.list.ComposedEntryListAdapter;
import com.evrivo.core.list.EntryListLoader;
import com.evrivo.core.list.WordList;
import com.evrivo.translation.TranslationEvent;
import com.evrivo.translation.TranslationEventType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class WissenwertesFragment extends Fragment implements EntryListLoaderListener, WordListener
{
    protected WissenwertesActivity activity;
    /**
     * current is null while the top list of extra items is shown, and set while inside a group.
     */
    protected WordStateList state;
    protected ComposedEntryListAdapter adapter;
    protected WordList listView;

    /**
     * Guards the one-time setup in onResume, so later resumes keep the navigation state.
     */
    private boolean loaded;
    /**
     * Set when the only extra item is a group that was opened at once; back navigation then stops
     * at the group's root instead of returning to a one-entry top list.
     */
    private boolean singleEntry;

    /**
     * Created with the fragment, so posted work runs on the looper of the thread that constructed
     * it.
     */
    private Handler handler = new Handler();
    
    /**
     * Hierarchy entries are never checked, only scrolled to on request. Opening happens only when
     * a translation pane exists, and it skips history.
     */
    final WordItem loadItem(int pos, boolean caret, boolean open)
    {
        WordItem item = (WordItem) listView.getItem(pos);
        if (!item.isHierarchy())
        {
            listView.setItemChecked(pos, true);
        }

        if (caret)
        {
            listView.setSelection(pos);
        }

        if (open && activity.translationFragment != null)
        {
            item.getOpenOptions().setAddToHistory(false);
            openItem(item);
        }
        return item;
    }

    /**
     * Marks the entry at pos as selected, unless it is a hierarchy entry, without scrolling to it
     * or opening it.
     */
    static WordItem loadItemAt(WissenwertesFragment fragment, int pos)
    {
        return fragment.loadItem(pos, false, false);
    }

    /**
     * Decided by WordFilter against the session's current dictionary; openItem ignores entries it
     * rejects.
     */
    final boolean isVisibleItem(WordItem item)
    {
        return WordFilter.accept(item, activity.session.getDictionary());
    }

    protected void refreshAdBanner()
    {
        ThemeChooser chooser = BrandingConfig.getInstance().getThemeChooser();
        if (chooser != null)
        {
            chooser.applyThemeColorIfUnlocked(true, listView.getContainer());
        }
    }

    protected int getLayoutId()
    {
        return R.layout.wissenwertes_view;
    }

    protected final ComposedEntryListAdapter createAdapter(ActionBarActivity a, Dictionary d)
    {
        return new ComposedEntryListAdapter(a, this, d,
                d.getCurrentIndex(), d.getSearchResultSize(),
                true, false);
    }

    protected void openItem(WordItem item)
    {
        if (item != null && isVisibleItem(item))
        {
            if (item.isHierarchy())
            {
                openEntry(item);
            }
            else
            {
                Bundle args = new Bundle();
                Bundle flags = new Bundle();
                if (!BrandingConfig.getInstance().hasArticleActions(item))
                {
                    flags.putBoolean("flag_no_actions", true);
                }
                // The title is the current group's word, or the entry's own word when it was
                // opened from the top list.
                flags.putString("flag_title", state.current == null ? item.getWord() : state.current.item.getWord());
                flags.putBoolean("flag_no_swipe_no_running_heads", true);
                args.putBundle("flags", flags);

                // Tablets show the article in the side pane, and phones start a separate
                // translation screen; both receive the same arguments.
                if (TabletLayoutHelper.isTablet())
                {
                    activity.translationFragment.applyArguments(CoreUtils.buildTranslationArgs(item.getReference(), args));
                }
                else
                {
                    CoreUtils.startTranslation(activity, CoreUtils.buildTranslationArgs(item.getReference(), args));
                }
            }
        }
    }

    @Override
    public final void onListChanged(EntryListLoader loader)
    {
        // Posting defers the adapter update to the handler's looper instead of running it inside
        // the loader callback.
        handler.post(new DeferredAdapterUpdate(this, loader));
    }

    @Override
    public void openLocation(TranslationEvent location)
    {
        if (location.type == TranslationEventType.ARTICLE)
        {
            Dictionary dictionary = activity.session.getDictionary(location.listId).selectPathIndex(-1);
            // The last path element is the entry's index within its deepest level, and the
            // elements before it are list ids that must all be valid.
            LinkedList path = dictionary.getPathForIndex(location.position);
            if (dictionary.areListIdsValid(path.subList(0, path.size() - 1))
                    && (Integer) path.getLast() < dictionary.getSearchResultSize()
                    && !dictionary.isEnabledAt((Integer) path.getLast()))
            {
                WordItem item = dictionary.getWordItemByTextFull(null, (Integer) path.getLast(), false, false);
                if (!TextUtils.isEmpty(location.text))
                {
                    item.withQuery(location.text);
                }

                // Restoring a location adds no history entry. Without a translation pane, the
                // entry is built but not shown.
                item.getOpenOptions().setAddToHistory(false);
                if (activity.translationFragment != null)
                {
                    activity.translationFragment.applyArguments(CoreUtils.createItemBundle(item));
                }
            }
        }
    }

    protected final void selectFirstItem(boolean noSwipe)
    {
        // Without a translation pane, nothing is selected. With one, a first entry that is an
        // article is checked and opened; a first entry that is a group leaves the pane alone
        // unless noSwipe asks to deactivate it.
        if (activity.translationFragment != null)
        {
            if (!adapter.getWordItem(0).isHierarchy())
            {
                loadItem(0, false, true);
            }
            else if (noSwipe)
            {
                activity.translationFragment.deactivate();
            }
        }
    }

    protected boolean handleBack(int i)
    {
        if (i == KeyEvent.KEYCODE_BACK)
        {
            // Back is consumed only while a parent level exists; otherwise the activity handles
            // it.
            if (hasParentLevel())
            {
                goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean shouldOpenCrossRef(WordItem item, String ref)
    {
        // Phones always let the link open; tablets do so only when the pane exists and accepts the
        // link through onWordLink.
        return !TabletLayoutHelper.isTablet()
                || activity.translationFragment != null && activity.translationFragment.onWordLink(item, ref);
    }

    protected void loadDictionary()
    {
        state = new WordStateList();
        // The top adapter has no dictionary and index -1 and is sized to the number of extra
        // items. It is kept in state so that goBack can restore it.
        state.adapter = adapter =
                new ComposedEntryListAdapter(activity, this, null, -1, activity.items.size(), false, false);
        for (ExtraItem item : (List<ExtraItem>) activity.items)
        {
            // Groups become hierarchy entries whose list index is their dictionary id, and they
            // are also recorded in state.items, which openEntry uses to recognise top-level
            // groups. Other items show their dictionary's first entry under the item's title.
            if (item.isGroup)
            {
                WordItemState itemState = new WordItemState(new WordItem()
                        .setHierarchy(true)
                        .setListIndex(item.dictionaryId)
                        .setWord(item.title));
                state.items.add(itemState);
                state.adapter.addItem(itemState.item);
            }
            else
            {
                WordItem w = activity.session.getDictionary(item.dictionaryId).getWordItemByTextFull(null, 0, false, false)
                        .setWord(item.title);
                state.adapter.addItem(w);
            }
        }
        listView.setAdapter(state.adapter);

        // A single list is opened right away instead of being shown as the only entry
        if (activity.items.size() == 1 && state.adapter.getCount() == 1 && !state.items.isEmpty())
        {
            // Example: a single group item gives an adapter count of 1 and one entry in
            // state.items, so it opens here. A single non-group item leaves state.items empty and
            // goes to selectFirstItem instead.
            singleEntry = true;
            openEntry(((WordItemState) state.items.getFirst()).item);
        }
        else
        {
            selectFirstItem(true);
        }
    }

    protected final void selectPosition(int pos)
    {
        // An article is checked, scrolled to and opened; a group entry clears the translation pane
        // instead.
        if (!adapter.getWordItem(pos).isHierarchy())
        {
            loadItem(pos, true, true);
        }
        else if (activity.translationFragment != null)
        {
            activity.translationFragment.deactivate();
        }
    }

    protected void openEntry(WordItem item)
    {
        if (!item.isLocked())
        {
            // For a top-level group, it becomes the current group, and the top list's scroll state
            // is saved for goBack before the group's dictionary root is shown.
            if (state.items.contains(WordStateList.findState(state, item)))
            {
                state.current = WordStateList.findState(state, item);
                state.savedState = listView.saveState();
                listView.setAdapter(
                        adapter = createAdapter(activity, activity.dictionaryHelper.openDictionary(item.getListIndex())
                                .selectPathIndex(-1))
                );
            }
            else
            {
                // Inside a group, the entry and the current list's state are pushed first, so
                // goBack can restore this list. The new adapter enters the current list's
                // dictionary along the history's path.
                state.current.history.pushPair(item, listView.saveState());
                listView.setAdapter(
                        adapter = createAdapter(activity, activity.dictionaryHelper.openDictionary(adapter.listIndex)
                                .selectPathIndex(-1)
                                .enterPath(state.current.history.getPath(item.getLevel(), item.getIndex())))
                );
            }
            listView.getListView().setFastScrollEnabled(adapter.isFastScrollEnabled());
            // false keeps the pane active when the new level starts with a group.
            selectFirstItem(false);
            updateBreadCrumbs();
        }
    }

    private boolean hasParentLevel()
    {
        // Example: after the only group was opened directly, this is false at the group's root and
        // true one level down.
        return state.current != null
                && (!singleEntry || state.current.history.hasPath());
    }

    private TranslationEvent loadSavedLocation()
    {
        // The location is stored as a URI string under the key "state", and null is returned when
        // none was saved.
        String s = getStatePreferences().getString("state", null);
        return s != null
                ? TranslationEvent.fromUri(Uri.parse(s))
                : null;
    }

    private SharedPreferences getStatePreferences()
    {
        return activity.getSharedPreferences("AdditionalHierarchyState", 0);
    }

    protected final void saveState(TranslationEvent l)
    {
        SharedPreferences sharedPreferences = getStatePreferences();
        String s = l.toUri();
        // commit writes synchronously, so the location is stored before the method returns.
        sharedPreferences.edit()
                .putString("state", s)
                .commit();
    }

    protected void goBack()
    {
        // At a group's root, back returns to the top list with its saved scroll state and leaves
        // the group.
        if (!state.current.history.hasPath())
        {
            listView.setAdapter(adapter = state.adapter);
            listView.restoreState(state.savedState);
            state.current = null;
        }
        else
        {
            // Otherwise the parent level is rebuilt from the popped path. The popped pair's list
            // state is then restored, or, when none was stored, the list scrolls to its entry's
            // index.
            listView.setAdapter(
                    adapter = createAdapter(activity, activity.dictionaryHelper.openDictionary(adapter.listIndex)
                            .selectPathIndex(-1)
                            .enterPath(state.current.history.popPath()))
            );
            Pair p = state.current.history.popPair();
            Parcelable parcelable = (Parcelable) p.second;
            if (parcelable != null)
            {
                listView.restoreState(parcelable);
            }
            else if (p.first != null)
            {
                WordItem item = (WordItem) p.first;
                listView.setSelection(item.getIndex());
            }
        }
        listView.getListView().setFastScrollEnabled(adapter.isFastScrollEnabled());

        updateBreadCrumbs();
    }

    protected final void clearSavedState()
    {
        getStatePreferences()
                .edit()
                .remove("state")
                .commit();
    }

    @Override
    public final void onItemSelected(WordItem item)
    {
    }

    protected void updateBreadCrumbs()
    {
        View bcView = getView().findViewById(R.id.bread_crumbs_view);
        if (state.current != null)
        {
            // Example: if the pairs iterate as A then B in group G, each word is inserted at the
            // front, giving "G / B / A".
            StringBuilder sb = new StringBuilder();
            if (state.current.history.hasPath())
            {
                Iterator i = state.current.history.pairs.iterator();
                while (i.hasNext())
                {
                    Pair p = (Pair) i.next();
                    sb.insert(0, " / " + ((WordItem) p.first).getWord());
                }
            }
            sb.insert(0, state.current.item.getWord());
            ((TextView) bcView.findViewById(R.id.bread_crumbs_text)).setText(sb);
            bcView.setVisibility(View.VISIBLE);
            View clickable = bcView.findViewById(R.id.bread_crumbs_view_clickable);
            // The back control is clickable only when hasParentLevel holds; otherwise the arrow is
            // made invisible but keeps its space.
            if (hasParentLevel())
            {
                clickable.setClickable(true);
                clickable.setOnClickListener(new FragmentModeClickListener(this));
                bcView.findViewById(R.id.bread_crumbs_back).setVisibility(0);
            }
            else
            {
                clickable.setClickable(false);
                bcView.findViewById(R.id.bread_crumbs_back).setVisibility(4);
            }
        }
        else
        {
            // At the top level, the breadcrumb bar is removed from the layout.
            bcView.setVisibility(8);
        }
    }

    @Override
    public final boolean isHomeEnabled()
    {
        return false;
    }

    @Override
    public void onAttach(Activity a)
    {
        super.onAttach(a);
        // The host must be a WissenwertesActivity, whose fields this fragment reads throughout.
        this.activity = (WissenwertesActivity) a;
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        menuInflater.inflate(R.menu.back_forward, menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View v = layoutInflater.inflate(getLayoutId(), null);
        listView = WordList.wrap(v.findViewById(R.id.list));
        refreshAdBanner();
        return v;
    }

    @Override
    public void onDestroy()
    {
        // Clears the listener only if it is still this fragment, leaving any newer listener in
        // place.
        if (activity.session != null && activity.session.getWordListener() == this)
        {
            activity.session.setWordListener((WordListener) null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (!loaded)
        {
            listView.setChoiceMode(TabletLayoutHelper.isTablet() ? 1 : 0);
            if (activity.translationFragment != null)
            {
                activity.translationFragment.setTranslationHost(new FragmentWordListener(this));
            }
            listView.setListener(new WordItemClickListener(this));

            loadDictionary();
            loaded = true;
        }

        // A pending open-path request takes priority over the saved location and is consumed by
        // takePending.
        if (PendingAction.isAnyPending(PendingAction.OPEN_PATH))
        {
            openLocation((TranslationEvent) PendingAction.takePending().second);
        }
        else if (loadSavedLocation() != null)
        {
            openLocation(loadSavedLocation());
        }

        if (activity.translationFragment != null)
        {
            // Registered as the session's word listener only when a translation pane exists;
            // onDestroy removes it again.
            activity.session.setWordListener(this);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        refreshAdBanner();
    }
}
