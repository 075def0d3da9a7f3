/*
 * Variant of the extra-items list that opens the dictionary set's first additional information
 * list directly, with a synthetic root group in state.current instead of a top list. Every entry
 * or article opened is saved as a TranslationEvent location. That location is updated on each
 * goBack and cleared at the root, so openLocation can rebuild the history on a later resume.
 * Locations outside the additional lists, and cross references the tablet pane accepts, are left
 * in PendingAction, and the activity closes. A home menu item, shown only below the root, unwinds
 * back to it.
 */
package com.jalnovex.dictionary.french;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.torvibex.dictionary.WordEntry;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.Dictionary;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WordsFragmentAdditionalList extends WissenwertesFragment
{
    /**
     * Resolved at runtime by resource name; it stays 0 until the menu is created.
     */
    private int homeMenuId;
    private MenuItem homeMenuItem;

    final void clearTranslation()
    {
        if (activity.translationFragment != null)
            activity.translationFragment.deactivate();
    }

    private void updateHomeMenuItem()
    {
        // The menu may not exist yet when breadcrumbs are first updated, and the name lookup may
        // find no item.
        if (homeMenuItem == null)
            return;

        if (state != null && state.current != null && state.current.history.hasPath())
        {
            homeMenuItem.setVisible(true);
        }
        else
        {
            homeMenuItem.setVisible(false);
        }
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.words_frag_additional_list_view;
    }

    @Override
    protected final void openItem(WordItem item)
    {
        // Unlike the base class, entries are not filtered by isVisibleItem, and every article
        // carries the screen title.
        if (item != null)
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
                flags.putString("flag_title", getString(R.string.wissenwertes));
                flags.putBoolean("flag_no_swipe_no_running_heads", true);
                args.putBundle("flags", flags);

                if (TabletLayoutHelper.isTablet())
                {
                    activity.translationFragment.applyArguments(CoreUtils.buildTranslationArgs(item.getReference(), args));
                }
                else
                {
                    CoreUtils.startTranslation(activity, CoreUtils.buildTranslationArgs(item.getReference(), args));
                }
                // Saved after opening, so the base onResume reopens this article on a later
                // resume.
                saveState(new TranslationEvent(item));
            }
        }
    }

    @Override
    public final void openLocation(TranslationEvent l)
    {
        if (activity.session.getDictionarySet().getAdditionalInfoList().contains(l.listId))
        {
            // Without a current root there is nothing to rebuild onto, so the request is dropped.
            if (state == null || state.current == null)
                return;

            // Unwinds to the root, one level per goBack, before rebuilding.
            while (state.current.history.hasPath())
            {
                goBack();
            }
            saveState(l);

            Dictionary d = activity.session.getDictionarySet().getMainDictionary();

            LinkedList path = null;

            // Rebuild the navigation history down to the requested word
            for (WordItem item : (ArrayList<WordItem>) d.getPathItems(l.listId, l.position))
            {
                // Pairs are pushed without a saved list state, so goBack later scrolls to each
                // entry's index instead. path ends as the history path of the last item pushed.
                state.current.history.pushPair(item, null);
                path = state.current.history.getPath(item.getLevel(), item.getIndex());
            }

            listView.setAdapter(
                    adapter = createAdapter(activity, activity.dictionaryHelper.openDictionary(adapter.listIndex)
                            .selectPathIndex(-1)
                            .enterPath(path))
            );
            WordItem item = d.getWordItemByGlobalIndex(l.listId, l.position, false);
            // An article target is checked, scrolled to and opened. A group target opens the first
            // entry when that entry is an article, and otherwise clears the pane.
            if (!item.isHierarchy())
            {
                selectPosition(item.getIndex());
            }
            else
            {
                selectFirstItem(true);
            }

            updateBreadCrumbs();
        }
        else
        {
            // Events for other lists stay pending for the next screen that checks OPEN_PATH, and
            // this screen closes.
            PendingAction.setPendingAction(PendingAction.OPEN_PATH, l);
            activity.finish();
        }
    }

    @Override
    protected final boolean handleBack(int i)
    {
        // Back is consumed only below the root, where the pane is cleared and one level is popped;
        // at the root the activity handles it.
        if (i == KeyEvent.KEYCODE_BACK && state.current != null && state.current.history.hasPath())
        {
            clearTranslation();
            goBack();
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public final boolean shouldOpenCrossRef(WordItem item, String ref)
    {
        // On phones, and for external links, the caller opens the link.
        if (!TabletLayoutHelper.isTablet() || item.isExternal())
            return true;

        // On tablets, a link the pane rejects is dropped. A link it accepts is stored as a pending
        // cross reference and the activity closes. false is returned in both cases.
        if (!activity.translationFragment.onWordLink(item, ref))
        {
            return false;
        }
        else
        {
            PendingAction.setPendingAction(PendingAction.OPEN_CROSS_REF, new WordEntry(item, ref));
            activity.finish();
            return false;
        }
    }

    @Override
    protected final void loadDictionary()
    {
        state = new WordStateList();
        state.adapter = null;
        List additionalLists = activity.session.getDictionarySet().getAdditionalInfoList();
        if (additionalLists == null || additionalLists.isEmpty())
        {
            // Only the first additional list is used, and having none at all is an error.
            throw new IllegalStateException("Additional list not found");
        }
        Integer listIndex = (Integer) additionalLists.get(0);
        // The synthetic root has an empty title, which the breadcrumbs never show because the bar
        // appears only below the root.
        state.current = new WordItemState(new WordItem()
                .setHierarchy(true)
                .setListIndex(listIndex)
                .setWord(""));
        adapter = createAdapter(activity, activity.dictionaryHelper.openDictionary(listIndex)
                .selectPathIndex(-1));
        listView.setAdapter(adapter);
        selectFirstItem(true);
    }

    @Override
    protected final void openEntry(WordItem item)
    {
        if (!item.isLocked())
        {
            // Saved before the base class opens the entry, so a later resume returns to this
            // level.
            saveState(new TranslationEvent(item));
            super.openEntry(item);
        }
    }

    @Override
    protected final void goBack()
    {
        if (state.current.history.hasPath())
        {
            listView.setAdapter(
                    adapter = createAdapter(activity, activity.dictionaryHelper.openDictionary(adapter.listIndex)
                            .selectPathIndex(-1)
                            .enterPath(state.current.history.popPath()))
            );
            Pair p = state.current.history.popPair();
            Parcelable savedState = (Parcelable) p.second;
            if (savedState != null)
            {
                listView.restoreState(savedState);
            }
            else if (p.first != null)
            {
                WordItem item = (WordItem) p.first;
                listView.setSelection(item.getIndex());
            }
            // The saved location follows the new deepest entry, or it is cleared at the root so
            // the next resume starts there.
            if (state.current.history.hasPath())
            {
                saveState(new TranslationEvent((WordItem) state.current.history.peekPair().first));
            }
            else
            {
                clearSavedState();
            }
        }
        updateBreadCrumbs();
    }

    @Override
    protected final void updateBreadCrumbs()
    {
        updateHomeMenuItem();

        View bcView = getView().findViewById(R.id.bread_crumbs_view);
        // Only the first history pair's word is shown, not the whole path.
        if (state.current != null && state.current.history.hasPath())
        {
            Pair p = (Pair) state.current.history.pairs.getFirst();
            ((TextView) bcView.findViewById(R.id.bread_crumbs_text)).setText(((WordItem) p.first).getWord());
            bcView.findViewById(R.id.bread_crumbs_view_clickable).setOnClickListener(new AdditionalListClickListener(this));
            bcView.setVisibility(0);
        }
        else
        {
            bcView.setVisibility(8);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The home menu and its item id are looked up by name, and getIdentifier yields 0 when a
        // name is missing.
        menuInflater.inflate(activity.getResources().getIdentifier("home", "menu", activity.getPackageName()), menu);

        homeMenuId = activity.getResources().getIdentifier("ab_home", "id", activity.getPackageName());
        homeMenuItem = menu.findItem(homeMenuId);
        updateHomeMenuItem();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = true;
        if (homeMenuId == item.getItemId())
        {
            // Unwinds to the root, then opens the first entry or clears the pane.
            while (state.current != null && state.current.history.hasPath())
            {
                goBack();
            }
            selectFirstItem(true);
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
