package com.jalnovex.dictionary.french;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hosts FontSettingsView; the sizes are saved when the screen is left. The seek bars run from 0 to
 * seekMax over the size ranges below.
 */
public class SettingsFontFragment extends Fragment {
    static final int seekMax = 100;
    static final float listTextMin = 12f;
    static final float listTextMax = 32f;
    // The article size is a percentage, as the preview page and the article (AppState scale) take it.
    static final int articleFontMin = 50;
    static final int articleFontMax = 250;
    private static final float LIST_TEXT_DEFAULT = 18f;
    private static final int ARTICLE_FONT_DEFAULT = 100;

    private FontSettingsView fontView;

    static float getListTextSize(SharedPreferences prefs) {
        return prefs.getFloat("list_text_size", LIST_TEXT_DEFAULT);
    }

    static int getArticleFontSize(SharedPreferences prefs) {
        return prefs.getInt("font_size", ARTICLE_FONT_DEFAULT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fontView = new FontSettingsView();
        return fontView.createView(inflater);
    }

    @Override
    public void onPause() {
        super.onPause();
        fontView.savePreferences();
    }

    @Override
    public void onDestroyView() {
        fontView.releaseContainers();
        super.onDestroyView();
    }
}
