/*
 * Builds a font settings screen with a list-text size bar and text preview, an article font bar
 * and web preview, and an optional font-match checkbox; the two sizes are loaded from and saved to
 * shared preferences. createView must run first, because it sets prefs, the seek bars and the
 * stored sizes that the seek listeners and savePreferences read. Each bar runs from 0 to
 * SettingsFontFragment.seekMax and maps linearly onto its size range. savePreferences converts the
 * positions back and writes and broadcasts only a size that changed.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.AppState;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.translation.WebViewSetup;

final class FontSettingsView {
	SharedPreferences prefs;
	private View root;
	private LinearLayout fontMatchContainer;
	private LinearLayout listTextContainer;
	private LinearLayout articleFontContainer;
	CheckBox fontMatchCheck;
	SeekBar listTextSeek;
	SeekBar articleFontSeek;
	TextView listTextPreview;
	WebView articlePreview;
	/**
	 * Holds the size as loaded or last saved. savePreferences compares against it to decide
	 * whether anything changed.
	 */
	private float listTextSize;
	private int articleFontSize;

	// keeps the other seek bar in proportion while "match font" is checked
	static void syncSeekBar(FontSettingsView view, SeekBar target, SeekBar source) {
		// Scales by the ratio of the two maxima using integer math. Both bars use seekMax, so a
		// source at 37 sets the target to 37. Any resulting setProgress reaches the target's
		// listener with fromUser false, which stops it from syncing back. fontMatchCheck is null
		// when font matching is unsupported.
		if (view.fontMatchCheck != null && view.fontMatchCheck.isChecked()) {
			target.setProgress(source.getProgress() * target.getMax() / source.getMax());
		}
	}

	static String buildPreviewHtml(int fontSize) {
		// The scheme matches the preview's base URL and its JavaScript interface name.
		String scheme = "shdd";
		return BrandingConfig.getInstance().getBaseHtml(scheme, fontSize);
	}

	public final View createView(LayoutInflater inflater) {
		Context context = inflater.getContext();
		prefs = AppState.getPreferences(context);
		root = inflater.inflate(R.layout.msettings_font_view, null);

		// The list-text views are found by name at run time and null-checked, so a layout may
		// leave them out. The article views below are required.
		listTextContainer = (LinearLayout) root.findViewById(root.getResources().getIdentifier("listtextc", "id", context.getPackageName()));
		if (listTextContainer != null) {
			TabletLayoutHelper.ensureSpacers(listTextContainer);
		}
		listTextSeek = (SeekBar) root.findViewById(root.getResources().getIdentifier("listtexts", "id", context.getPackageName()));
		if (listTextSeek != null) {
			listTextSeek.setMax(SettingsFontFragment.seekMax);
		}
		listTextSize = SettingsFontFragment.getListTextSize(prefs);
		if (listTextSeek != null) {
			// This is the inverse of the save mapping, with rounding. With a 10 to 30 range and
			// seekMax 100, a stored 18 gives (8/20)*100 = 40.
			listTextSeek.setProgress((int) Math.round(((double) listTextSize - SettingsFontFragment.listTextMin) / (SettingsFontFragment.listTextMax - SettingsFontFragment.listTextMin) * SettingsFontFragment.seekMax));
			listTextSeek.setOnSeekBarChangeListener(new ListTextSeekListener(this));
		}

		listTextPreview = (TextView) root.findViewById(root.getResources().getIdentifier("listtextv", "id", context.getPackageName()));
		if (listTextPreview != null) {
			listTextPreview.setTextSize(listTextSize);

			ItemViewHolder.applyFont(context, listTextPreview);
		}

		articleFontContainer = (LinearLayout) root.findViewById(R.id.articlefontc);
		TabletLayoutHelper.ensureSpacers(articleFontContainer);
		articleFontSeek = (SeekBar) root.findViewById(R.id.articlefonts);
		articleFontSeek.setMax(SettingsFontFragment.seekMax);
		articleFontSize = SettingsFontFragment.getArticleFontSize(prefs);
		articleFontSeek.setProgress((int) Math.round(((double) articleFontSize - SettingsFontFragment.articleFontMin) / (SettingsFontFragment.articleFontMax - SettingsFontFragment.articleFontMin) * SettingsFontFragment.seekMax));
		articleFontSeek.setOnSeekBarChangeListener(new ArticleFontSeekListener(this));
		articlePreview = (WebView) root.findViewById(R.id.articlefontw);
		articlePreview.getSettings().setJavaScriptEnabled(true);
		WebViewSetup.configure(context, articlePreview);
		WebViewSetup.applyDefaults(articlePreview);
		// JavaScript is enabled above so that preview pages can reach this ResizeBridge under the
		// name shdd.
		articlePreview.addJavascriptInterface(new ResizeBridge(this, context), "shdd");
		articlePreview.loadDataWithBaseURL("shdd:/translation", buildPreviewHtml(articleFontSize), "text/html", null, null);

		fontMatchContainer = (LinearLayout) root.findViewById(root.getResources().getIdentifier("fontmatchc", "id", context.getPackageName()));
		boolean enabled = BrandingConfig.getInstance().supportsFontMatch();
		if (enabled) {
			if (fontMatchContainer != null) {
				TabletLayoutHelper.ensureSpacers(fontMatchContainer);
				fontMatchContainer.setOnClickListener(new ToggleClickListener(this));
				fontMatchCheck = (CheckBox) fontMatchContainer.findViewById(root.getResources().getIdentifier("fontmatch", "id", context.getPackageName()));
				// The listener is attached before the stored value is applied, so a stored true
				// passes through it.
				fontMatchCheck.setOnCheckedChangeListener(new MatchFontCheckListener(this));
				fontMatchCheck.setChecked(prefs.getBoolean("key_match_font", false));
			}
		} else {
			// Without support, fontMatchCheck stays null, and syncSeekBar then does nothing.
			root.findViewById(root.getResources().getIdentifier("fontmatchp", "id", context.getPackageName())).setVisibility(View.GONE);
		}
		return root;
	}

	public final void savePreferences() {
		float newListTextSize = -1;
		if (listTextSeek != null) {
			newListTextSize = (SettingsFontFragment.listTextMax - SettingsFontFragment.listTextMin) / SettingsFontFragment.seekMax * listTextSeek.getProgress() + SettingsFontFragment.listTextMin;
		}
		// Writes the preference, updates AppState and notifies only when the size differs from the
		// one loaded or last saved.
		if (listTextSize != newListTextSize) {
			listTextSize = newListTextSize;
			prefs.edit().putFloat("list_text_size", newListTextSize).apply();
			AppState.setListTextSize(newListTextSize);
			SettingsFontActivity.notifyListTextChanged();
		}
		// Uses the same ceil mapping as the article listener. With a 10 to 30 range and seekMax
		// 100, progress 41 gives ceil(8.2) = 9, plus 10 = 19; 19 loads back as progress 45, which
		// saves as 19 again.
		int newArticleFontSize = (int) Math.ceil(((double) SettingsFontFragment.articleFontMax - SettingsFontFragment.articleFontMin) / SettingsFontFragment.seekMax * articleFontSeek.getProgress()) + SettingsFontFragment.articleFontMin;
		if (newArticleFontSize != articleFontSize) {
			articleFontSize = newArticleFontSize;
			prefs.edit().putInt("font_size", newArticleFontSize).apply();
			AppState.setArticleFontSize(newArticleFontSize);
			// The open session is refreshed only if one exists.
			if (LaunchApplication.getInstance().hasSession()) {
				LaunchApplication.getInstance().getSession().refresh();
			}
			SettingsFontActivity.notifyArticleFontChanged();
		}
	}

	public final void releaseContainers() {
		// Passes each container to ensureSpacers; the containers found by name may be null here.
		TabletLayoutHelper.ensureSpacers(fontMatchContainer);
		TabletLayoutHelper.ensureSpacers(listTextContainer);
		TabletLayoutHelper.ensureSpacers(articleFontContainer);
	}
}
