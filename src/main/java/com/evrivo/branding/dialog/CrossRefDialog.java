/*
 * Shows word items from one dictionary list as an expandable cross-reference list inside a
 * transparent, cancelable dialog. The constructor checks that the items are non-empty and share
 * one list index. It then builds a cached CrossRefAdapter starting at the smallest item index,
 * expands every group that has children, and installs a wrap-content view. Taps on the border
 * view, on groups and on children go to listener objects that receive this dialog.
 */
package com.evrivo.branding.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.jalnovex.dictionary.french.R;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.util.Iterator;
import java.util.List;

public final class CrossRefDialog extends Dialog {
    private final Dictionary dictionary;
    final CrossRefCallback listener;
    private int listId;
    private int minGroup;
    private int itemCount;
    private List groups;
    private View touchOutsideView;

    public CrossRefDialog(Activity activity, Dictionary dictionary, List wordItems, List groups, CrossRefCallback listener) {
        super(activity, R.style.TransparentDialogTheme);
        this.dictionary = dictionary;
        this.listener = listener;
        if (wordItems == null || wordItems.isEmpty())
            throw new IllegalArgumentException("Word items is null or empty." + wordItems);
        // The adapter covers itemCount consecutive entries starting at minGroup. Items with
        // indexes 7, 5 and 9 in list 2 give groups at positions 5, 6 and 7 of that list.
        listId = commonListId(wordItems);
        minGroup = minGroupIndex(wordItems);
        itemCount = wordItems.size();
        this.groups = groups;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.dlg_cross_ref, null);
        touchOutsideView = view.findViewById(R.id.border_touch_outside);
        touchOutsideView.setOnClickListener(new DismissOnTouchListener(this));
        ExpandableListView list = (ExpandableListView)view.findViewById(R.id.list);
        list.setOnChildClickListener(new ChildClickListener(this));
        list.setOnGroupClickListener(new GroupClickListener(this));
        // cacheItems runs before the list sees the adapter. expandMarkedGroups must follow
        // setAdapter because it reads the adapter back from the list.
        list.setAdapter((new CrossRefAdapter(this.dictionary, listId, minGroup, itemCount, this.groups)).cacheItems());
        expandMarkedGroups(list);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
        setContentView(view, new android.view.ViewGroup.LayoutParams(-2, -2));
    }

    private static int minGroupIndex(List wordItems)  {
        int i = ((WordItem)wordItems.get(0)).getIndex();
        for(Iterator iterator = wordItems.iterator(); iterator.hasNext();) {
            WordItem wordItem = (WordItem)iterator.next();
            i = Math.min(i, wordItem.getIndex());
        }

        return i;
    }

    private static void expandMarkedGroups(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for(int group = 0; group < adapter.getGroupCount(); group++)  {
            WordItem wordItem = (WordItem) adapter.getGroup(group);
            if (wordItem.isHierarchy())
                list.expandGroup(group);
        }

    }

    /**
     * Throws if any item's list index differs from the first item's; a single item always passes.
     */
    private static int commonListId(List wordItems) {
        int listId1 = ((WordItem)wordItems.get(0)).getListIndex();
        for(Iterator iterator = wordItems.iterator(); iterator.hasNext();) {
            WordItem wordItem = (WordItem)iterator.next();
            if (listId1 != wordItem.getListIndex())
                throw new IllegalArgumentException("WordItems placed in different lists");
        }

        return listId1;
    }

    public final void updatePadding()
    {
        int i = getContext().getResources().getDimensionPixelSize(R.dimen.dummy_dlg_touch_outside_border_size);
        touchOutsideView.setPadding(i, i, i, i);
    }
}
