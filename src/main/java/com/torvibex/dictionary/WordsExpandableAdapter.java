/*
 * Expandable list adapter with one group whose children are the rows of a TramItemAdapter, so the
 * search modes can appear in an ExpandableListView.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;

final class WordsExpandableAdapter extends BaseExpandableListAdapter {
	final WordsFragmentDictionary dictionary;
	final TramItemAdapter childAdapter;

	WordsExpandableAdapter(WordsFragmentDictionary dictionary, TramItemAdapter adapter) {
		this.dictionary = dictionary;
		this.childAdapter = adapter;
	}

	@Override
	public final Object getChild(int i, int j) {
		// The group index is ignored; child j maps straight to item j of the child adapter.
		return this.childAdapter.getItem(j);
	}

	@Override
	public final long getChildId(int i, int j) {
		return (long)j;
	}

	@Override
	public final View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
		return this.childAdapter.getView(j, view, viewgroup);
	}

	@Override
	public final int getChildrenCount(int i) {
		return this.childAdapter.getCount();
	}

	@Override
	public final Object getGroup(int i) {
		return null;
	}

	@Override
	public final int getGroupCount() {
		return 1;
	}

	@Override
	public final long getGroupId(int i) {
		return 0L;
	}

	@Override
	public final View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup) {
		if (view == null) {
			// The group header is an empty FrameLayout, created when no view is passed and reused
			// after that.
			return new FrameLayout(this.dictionary.wordsActivity);
		}
		return view;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are the child positions, which stay stable while the child adapter's items don't
		// change.
		return true;
	}

	@Override
	public final boolean isChildSelectable(int i, int j) {
		return true;
	}
}
