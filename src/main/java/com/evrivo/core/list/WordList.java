/*
 * Wraps one view from a layout and acts as its word list. When the view is an AbsListView, the
 * wrapper registers itself as the scroll listener and passes scroll events to a ScrollListener. It
 * passes clicks through RowClickListener to an ItemClickListener. When the view is anything else,
 * each list operation does nothing and the getters return null, 0 or -1. The view's checked row is
 * the shared state behind the methods: highlight sets it, selectWord scrolls to it and
 * toggleExpanded acts on its item.
 */
package com.evrivo.core.list;

import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemClickListener;
import com.evrivo.core.adapter.ScrollListener;
import com.evrivo.core.adapter.WordListAdapter;

/**
 * The word list of a screen: wraps the list or grid view of the layout, holds its adapter, keeps
 * its scroll state and passes its clicks and scrolling on. On tablets (mode 1) the opened row
 * stays checked.
 */
public final class WordList implements AbsListView.OnScrollListener {

    private final View view;
    private final AbsListView listView;
    private ItemClickListener listener;
    private ScrollListener scrollListener;

    private WordList(View view) {
        this.view = view;
        // Every method below checks this field for null, so a non-list view never causes a cast
        // failure.
        this.listView = view instanceof AbsListView ? (AbsListView) view : null;
        if (listView != null) {
            // This is registered at construction, before any ScrollListener is set. Scroll events
            // that come earlier are dropped in onScroll and onScrollStateChanged.
            listView.setOnScrollListener(this);
        }
    }

    public static WordList wrap(View view) {
        return new WordList(view);
    }

    public final View getView() {
        return view;
    }

    public final View getContainer() {
        return view;
    }

    public final AbsListView getListView() {
        return listView;
    }

    public final ListAdapter getAdapter() {
        return listView == null ? null : (ListAdapter) listView.getAdapter();
    }

    public final void setAdapter(ListAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public final void setSource(WordListAdapter source) {
        setAdapter(source);
    }

    public final int getCount() {
        Adapter adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    public final Object getItem(int position) {
        Adapter adapter = getAdapter();
        // A position out of range returns null rather than reaching the adapter. This includes -1
        // from getSelectedPosition when no row is checked.
        return adapter == null || position < 0 || position >= adapter.getCount() ? null : adapter.getItem(position);
    }

    /**
     * 1: the opened row stays checked (single choice); 0: no row is checked.
     */
    public final void setMode(int mode) {
        // Any mode other than 1, not just 0, turns checking off.
        setChoiceMode(mode == 1 ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_NONE);
    }

    public final void setChoiceMode(int choiceMode) {
        if (listView != null) {
            listView.setChoiceMode(choiceMode);
        }
    }

    public final void setItemChecked(int position, boolean checked) {
        if (listView != null) {
            listView.setItemChecked(position, checked);
        }
    }

    /**
     * The checked row, or -1.
     */
    public final int getSelectedPosition() {
        return listView == null ? -1 : listView.getCheckedItemPosition();
    }

    public final void setSelection(int position) {
        if (listView != null) {
            listView.setSelection(position);
        }
    }

    public final void scrollToPosition(int position) {
        if (listView != null) {
            listView.smoothScrollToPosition(position);
        }
    }

    /**
     * Checks the row of the item, when the list shows it.
     */
    public final void highlight(WordItem item) {
        if (getAdapter() instanceof WordListAdapter) {
            int position = ((WordListAdapter) getAdapter()).indexOf(item);
            // When the adapter does not hold the item, indexOf gives a negative value and the
            // earlier checked row stays checked.
            if (position >= 0) {
                setItemChecked(position, true);
            }
        }
    }

    /**
     * Checks the row of the item and scrolls to it.
     */
    public final void selectWord(WordItem item) {
        highlight(item);
        // If highlight found nothing, this still jumps to the row that was checked before, if
        // there is one. The jump is immediate, unlike scrollToPosition.
        if (getSelectedPosition() >= 0) {
            setSelection(getSelectedPosition());
        }
    }

    /**
     * Opens or closes the checked row (a folder) in place.
     */
    public final void toggleExpanded() {
        // With no row checked the position is -1, getItem returns null, and nothing toggles.
        Object item = getItem(getSelectedPosition());
        if (item instanceof WordItem) {
            WordItem.ViewState state = ((WordItem) item).getViewState();
            state.setExpanded(!state.isExpanded());
        }
    }

    /**
     * The number of columns of a grid.
     */
    public final void setState(int columnCount) {
        // A plain list view ignores the column count.
        if (view instanceof GridView) {
            ((GridView) view).setNumColumns(columnCount);
        }
    }

    public final void setEmptyView(View emptyView) {
        if (listView != null) {
            listView.setEmptyView(emptyView);
        }
    }

    public final Parcelable saveState() {
        return listView == null ? null : listView.onSaveInstanceState();
    }

    public final Parcelable getSavedState() {
        // This takes a fresh snapshot on each call, just as saveState does.
        return saveState();
    }

    public final void restoreState(Parcelable state) {
        if (listView != null && state != null) {
            listView.onRestoreInstanceState(state);
        }
    }

    public final void setListener(ItemClickListener listener) {
        this.listener = listener;
        if (listView != null) {
            // The wrapper passes itself, so the handler receives the WordList instead of the
            // AdapterView. A null listener removes click handling.
            listView.setOnItemClickListener(listener == null ? null : new RowClickListener(this, listener));
        }
    }

    public final void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(scrollState);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            // Only the first visible position is passed on; the visible and total counts are
            // dropped.
            scrollListener.onScrollPositionChanged(firstVisibleItem);
        }
    }
}
