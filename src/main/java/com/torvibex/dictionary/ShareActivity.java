/*
 * Opens on a dictionary product chosen by the optional PRODUCT_ID extra, or else on the current
 * one, and marks the shared text's known words through ShareWordsFragment. A tap on a word comes
 * back through showArticle, which fills the TranslationFragment in the sliding panel and expands
 * it. Choosing another dictionary in the drawer leads to onDrawerAction, which resets the panel
 * and marks the same intent text again. The drawer getters answer for drawer number 0 only,
 * matching the single drawer that getDrawerCount reports.
 */
package com.torvibex.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.LaunchTarget;
import com.torvibex.NavDrawerActivity;
import com.evrivo.core.CoreUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

/**
 * Looks up a text shared by another app (ACTION_SEND, text/plain): the text shows with its
 * known words marked, and a tapped word's article slides up from the bottom. The drawer lists the
 * dictionaries the text can be looked up in.
 */
public class ShareActivity extends NavDrawerActivity {
    DrawerLayout drawerLayout;
    ExpandableListView leftDrawer;
    DrawerAdapter adapter;
    DrawerItem currentItem;
    ImageView handle;
    ShareWordsFragment wordsFragment;
    private ShareDrawerToggle drawerToggle;
    private SlidingUpPanelLayout panel;
    private TranslationFragment translationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // An id that the catalog cannot resolve gives null here, so it falls back to the current
        // product just like a missing extra.
        CatalogProduct product = intent.hasExtra("PRODUCT_ID")
                ? ProductCatalog.getInstance().findProduct(intent.getStringExtra("PRODUCT_ID")) : null;
        if (product == null) {
            product = LaunchApplication.getCurrentProduct();
        }
        // With neither a requested nor a current product there is nothing to look words up in, so
        // the screen closes before any layout is set.
        if (product == null) {
            finish();
            return;
        }
        // A product other than the current one is passed to LaunchTarget.launch with false before
        // the session is connected.
        if (product != LaunchApplication.getCurrentProduct()) {
            LaunchTarget.launch(product, false);
        }
        LaunchApplication.getInstance().connectSession(this);

        setContentView(R.layout.share_activity);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawer = (ExpandableListView) findViewById(R.id.left_drawer);
        handle = (ImageView) findViewById(R.id.share_handle);
        panel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // The collapsed panel keeps a 48 dp strip, converted to pixels; at density 2.0 that is 96
        // px.
        panel.setPanelHeight((int) (48 * getResources().getDisplayMetrics().density));
        panel.addPanelSlideListener(new SlidePanelListener(this));

        adapter = new DrawerAdapter(this, this, buildDrawer(), (byte) 0);
        leftDrawer.setAdapter(adapter);
        // The drawer has a single group, opened at once so the dictionaries show without a tap.
        leftDrawer.expandGroup(0);
        leftDrawer.setOnGroupClickListener(new ShareGroupClickListener(this));
        leftDrawer.setOnChildClickListener(new ShareChildClickListener(this));
        drawerToggle = new ShareDrawerToggle(this, this, drawerLayout, R.drawable.icon);
        drawerLayout.setDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        wordsFragment = new ShareWordsFragment();
        translationFragment = new TranslationFragment();
        // commitNow runs the transaction before the calls below instead of queueing it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.share_words, wordsFragment)
                .add(R.id.translation_fragment, translationFragment)
                .commitNow();
        translationFragment.setTranslationHost(new ShareWordsCallback(this));
        // A share without EXTRA_TEXT gives null here, which setText turns into an empty text.
        wordsFragment.setText(intent.getStringExtra(Intent.EXTRA_TEXT));
        refreshTitle();
    }

    /**
     * Builds one group headed by the app's full name, with a child per catalog product.
     * currentItem is set to the child of the current product and keeps its previous value if no
     * product matches.
     */
    private ArrayList buildDrawer() {
        ProductSelector selector = new ProductSelector(this);
        DrawerItem group = new DrawerItem(selector, R.drawable.icon, getString(R.string.mapp_name_full), (byte) 0);
        for (Object entry : ProductCatalog.getInstance().getProducts()) {
            CatalogProduct product = (CatalogProduct) entry;
            DrawerItem child = DrawerItem.access$3000(
                    new DrawerItem(selector, null, CoreUtils.getDictionaryTitle(this, product), (byte) 0), product);
            DrawerItem.access$2900(group, child);
            if (product == LaunchApplication.getCurrentProduct()) {
                currentItem = child;
            }
        }
        ArrayList groups = new ArrayList();
        groups.add(group);
        return groups;
    }

    /**
     * Shows the article in the panel and slides it up.
     */
    final void showArticle(Bundle arguments) {
        // ShareWordsFragment.select passes a bundle built from the tapped word's item.
        translationFragment.applyArguments(arguments);
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    final void refreshTitle() {
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setTitle(CoreUtils.getDictionaryTitle(this, LaunchApplication.getCurrentProduct()));
        getSupportActionBar().setSubtitle(null);
    }

    /**
     * Shows the current dictionary in the action bar again, after the search bar has hidden it.
     */
    final void openCurrentDictionary() {
        getSupportActionBar().setIcon(R.drawable.icon);
        refreshTitle();
    }

    /**
     * Runs after a drawer action: the text is looked up in the dictionary now current.
     */
    final void onDrawerAction() {
        // The session is connected again before setText reads its dictionary to mark the words.
        LaunchApplication.getInstance().connectSession(this);
        translationFragment.deactivate();
        // The previous article no longer applies to the new dictionary, so it is deactivated and
        // the panel drops back to its 48 dp strip.
        panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        wordsFragment.setText(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        refreshTitle();
    }

    @Override
    protected final int getDrawerCount() {
        return 1;
    }

    @Override
    protected final ActionBarDrawerToggle getDrawerToggle(int drawerNumber) {
        // Any drawer number other than 0 gets null, in this getter and the two below.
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
