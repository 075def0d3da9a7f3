/*
 * Shows THEMATIC_COUNT checkboxes bound to the keys thematic_0 to thematic_16 of the HideBlocks
 * preference group, and lets other code read the stored choices. While its view exists, the
 * fragment listens to that group. Each change of a thematic key becomes a notification on
 * SettingsMyViewActivity.MY_VIEW_URI.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * One checkbox per thematic block of the articles; a checked block is shown. The choices are kept
 * as "thematic_&lt;index&gt;" in the HideBlocks preferences, and their observers hear each change.
 */
public class SettingsMyViewFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Block indices run from 0 to 16, and the labels show them as 1 to 17.
     */
    static final int THEMATIC_COUNT = 17;
    private static final String KEY_PREFIX = "thematic_";

    private static SharedPreferences prefs() {
        return PreferenceGroup.getPreferences(LaunchApplication.getInstance(), PreferenceGroup.HideBlocks);
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsMyViewActivity.class));
    }

    /** The choices made so far, by block index; blocks never chosen are absent. */
    public static SparseArray<Boolean> getThematicStates() {
        SparseArray<Boolean> states = new SparseArray<>();
        SharedPreferences prefs = prefs();
        for (int i = 0; i < THEMATIC_COUNT; i++) {
            // The contains check keeps untouched blocks out of the result, so callers can tell a
            // block never chosen from one chosen off.
            if (prefs.contains(KEY_PREFIX + i)) {
                states.put(i, prefs.getBoolean(KEY_PREFIX + i, false));
            }
        }
        return states;
    }

    /** The blocks chosen to be shown. */
    public static List<Integer> getThematicIds() {
        List<Integer> ids = new ArrayList<>();
        SparseArray<Boolean> states = getThematicStates();
        // SparseArray walks its keys in ascending order, so the ids come out sorted. For example,
        // thematic_2 true and thematic_5 false, with the rest unset, gives [2].
        for (int i = 0; i < states.size(); i++) {
            if (states.valueAt(i)) {
                ids.add(states.keyAt(i));
            }
        }
        return ids;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.settings_view, container, false);
        LinearLayout list = (LinearLayout) root.findViewById(R.id.settings_list);
        for (int i = 0; i < THEMATIC_COUNT; i++) {
            new CheckboxSettingItem(KEY_PREFIX + i, prefs(), getString(R.string.settings_my_view_block, i + 1), null, inflater)
                    .buildCheckboxItem().addTo(list);
        }
        // Registered here and removed in onDestroyView, so notifications follow the view's
        // lifetime. The fragment itself is the listener, so it stays strongly referenced while
        // attached.
        prefs().registerOnSharedPreferenceChangeListener(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        prefs().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Other keys of the same group are ignored, and every thematic key maps to the single
        // MY_VIEW_URI.
        if (key != null && key.startsWith(KEY_PREFIX)) {
            getActivity().getContentResolver().notifyChange(SettingsMyViewActivity.MY_VIEW_URI, null);
        }
    }
}
