/*
 * Feeds a two-level ExpandableListView from a Dictionary list. Groups are consecutive entries of
 * list listId, starting at groupOffset under groupPath. Children are the entries nested beneath a
 * group that is a hierarchy. Until cacheItems runs, items are fetched from the dictionary on every
 * request; afterwards they are served from in-memory lists. Group and child rows share one layout
 * filled by BrandingConfig and differ only in which icons and spacer are visible.
 */
package com.evrivo.branding.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.jalnovex.dictionary.french.R;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CrossRefAdapter
    extends BaseExpandableListAdapter
{
    /**
     * Null until cacheItems completes, and while null every lookup goes to the dictionary.
     * childItems holds one list per group, in group order.
     */
    private ArrayList groupItems;
    private ArrayList childItems;
    private int groupCount;
    private final int listId;
    private final int groupOffset;
    private final Dictionary dictionary;
    private final List groupPath;

    public CrossRefAdapter(Dictionary dictionary, int listId, int groupOffset, int groupCount, List groupPath)
    {
        this.groupCount = groupCount;
        this.groupOffset = groupOffset;
        this.listId = listId;
        this.dictionary = dictionary;
        this.groupPath = groupPath;
    }

    private View bindView(View view, WordItem wordItem, Context context)
    {
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        
        ItemViewHolder itemviewholder;
        // A null view means there is no recycled row, so one is inflated and its holder is stored
        // as the tag for later reuse through getTag. reset runs before every bind, new holders
        // included.
        if(view == null)
        {
            view = layoutinflater.inflate(R.layout.dlg_cross_ref_list_item, null);
            itemviewholder = new ItemViewHolder(context, view);
            view.setTag(itemviewholder);
        } else
        {
            itemviewholder = (ItemViewHolder)view.getTag();
        }
        itemviewholder.reset();
        BrandingConfig.getInstance().bindItem(itemviewholder, wordItem, null, dictionary);
        return view;
    }

    private WordItem getGroupItem(int index)
    {
        WordItem item;
        if(groupItems != null)
        {
            item = (WordItem)groupItems.get(index);
        } else
        {
            // The adapter index is shifted by groupOffset: offset 5 and index 2 read entry 7 of
            // list listId under groupPath.
            int inx = groupOffset + index;
            item = dictionary.getWordItemFromPath(listId, groupPath, inx);
        }
        return item;
    }

    private WordItem getChildItem(int groupIndex, int childIndex)
    {
        WordItem wi;
        if(childItems != null)
        {
            wi = (WordItem)((ArrayList)childItems.get(groupIndex)).get(childIndex);
        } else
        {
            // Children sit one level deeper, at groupPath plus the group item's own index. That
            // path is built in a new list so groupPath itself is untouched. A non-hierarchy group
            // has no children, so asking for one throws.
            WordItem item = getGroupItem(groupIndex);
            if(!item.isHierarchy())
                throw new IllegalStateException((new StringBuilder("Try get child for group without hierarchy; ")).append(groupIndex).append(",").append(childIndex).append(",").append(item.getWord()).append(" ").append(item.getTranslation()).toString());
            LinkedList linkedlist = new LinkedList(groupPath);
            linkedlist.add(Integer.valueOf(item.getIndex()));
            wi = dictionary.getWordItemFromPath(listId, linkedlist, childIndex);
        }
        return wi;
    }

    /**
     * The locals shadow the fields, so during the loops the fields stay null and every lookup hits
     * the dictionary. Only once all groups and children are read do the fields switch later calls
     * to the cache. Returns this so it can be chained onto the constructor.
     */
    public final CrossRefAdapter cacheItems()
    {
        ArrayList groupItems = new ArrayList(getGroupCount());
        ArrayList childItems = new ArrayList();
        for(int group = 0; group < getGroupCount(); group++)
        {
            WordItem groupItem = getGroupItem(group);
            groupItems.add(groupItem);
            // Only items are cached; child counts are still asked of the dictionary here and in
            // every later getChildrenCount call.
            int childCount = getChildrenCount(group);
            ArrayList groupChildren = new ArrayList(childCount);
            childItems.add(groupChildren);
            for(int child = 0; child < childCount; child++)
            {
                WordItem childItem = getChildItem(group, child);
                groupChildren.add(childItem);
            }

        }

        this.groupItems = groupItems;
        this.childItems = childItems;
        return this;
    }

    public final Object getChild(int groupIndex, int childIndex)
    {
        return getChildItem(groupIndex, childIndex);
    }

    public final long getChildId(int i, int j)
    {
        return j;
    }

    public final View getChildView(int groupIndex, int childIndex, boolean lastChild, View view, ViewGroup viewGroup)
    {
        WordItem wordItem = getChildItem(groupIndex, childIndex);
        view = bindView(view, wordItem, viewGroup.getContext());
        view.findViewById(R.id.icon_right).setVisibility(View.GONE);
        view.findViewById(R.id.left_spacer).setVisibility(View.VISIBLE);
        view.findViewById(R.id.arrow).setVisibility(View.GONE);
        return view;
    }

    public final int getChildrenCount(int groupIndex)
    {
        WordItem wordItem = getGroupItem(groupIndex);
        int childrenCount;
        // Non-hierarchy groups report zero children, which also keeps getChildItem from being
        // called for them during caching.
        if(wordItem.isHierarchy())
        {
            childrenCount = dictionary.getHierarchyCount(wordItem);
        } else
        {
            childrenCount = 0;
        }
        return childrenCount;
    }

    public final Object getGroup(int groupIndex)
    {
        return getGroupItem(groupIndex);
    }

    public final int getGroupCount()
    {
        return groupCount;
    }

    public final long getGroupId(int groupIndex)
    {
        return groupIndex;
    }

    public final View getGroupView(int groupIndex, boolean b, View view, ViewGroup viewGroup)
    {
        WordItem wordItem = getGroupItem(groupIndex);
        view = bindView(view, wordItem, viewGroup.getContext());
        view.findViewById(R.id.icon_right).setVisibility(View.GONE);
        view.findViewById(R.id.left_spacer).setVisibility(View.GONE);
        // The arrow appears only on groups that can expand. b is the expanded flag, selecting the
        // collapse image when the group is open and the expand image when it is closed.
        view.findViewById(R.id.arrow).setVisibility(wordItem.isHierarchy() ? View.VISIBLE : View.GONE);
        ((ImageView)view.findViewById(R.id.arrow)).setImageResource(b ? R.drawable.drawer_navigation_collapse : R.drawable.drawer_navigation_expand);
        return view;
    }

    public final boolean hasStableIds()
    {
        return true;
    }

    public final boolean isChildSelectable(int i, int j)
    {
        return true;
    }
}
