/*
 * Opens on the current dictionary product and closes at once if there is none. The article is
 * shown only for the request that carries the query "look_elsewhere" and a non-null "value" extra.
 * Otherwise the screen shows just the layout's history and favourites buttons and the drawer. Both
 * buttons lead to onViewClicked, which opens the matching list screen for product content.
 */
package com.torvibex.dictionary;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.jalnovex.dictionary.french.R;
import com.torvibex.ContentKind;
import com.torvibex.NavDrawerActivity;
import com.evrivo.core.CoreUtils;

/**
 * Looks a word up for another app ("client" extra, query "look_elsewhere", the word in "value")
 * and shows its article, with buttons leading on to the history and the favourites.
 */
public class StartTranslateActivity extends NavDrawerActivity {
    private DrawerLayout drawerLayout;
    private ExpandableListView leftDrawer;
    private StartDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and the lookup both need a current product, so without one nothing is built.
        if (LaunchApplication.getCurrentProduct() == null) {
            finish();
            return;
        }
        LaunchApplication.getInstance().connectSession(this);
        View drawer = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        // The screen's own layout goes inside the drawer layout's content_frame, and the whole
        // drawer tree becomes the content view.
        getLayoutInflater().inflate(R.layout.start_translate_activity, (ViewGroup) drawer.findViewById(R.id.content_frame), true);
        setContentView(drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawer = (ExpandableListView) findViewById(R.id.left_drawer);
        leftDrawer.setOnGroupClickListener(new StartGroupClickListener(this));
        drawerToggle = new StartDrawerToggle(this, this, drawerLayout, R.drawable.icon);
        drawerLayout.setDrawerListener(drawerToggle);
        // A new listener is made for each button, and onViewClicked tells them apart by view id.
        findViewById(R.id.history).setOnClickListener(new StartClickListener(this));
        findViewById(R.id.favorites).setOnClickListener(new StartClickListener(this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(CoreUtils.getDictionaryTitle(this, LaunchApplication.getCurrentProduct()));

        Intent intent = getIntent();
        // On recreation savedInstanceState is non-null and the fragment manager restores the
        // earlier fragment, so this check keeps a second one from being added. The value is given
        // to createWordBundle together with 0.
        if (savedInstanceState == null && "look_elsewhere".equals(intent.getStringExtra(SearchManager.QUERY))
                && intent.getStringExtra("value") != null) {
            TranslationFragment fragment = new TranslationFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.translation_fragment, fragment).commit();
            fragment.applyArguments(CoreUtils.createWordBundle(intent.getStringExtra("value"), 0));
        }
    }

    /**
     * A tapped entry: history or favourites.
     */
    final void onViewClicked(int id) {
        // The drawer is closed before the next screen starts. An id that matches neither button
        // only closes the drawer.
        drawerLayout.closeDrawer(leftDrawer);
        if (id == R.id.history) {
            // The "w" extra carries ContentKind.PRODUCT to the history screen, as it does to the
            // favourites screen below.
            startActivity(new Intent(this, HistoryActivity.class).putExtra("w", ContentKind.PRODUCT));
        } else if (id == R.id.favorites) {
            startActivity(new Intent(this, FavoritesActivity.class).putExtra("w", ContentKind.PRODUCT));
        }
    }

    @Override
    protected final int getDrawerCount() {
        return 1;
    }

    @Override
    protected final ActionBarDrawerToggle getDrawerToggle(int drawerNumber) {
        // Drawer 0 is the only drawer, so every other number gets null here and in the two getters
        // below.
        return drawerNumber == 0 ? drawerToggle : null;
    }

    @Override
    protected final DrawerLayout getDrawerLayout(int drawerNumber) {
        return drawerNumber == 0 ? drawerLayout : null;
    }

    @Override
    protected final View getDrawerView(int drawerNumber) {
        return drawerNumber == 0 ? leftDrawer : null;
    }
}
