/*
 * Shows one dictionary article in a TranslationFragment inside the drawer layout, chosen by the
 * intent extras list_type, list_num and idx. onCreate requires an open dictionary session and
 * finishes otherwise. The fragment is created only on first creation; that pass resolves the list,
 * takes the headword as the title, and passes the item bundle to the fragment. The title is saved
 * in instance state, so updateTitle can show it again after recreation.
 */
package com.torvibex.dictionary;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.DrawerHost;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.torvibex.ChildDrawerActivity;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.InputController;
import com.evrivo.core.EngineStatus;
import com.evrivo.core.WordItem;

public class ArticleActivity extends ChildDrawerActivity implements DrawerHost {
    private String title;

    @Override
    public final AnalyticsEvent currentType() {
        // Enum valueOf throws if the drawer_type extra is missing or does not name an
        // AnalyticsEvent constant.
        return AnalyticsEvent.valueOf(getIntent().getStringExtra("drawer_type"));
    }

    @Override
    protected final void updateTitle() {
        Log.w("shdd", "updateTitle: " + title);
        // Shows the stored title, which is null if none was resolved or restored, and clears any
        // subtitle.
        getSupportActionBar().setTitle(this.title);
        getSupportActionBar().setSubtitle(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back on recreation.
        outState.putString("SHDD_TRANSLATION_TITLE", title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Spacer weights apply only for branding that uses a centered layout, matching onCreate.
        if (BrandingConfig.getInstance().usesCenteredLayout()) {
            TabletLayoutHelper.setSpacerWeights(this, R.dimen.left_right_spacer_weight_center);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is set up when the activity is already finishing.
        if (!isFinishing()) {
            InputController session = ((LaunchApplication) getApplication()).getSessionFor(this);
            if (!(session.isOpen() || session.open(false) == EngineStatus.OK)) {
                finish();
            } else {
                // 3 is AudioManager.STREAM_MUSIC, so the volume keys control media volume while
                // this screen is shown.
                setVolumeControlStream(3);

                View mDrawer = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
                getLayoutInflater().inflate(R.layout.translation_activity, (ViewGroup) mDrawer.findViewById(R.id.content_frame), true);
                setContentView(mDrawer);
                if (BrandingConfig.getInstance().usesCenteredLayout()) {
                    TabletLayoutHelper.setSpacerWeights(this, R.dimen.left_right_spacer_weight_center);
                }
                // The fragment is kept under this tag across recreation. Only a newly added
                // fragment gets the list lookup and translation; otherwise title comes from the
                // saved state.
                if (savedInstanceState != null) {
                    title = savedInstanceState.getString("SHDD_TRANSLATION_TITLE");
                }
                if (((TranslationFragment) getSupportFragmentManager().findFragmentByTag("SHDD_TRANSLATION_FRAGMENT")) == null) {
                    TranslationFragment translationFragment = new TranslationFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.translation_fragment, translationFragment, "SHDD_TRANSLATION_FRAGMENT").commit();
                    Dictionary dict = session.getDictionary();
                    Intent data = getIntent();
                    int listNum = data.getIntExtra("list_num", 0);
                    int idx = data.getIntExtra("idx", 0);
                    String listType = data.getStringExtra("list_type");
                    // Find the list_num-th list of the requested type; fall back to the first list
                    Pair pair = new Pair<>(0, idx);
                    int count = dict.getListCount();
                    int currentDictionaryIdx = 0;
                    // Counts only lists whose type string equals list_type. For example, with
                    // types [A, B, A] and list_num 1 for A, the loop stops at i = 2. A null
                    // list_type matches no list.
                    for (int i = 0; i < count; i++) {
                        if (dict.getWordListInfoAt(i).getType().toString().equals(listType)) {
                            if (currentDictionaryIdx == listNum) {
                                pair = new Pair<>(i, idx);
                                break;
                            }
                            currentDictionaryIdx++;
                        }
                    }
                    // The chosen list is selected on the dictionary before the word item and the
                    // headword are read.
                    dict.selectListIndex(((Integer) pair.first).intValue());
                    int dictionary = ((Integer) pair.first).intValue();
                    int item = ((Integer) pair.second).intValue();
                    // The word item is built from the chosen list index and idx; its getIndex
                    // supplies the headword that becomes the title.
                    WordItem wordItem = Dictionary.createWordItem(dictionary, item);
                    title = dict.getHeadwordAt(wordItem.getIndex());
                    Log.w("shdd", "setTitle: " + title);
                    // The fragment receives the item bundle built from the same word item that
                    // gave the title.
                    translationFragment.applyArguments(CoreUtils.createItemBundle(wordItem));
                }
                // The drawer is configured whether the fragment was just added or found under its
                // tag.
                configureDrawer(mDrawer);
            }
        }
    }
}
