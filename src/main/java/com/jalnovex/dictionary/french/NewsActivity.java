/*
 * Builds the news screen inside the drawer layout, with a one-pane or two-pane layout chosen by
 * TabletLayoutHelper, and connects the list fragment to NewsActivityListener. A content fragment
 * is made only when the inflated layout has a content container, so in one-pane mode
 * contentFragment stays null.
 */
package com.jalnovex.dictionary.french;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.ChildDrawerActivity;

/**
 * The list of news. With room for two panes the chosen item shows beside the list, else in
 * NewsContentActivity.
 */
public class NewsActivity extends ChildDrawerActivity {
    NewsContentFragment contentFragment;

    @Override
    public AnalyticsEvent currentType() {
        return AnalyticsEvent.INFO_NEWS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View drawer = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        getLayoutInflater().inflate(TabletLayoutHelper.isTablet() ? R.layout.news_activity_twopanes : R.layout.news_activity,
                (ViewGroup) drawer.findViewById(R.id.content_frame), true);
        setContentView(drawer);
        // After a re-creation the fragment manager may already hold the list, so it is looked up
        // first to avoid adding a second one.
        NewsFragment list = (NewsFragment) getSupportFragmentManager().findFragmentById(R.id.news_list_container);
        if (list == null) {
            list = new NewsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.news_list_container, list).commit();
        }
        // Set again on every create, whether the list was found or newly made, because this plain
        // field is not restored with the fragment.
        list.newsItemListener = new NewsActivityListener(this);
        if (drawer.findViewById(R.id.news_content_container) != null) {
            contentFragment = (NewsContentFragment) getSupportFragmentManager().findFragmentById(R.id.news_content_container);
            if (contentFragment == null) {
                contentFragment = new NewsContentFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.news_content_container, contentFragment).commit();
            }
        }
        // Called only after setContentView, once the drawer view is the screen's content.
        configureDrawer(drawer);
    }
}
