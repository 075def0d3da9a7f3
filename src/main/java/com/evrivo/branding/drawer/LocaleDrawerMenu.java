/*
 * Picks a dictionary localization that matches the device language before the headwords are
 * loaded. Russian is chosen when the device language equals the Russian code, and English
 * otherwise. The base drawer then loads the headwords. Its adapter is the multi-line child
 * adapter, so long headwords wrap.
 */
package com.evrivo.branding.drawer;

import android.text.TextUtils;
import android.view.View;

import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DrawerAdapter;
import com.torvibex.NavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.LanguageInfo;

import java.util.List;
import java.util.Locale;

public final class LocaleDrawerMenu extends DrawerMenuBuilder {

	public LocaleDrawerMenu(NavDrawerActivity activity, View drawerView) {
		super(activity, drawerView);
	}

    @Override
    protected final List loadDictionaryItems(final DictionaryStatus dictionaryStatus) {
        // The session dictionary is read here whatever the status. The status check comes only
        // later, in the base method.
        final Dictionary dictionary = LaunchApplication.getInstance().getSession().getDictionary();
        final List listsIds = dictionary.getDictionarySettings().getDictionaryList();
        if (!listsIds.isEmpty()) {
            // The first list is selected here as well, and the localizations below are read with
            // it selected.
            dictionary.selectListIndex((Integer) listsIds.get(0));
            // set localization default
            LanguageInfo defLangInfo = LanguageInfo.English;
            final Locale deviceLocale = Locale.getDefault();
            // Locale.getDefault may return null, which keeps the English default.
            if (deviceLocale != null && TextUtils.equals(deviceLocale.getLanguage(), LanguageInfo.Russian.code)) {
                defLangInfo = LanguageInfo.Russian;
            }

            final int localizations = dictionary.getLocalizationCount();
            if (localizations > 0) {
                int selected = 0;
                for (int i = 0; i < localizations; i++) {
                    // Each localization code is byte-swapped before it is compared with the
                    // LanguageInfo id. If nothing matches, selected stays 0 and the first
                    // localization is used.
                    if (CoreUtils.swapByteOrder(dictionary.getLocalizationCodeByIndex(i)) == defLangInfo.id) {
                        selected = i;
                        break;
                    }
                }
                if (selected >= localizations) {
                    selected = 0;
                }
                // The chosen index is applied, so the headwords read next come in that
                // localization.
                dictionary.setLocalizationByIndex(selected);
            }
        }
        return super.loadDictionaryItems(dictionaryStatus);
    }

    @Override
    protected final DrawerAdapter createAdapter() {
		// The menu passes itself as both owner and drawer. buildItems runs each time an adapter is
		// created.
		return new ChildTextDrawerAdapter(this, this, buildItems());
	}
}
