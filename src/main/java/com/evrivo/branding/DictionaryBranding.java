/*
 * Branding for dictionary screens that chooses action-bar icons, per-language fonts and the
 * direction menu icon, and leaves titles and subtitles empty. setupLogo picks icons from the
 * activity's type and whether it is a task root or opened as a child. getFontForLanguage maps a
 * TranslationType tag to a font family. inflateMenu picks a menu resource by orientation or tablet
 * and names the direction icon after the localization and target language codes. The remaining
 * overrides return constants: config changes handled, menu visible, swipe off, enabled by default,
 * every item allowed.
 */
package com.evrivo.branding;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.CatalogoActivity;
import com.jalnovex.dictionary.french.ProductActivity;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.torvibex.ActionBarActivity;
import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.FontFamily;
import com.torvibex.dictionary.FontManager;
import com.torvibex.dictionary.FontProvider;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryHolder;
import com.evrivo.core.InputController;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationType;

public final class DictionaryBranding extends BrandingConfig
{
	@Override
	public final boolean handlesConfigChanges(Configuration newConfig)
	{
		return true;
	}

	@Override
	public final boolean setupLogo(ActionBarActivity activity)
	{
        boolean result = false;
        // Child drawer screens and any non-root activity get an icon plus a transparent up
        // indicator, so only the icon shows; word-list and catalog screens use ab_dvd_icon, and
        // others use appbar_back.
        if (activity instanceof ChildDrawerActivity || !activity.isTaskRoot()) {
            if (activity instanceof WordsActivity || activity instanceof CatalogoActivity) {
                activity.getSupportActionBar().setIcon(AppUtils.getFlagResId(activity.getResources(), AppUtils.getDrawableRes("ab_dvd_icon")));
            } else {
                activity.getSupportActionBar().setIcon(AppUtils.getFlagResId(activity.getResources(), R.drawable.appbar_back));
            }

            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.transparent);
            result = true;
        }

        // Runs after the block above, so for a ProductActivity this icon replaces any set there,
        // and the result is true even if that block was skipped.
        if (activity instanceof ProductActivity) {
            if (((ProductActivity)activity).isOpenedAsChild()) {
                activity.getSupportActionBar().setIcon(AppUtils.getFlagResId(activity.getResources(), R.drawable.appbar_back));
            } else {
                activity.getSupportActionBar().setIcon(AppUtils.getFlagResId(activity.getResources(), AppUtils.getDrawableRes("ab_dvd_icon")));
            }
            result = true;
        }

		return result;
	}

    @Override
    public final FontProvider getFontForLanguage(int tag, boolean isSerif, boolean isBold, boolean isItalic) {
        FontProvider ret;
        // Tags other than the three named ones fall back to FontFamily.DEJA_VU_SANS.
        if (tag == TranslationType.MERRIWEATHER) {
            ret = FontManager.findFontWithFallback(FontFamily.MERRIWEATHER.familyName, isSerif, isBold, isItalic);
        } else if (tag == TranslationType.MERRIWEATHER_SANS) {
            ret = FontManager.findFontWithFallback(FontFamily.MERRIWEATHER_SANS.familyName, isSerif, isBold, isItalic);
        } else if (tag == TranslationType.COMBINUMERLS) {
            ret = FontManager.findFontWithFallback(FontFamily.COMBINUMERLS_LTD.familyName, isSerif, isBold, isItalic);
        } else {
            ret = FontManager.findFontWithFallback(FontFamily.DEJA_VU_SANS.familyName, isSerif, isBold, isItalic);
        }
        return ret;
    }

	@Override
	public final void inflateMenu(Activity activity, Menu menu, InputController controller, DictionaryHolder holder) {
		Dictionary dictionary = holder.getDictionary();
		LanguageInfo languageInfo = LanguageInfo.fromCode(dictionary.getCurrentLocalizationCode());
		LanguageInfo translationInfo = dictionary.getCurrentTranslationPair().getTarget();

		// E.g. localization code fr and target code en give the drawable name fr_en.
		String iconName = languageInfo.code + "_" + translationInfo.code;

        int menuRes = R.menu.words;
        // Both menu resources must define R.id.direction, because it is looked up below and used
        // without a null check.
        if ((activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) || TabletLayoutHelper.isTablet()) {
            menuRes = R.menu.words_always;
        }
        activity.getMenuInflater().inflate(menuRes, menu);
		MenuItem direction = menu.findItem(R.id.direction);
		// getIdentifier returns 0 when no drawable has this name.
		int resourceId = activity.getResources().getIdentifier(iconName, "drawable", activity.getPackageName());
		// The item is forced visible and always shown as an action, whatever the menu XML
		// declares.
		direction.setIcon(resourceId).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public final boolean isMenuVisible() {
		return true;
	}

    @Override
    public final boolean isSwipeAllowed()
    {
        return false;
    }

	@Override
	public final String getTitleSuffix(Context context) {
		return "";
	}

	@Override
	public final String getAppTitle(Dictionary dictionary, Context cntx) {
		return "";
	}

	@Override
	public final String getSubtitleForDictionary(Dictionary dictionary, Context context, @Nullable WordItem word)
	{
		return "";
	}

	@Override
	public final Boolean isEnabledByDefault() {
		return true;
	}

	@Override
	public final void setupActionBar(ActionBarActivity activity) {
		activity.getSupportActionBar().setTitle("");
	}

	@Override
	public final boolean isItemAllowed(WordItem word) {
		return true;
	}
}
