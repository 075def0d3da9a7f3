/*
 * Adjusts the single-product drawer according to the license and the services flavour. A full
 * license shows the manage entry. When there are exactly two dictionary items, the Info children
 * are reordered. A demo license and the Google flavour each append an extra item after settings.
 */
package com.evrivo.branding.drawer;

import android.view.View;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DrawerItem;
import com.jalnovex.dictionary.french.R;
import com.torvibex.NavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.GoogleServices;

import java.util.ArrayList;
import java.util.List;

public final class InfoDrawerMenu extends DrawerMenuBuilder {

	public InfoDrawerMenu(NavDrawerActivity activity, View drawerView) {
		super(activity, drawerView);
	}

	@Override
	protected final boolean updateActionBar() {
		// With a full license, buildItems adds the manage entry.
		return LaunchApplication.isFullLicense();
	}

	@Override
	protected final DrawerItem addInfoItems(DictionaryStatus dictionaryStatus, DrawerItem info) {
        // These items only decide which path runs. On the fallback path, super.addInfoItems loads
        // the items a second time.
        final List dictionaryItems = loadDictionaryItems(dictionaryStatus);
        // With two items the order is: second dictionary item, help, first dictionary item,
        // acknowledgements, rate app. This path adds no brand web link. Any other count, including
        // zero, uses the base order.
        if (dictionaryItems.size() == 2) {
            // with exactly two dictionary items the second one goes first and the first one follows the help item
            return info.addChild((DrawerItem) dictionaryItems.get(1))
                    .addChild(new DrawerItem(AnalyticsEvent.INFO_HELP
                            , null
                            , activity.getString(R.string.help)))
                    .addChild((DrawerItem) dictionaryItems.get(0))
                    .addChild(new DrawerItem(AnalyticsEvent.INFO_ACKNOWLEDGEMENTS
                            , null
                            , AppUtils.getStringByName("drawer_acknowledgements")))
                    .addChild(new DrawerItem(AnalyticsEvent.INFO_RATE_APP
                            , null
                            , activity.getString(R.string.rate_this_app)));
        }
        return super.addInfoItems(dictionaryStatus, info);
	}

    @Override
    protected final void addExtraItems(final ArrayList items) {
        if (LaunchApplication.isDemoLicense()) {
            // The upgrade entry appears only under a demo license and uses an exclamation icon.
            items.add(new DrawerItem(AnalyticsEvent.INFO_OALD8_UPGRADE
                    , R.drawable.drawer_info_exclamation
                    , AppUtils.getStringByName("drawer_oald8_upgrade")));
        }
        // The more-apps entry is added only when the current services flavour equals GOOGLE. Its
        // label is null.
        if (GoogleServices.current.equals(GoogleServices.GOOGLE)) {
            items.add(new DrawerItem(AnalyticsEvent.MORE_APPS
                    , R.drawable.drawer_info_more_apps
                    , null));
        }
    }

}
