/*
 * Builds the settings list row by row into settings_view in a fixed order: theme, font, hide
 * blocks, my view, highlight, example speakers, auto keyboard, news, analytics and privacy policy.
 * Branding decides some rows: the theme row needs a theme chooser, hide blocks needs a branding
 * flag, and five rows drop out when their SettingType is in the hidden set. Checkbox rows bind
 * straight to keys of SettingsActivity's preferences, while the news row is wired by hand. On each
 * pause the activity is passed to BrandingConfig.onSettingsChanged.
 */
package com.jalnovex.dictionary.french;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandingConfig;

import java.util.EnumSet;

/**
 * The rows of the settings screen: theme, font sizes, hidden blocks, the checkboxes, news
 * notifications, and the analytics and privacy links, each row as branding allows.
 */
public class SettingsFragment extends Fragment {
    /** The view that holds this fragment in the settings layout. */
    static final int containerId = R.id.settings_container;

    /**
     * The news row's checkbox. It is package-visible, and the listeners built for that row receive
     * this fragment.
     */
    CompoundButton checkBox;

    /** Whether the search screen opens the keyboard by itself. */
    public static boolean isAutoKeyboardEnabled() {
        // True when the key was never stored.
        return SettingsActivity.getSettings(com.torvibex.dictionary.LaunchApplication.getInstance())
                .getBoolean(SettingsActivity.KEY_AUTO_KEYBOARD, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.settings_view, container, false);
        LinearLayout list = (LinearLayout) root.findViewById(R.id.settings_list);
        BrandingConfig branding = BrandingConfig.getInstance();
        // A raw EnumSet of SettingType values. Each listed type removes its row, and an empty set
        // keeps every such row.
        EnumSet hidden = branding.getHiddenSettingsTabs();
        SharedPreferences settings = SettingsActivity.getSettings(getActivity());

        ThemeChooser themes = branding.getThemeChooser();
        if (themes != null) {
            // The title reads as the themes title, a dash, and the current theme.
            SettingItem theme = new SettingItem(getString(R.string.settings_themes_title) + " - " + themes.getTheme(), null, inflater, null).createView();
            // Besides the chooser, the listener is handed the title view and the row.
            theme.layout.setOnClickListener(new ThemeClickListener(this, themes, (TextView) theme.layout.findViewById(R.id.title), theme.layout));
            themes.applyThemeColorIfUnlocked(false, theme.layout);
            theme.addTo(list);
        }
        SettingItem font = new SettingItem(getString(R.string.settings_font_title), null, inflater, null).createView();
        font.layout.setOnClickListener(new FontClickListener(this));
        font.addTo(list);
        // Unlike the rows below, this row follows a branding flag rather than the hidden set.
        if (branding.isHideSettingsAllowed()) {
            SettingItem blocks = new SettingItem(getString(R.string.settings_hide_blocks_title), null, inflater, null).createView();
            blocks.layout.setOnClickListener(new HideBlocksClickListener(this));
            blocks.addTo(list);
        }
        if (!hidden.contains(SettingType.MY_VIEW)) {
            new SettingItem(getString(R.string.settings_my_view_title), null, inflater, new MyViewLaunchRunnable(this)).createView().addTo(list);
        }
        if (!hidden.contains(SettingType.HIGHLIGHT)) {
            new CheckboxSettingItem(SettingsActivity.KEY_HIGHLIGHT, settings, getString(R.string.settings_highlight_title), null, inflater).buildCheckboxItem().addTo(list);
        }
        if (!hidden.contains(SettingType.EXAMPLES_SPEAKERS)) {
            new CheckboxSettingItem(SettingsActivity.KEY_EXAMPLES_SPEAKERS, settings, getString(R.string.settings_examples_speakers_title), null, inflater).buildCheckboxItem().addTo(list);
        }
        // Always shown, since no hidden type covers the keyboard setting.
        CheckboxSettingItem keyboard = new CheckboxSettingItem(SettingsActivity.KEY_AUTO_KEYBOARD, settings, getString(R.string.settings_auto_keyboard_title), null, inflater);
        keyboard.enableByDefault();
        keyboard.buildCheckboxItem().addTo(list);

        // Built as a plain row whose checkbox is shown by hand. Its value comes from
        // isNewsNotificationEnabled and changes go out through NewsCheckedListener, with no direct
        // key binding.
        SettingItem news = new SettingItem(getString(R.string.settings_news_title), null, inflater, null).createView();
        checkBox = (CompoundButton) news.layout.findViewById(R.id.checkbox);
        checkBox.setVisibility(View.VISIBLE);
        // The state is set before any listener is attached, so this initial value does not fire
        // NewsCheckedListener.
        checkBox.setChecked(SettingsActivity.isNewsNotificationEnabled());
        checkBox.setOnCheckedChangeListener(new NewsCheckedListener(this, getActivity().getApplicationContext()));
        // Clicks anywhere on the row go to CheckboxToggleListener, which is separate from the
        // checkbox's own change listener.
        news.layout.setOnClickListener(new CheckboxToggleListener(this));
        news.addTo(list);

        if (!hidden.contains(SettingType.GA_ADJUSTMENT)) {
            SettingItem analytics = new SettingItem(getString(R.string.settings_analytics_title), null, inflater, null).createView();
            analytics.layout.setOnClickListener(new AnalyticsClickListener(this));
            analytics.addTo(list);
        }
        if (!hidden.contains(SettingType.PRIVACY_POLICY_AFTER_GA_ADJUSTMENT)) {
            new SettingItem(getString(R.string.drawer_privacy_policy), null, inflater, new PrivacyPolicyRunnable(this)).createView().addTo(list);
        }
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, whether or not a setting changed.
        BrandingConfig.getInstance().onSettingsChanged(getActivity());
    }

    /** Opens the analytics settings in the start mode of this screen. */
    static final class AnalyticsClickListener implements View.OnClickListener {
        final SettingsFragment fragment;

        AnalyticsClickListener(SettingsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            // The host activity must be an ActionBarActivity, or this cast throws. Its start mode
            // travels as the "w" extra.
            fragment.startActivity(new Intent(fragment.getActivity(), SettingsAnalyticsActivity.class)
                    .putExtra("w", ((ActionBarActivity) fragment.getActivity()).getStartMode()));
        }
    }
}
