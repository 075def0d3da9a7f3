/*
 * Backs a ListView of word rows. The first count positions come from the dictionary engine, read
 * on demand and cached by position, and the positions after them come from items added with
 * addItem. getView reuses a recycled row when its tag holds an ItemViewHolder and otherwise
 * inflates a new row with a holder. Either way, bind resets the holder and hands the item to the
 * branding singleton. Every notifyDataSetChanged, including the calls from addItem and
 * setHighlight, empties the cache so engine rows are read again.
 */
package com.evrivo.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.AppState;
import com.evrivo.core.Dictionary;
import com.evrivo.core.ItemHighlight;
import com.evrivo.core.ItemHolderListener;
import com.evrivo.core.SearchType;
import com.evrivo.core.WordItem;
import com.jalnovex.dictionary.french.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a words screen's list: the entries of one word list of a dictionary (the first
 * count entries of list listIndex), followed by items added on top, one row each, bound by the
 * branding. A search result list carries its search type.
 */
public class WordListAdapter extends BaseAdapter {

    protected final Activity activity;
    protected final Dictionary dictionary;
    public final int listIndex;
    protected int count;
    protected final ItemHolderListener holderListener;
    private final boolean clickable;
    private final boolean fastScroll;
    private final List items = new ArrayList();
    /**
     * Maps a position to its WordItem, for engine rows only; added items are never put here.
     */
    private final SparseArray cache = new SparseArray();
    protected ItemHighlight highlight;
    private SearchType listType;

    public WordListAdapter(Activity activity, Dictionary dictionary, int listIndex, int count) {
        this(activity, dictionary, listIndex, count, true);
    }

    public WordListAdapter(Activity activity, Dictionary dictionary, int listIndex, int count, boolean clickable) {
        // This chain passes no holder listener, so rows made through it get no add-button handler.
        this(activity, null, dictionary, listIndex, count, clickable, false);
    }

    public WordListAdapter(Activity activity, ItemHolderListener holderListener, Dictionary dictionary,
            int listIndex, int count, boolean clickable, boolean fastScroll) {
        this.activity = activity;
        this.holderListener = holderListener;
        this.dictionary = dictionary;
        this.listIndex = listIndex;
        // Without a dictionary there are no engine rows, and a negative count counts as 0, so
        // getCount then equals the number of added items.
        this.count = dictionary == null ? 0 : Math.max(0, count);
        this.clickable = clickable;
        this.fastScroll = fastScroll;
    }

    public final Dictionary getDictionary() {
        return dictionary;
    }

    public final SearchType getListType() {
        return listType;
    }

    public final void setListType(SearchType listType) {
        this.listType = listType;
    }

    public ListKind getKind() {
        // Only whether a search type is set is checked; the type itself is not looked at.
        return listType == null ? ListKind.SIMPLE_DICT : ListKind.SEARCH_RESULT;
    }

    public final void addItem(WordItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public final boolean isFastScrollEnabled() {
        return fastScroll;
    }

    @Override
    public int getCount() {
        return count + items.size();
    }

    @Override
    public Object getItem(int position) {
        return getWordItem(position);
    }

    /**
     * The entry at the position: read from the engine (once) for the dictionary's rows, else an
     * added item; null out of range.
     */
    public WordItem getWordItem(int position) {
        // Checks the same total that getCount gives here. With count 10 and 2 added items,
        // positions 0 to 11 pass, and 10 and 11 map to added items 0 and 1.
        if (position < 0 || position >= count + items.size()) {
            return null;
        }
        if (position >= count) {
            return (WordItem) items.get(position - count);
        }
        WordItem item = (WordItem) cache.get(position);
        if (item == null) {
            // The engine reads from its current list, so this list is selected before each read; a
            // negative listIndex skips the selection.
            if (listIndex >= 0) {
                dictionary.selectListIndex(listIndex);
            }
            // The result is cached even when it is null. A null entry looks missing to the lookup
            // above, so it is read again next time.
            item = dictionary.getWordItemByText(null, position, false);
            cache.put(position, item);
        }
        return item;
    }

    /**
     * The position of the item among the rows, or -1.
     */
    public final int indexOf(WordItem item) {
        if (item == null) {
            return -1;
        }
        // An engine item maps straight to its index when it is in this list and within the first
        // count rows. Other items are searched among the added items with equals, e.g. count 10
        // and a match at added index 1 gives 11.
        if (item.getListIndex() == listIndex && item.getIndex() >= 0 && item.getIndex() < count) {
            return item.getIndex();
        }
        int added = items.indexOf(item);
        return added < 0 ? -1 : count + added;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Either every row is enabled or none is, by the constructor's flag.
        return clickable;
    }

    public final void setHighlight(ItemHighlight highlight) {
        this.highlight = highlight;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // The cache is cleared before the base class notifies, so the redraw reads fresh engine
        // items.
        cache.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, getWordItem(position), convertView);
    }

    /**
     * The row of an item, reusing convertView (and its holder) when given.
     */
    public View getItemView(int position, WordItem item, View convertView) {
        // A recycled row without a holder tag is replaced by a newly inflated row instead of being
        // reused.
        if (convertView == null || !(convertView.getTag() instanceof ItemViewHolder)) {
            return createItemView(activity, position, item);
        }
        bind((ItemViewHolder) convertView.getTag(), item, position);
        return convertView;
    }

    protected final View createItemView(Context context, int position, WordItem item) {
        // The row is inflated without a parent, so LayoutInflater does not turn the root's layout
        // attributes into layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.word_list_item, null);
        ItemViewHolder holder = new ItemViewHolder(context, view);
        view.setTag(holder);
        // The handler is attached once per new row and stays when the row is recycled. Because it
        // holds the holder, it reports the holder's current binding.
        if (holderListener != null && holder.addButton != null) {
            holder.addButton.setOnClickListener(new HolderNotifyListener(holderListener, holder));
        }
        bind(holder, item, position);
        return view;
    }

    /**
     * The highlight of the row at the position (by default the list's, for every row).
     */
    protected ItemHighlight getHighlight(int position) {
        return highlight;
    }

    private void bind(ItemViewHolder holder, WordItem item, int position) {
        // reset runs first so that a recycled row carries nothing from its earlier item; a null
        // item leaves the row cleared.
        holder.reset();
        // A size of 0 or less keeps the text size from the layout.
        if (AppState.getListTextSize() > 0 && holder.titleView != null) {
            holder.titleView.setTextSize(AppState.getListTextSize());
        }
        // A locked entry's row is bound with its icon: the lock, in the demo.
        if (item != null && item.isLocked()) {
            BrandingConfig.getInstance().bindItemIcon(holder, item, dictionary);
        } else if (item != null) {
            BrandingConfig.getInstance().bindItem(holder, item, getHighlight(position), dictionary);
        }
    }
}
