/*
 * Lists news from the cursor that NewsManager's query returns and hands an opened item to
 * newsItemListener. Both refresh and open query again, so the list reflects new items and read
 * state. Open passes the item on only when a listener is set, and posts that call to the list
 * view.
 */
package com.jalnovex.dictionary.french;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvibex.component.news.NewsItem;
import com.torvibex.component.news.NewsManager;

/**
 * The news list. Pulling it down asks for news again; a tap opens the item through
 * newsItemListener and marks it read. A news notification names the item to open first.
 */
public class NewsFragment extends Fragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout swipeRefreshLayout;
    NewsItemClickListener newsItemListener;
    private NewsAdapter adapter;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.news_list, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.news_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView = (ListView) root.findViewById(R.id.news_list);
        listView.setEmptyView(root.findViewById(R.id.news_empty));
        adapter = new NewsAdapter(this, getActivity(), NewsManager.getInstance().query(getActivity()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a pending news notification is taken here; other pending actions are left for their
        // own screens.
        Pair pending = PendingAction.isAnyPending(PendingAction.NOTIFICATION_NEWS) ? PendingAction.takePending() : null;
        if (pending != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                NewsItem item = (NewsItem) adapter.getItem(i);
                // The pending value is compared as a long with each item id: a value of 42 opens
                // the first item whose id is 42, and a null value matches nothing.
                if (pending.second != null && ((Number) pending.second).longValue() == item.getId()) {
                    open(item);
                    break;
                }
            }
        }
    }

    /** Reads the news again, then stops the refresh indicator. */
    void refreshNews() {
        // Refreshes first, so the new cursor includes what the refresh fetched; the indicator is
        // hidden afterwards on the layout's queue.
        NewsManager.getInstance().refresh(getActivity());
        adapter.setCursor(NewsManager.getInstance().query(getActivity()));
        swipeRefreshLayout.post(new HideRefreshRunnable(this));
    }

    @Override
    public void onRefresh() {
        // Posted to the layout's queue rather than run inside the refresh callback.
        swipeRefreshLayout.post(new NewsRefreshRunnable(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        open((NewsItem) adapter.getItem(position));
    }

    private void open(NewsItem item) {
        // Marked read before the query again, so the new cursor already shows the item as read.
        NewsManager.getInstance().markRead(getActivity(), item);
        adapter.setSelectedItem(item);
        adapter.setCursor(NewsManager.getInstance().query(getActivity()));
        if (newsItemListener != null) {
            // Posting defers the listener until after the current click or resume has finished.
            listView.post(new NewsItemOpenRunnable(this, item));
        }
    }
}
