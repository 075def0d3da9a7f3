/*
 * Shows one news item full screen inside the drawer layout, copying the intent's item into the
 * arguments of a new NewsContentFragment.
 */
package com.jalnovex.dictionary.french;

import android.os.Bundle;
import android.view.View;

import com.torvibex.ChildDrawerActivity;
import com.torvibex.component.news.NewsItem;

/**
 * Shows one news item, passed as the extra "news_item_to_show".
 */
public class NewsContentActivity extends ChildDrawerActivity {

    @Override
    public AnalyticsEvent currentType() {
        return AnalyticsEvent.INFO_NEWS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View drawer = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(drawer);
        // Looked up first so that a re-created activity keeps its fragment instead of stacking a
        // second one in content_frame.
        NewsContentFragment fragment = (NewsContentFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = new NewsContentFragment();
            Bundle args = new Bundle();
            // When the intent has no such extra, the value is null and the fragment shows nothing.
            args.putSerializable("news_item_to_show", getIntent().getSerializableExtra("news_item_to_show"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
        }
        configureDrawer(drawer);
    }
}
