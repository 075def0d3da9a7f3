/*
 * Builds the drawer for a build that has exactly one catalog product. The items are, in order: the
 * product header, an optional manage entry, favorites and history when the dictionary is available
 * locally, an Info group, news, settings, then any subclass extras. buildItems fixes that order.
 * updateActionBar, addInfoItems, loadDictionaryItems and addExtraItems are hooks that subclasses
 * override to change parts of it. loadDictionaryItems changes state on the session dictionary: it
 * selects its first list before reading headwords from it.
 */
package com.evrivo.branding.drawer;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DrawerItem;
import com.jalnovex.dictionary.french.NavDrawer;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.SelectionHelper;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.NavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;

import java.util.ArrayList;
import java.util.List;

public class DrawerMenuBuilder extends NavDrawer {

    public DrawerMenuBuilder(NavDrawerActivity activity, View drawerView) {
        super(activity, drawerView);
    }

    /**
     * Returning false leaves out the manage entry. Subclasses can override this to turn the entry
     * on.
     */
    protected boolean updateActionBar() {
        return false;
    }

    /**
     * Adds children in this order: dictionary headword items, help, acknowledgements, rate app,
     * then the brand web link only when the catalog info text is non-empty. It returns the same
     * item it was given, so buildItems can add it in one expression.
     */
    protected DrawerItem addInfoItems(DictionaryStatus dictionaryStatus, DrawerItem info) {
        final List dictionaryItems = loadDictionaryItems(dictionaryStatus);
        info.addChildren(dictionaryItems);
        info.addChild(new DrawerItem(AnalyticsEvent.INFO_HELP
                , null
                , activity.getString(R.string.help)))
                .addChild(new DrawerItem(AnalyticsEvent.INFO_ACKNOWLEDGEMENTS
                        , null
                        , AppUtils.getStringByName("drawer_acknowledgements")))
                .addChild(new DrawerItem(AnalyticsEvent.INFO_RATE_APP
                        , null
                        , activity.getString(R.string.rate_this_app)));
        if (!TextUtils.isEmpty(ProductCatalog.getInstance().getInfoText())) {
            info.addChild(new DrawerItem(AnalyticsEvent.INFO_ADDITIONAL_BRAND_WEB
                    , null
                    , activity.getString(R.string.more_from_brand, ProductCatalog.getInstance().getBrand())));
        }
        return info;
    }

    protected List loadDictionaryItems(final DictionaryStatus dictionaryStatus) {
        List result = new ArrayList<>();
        // Headwords are read only when the dictionary ships in assets, or is downloaded and the
        // session is ready. The assets case does not check the session. Any other status returns
        // an empty list.
        if ((dictionaryStatus == DictionaryStatus.ASSETS)
                || (dictionaryStatus == DictionaryStatus.DOWNLOADED && LaunchApplication.getInstance().isSessionReady())) {
            final Dictionary dictionary = LaunchApplication.getInstance().getSession().getDictionary();
            final List listsIds = dictionary.getDictionarySettings().getDictionaryList();
            if (!listsIds.isEmpty()) {
                // Selecting the first list id switches the dictionary's current list, and the
                // result size and headwords below then come from that list. An empty id list
                // produces no items.
                dictionary.selectListIndex((Integer) listsIds.get(0));
                for (int i = 0; i < dictionary.getSearchResultSize(); i++) {
                    // Each item carries its result index, so the third headword gets index 2.
                    result.add(new DrawerItem(AnalyticsEvent.INFO_SOFTWARE, null, dictionary.getHeadwordAt(i), i));
                }
            }
        }
        return result;
    }

    /**
     * Empty hook, called by buildItems after settings, so anything added here lands at the end of
     * the drawer.
     */
    protected void addExtraItems(final ArrayList items) {

    }

    @Override
    protected final void selectCurrent() {
        super.selectCurrent();
    }

    @Override
    protected final boolean restoreExpansion() {
        // Expansion state is restored through SelectionHelper.trySelectChild, and its result is
        // returned as is.
        return SelectionHelper.trySelectChild(this);
    }

    @Override
    protected final ArrayList buildItems() {
        final ArrayList items = new ArrayList<>();
        // add my dictionaries menu
        final List products = ProductCatalog.getInstance().getProducts();
        // The drawer needs exactly one product. Zero or several products throw
        // IllegalStateException, and no items are built.
        if (1 == products.size()) {
            final Resources res = activity.getResources();
            final String packageName = activity.getPackageName();
            final CatalogProduct product = (CatalogProduct) products.get(0);
            // The product row takes its icon from the product's resource and its text with parts
            // joined by "<br/>". The product itself is attached as the item's data.
            items.add(new DrawerItem(AnalyticsEvent.MY_DICTIONARIES_PRODUCT,
                    product.resolveResource(res, packageName),
                    product.getFormattedText("<br/>", true)).setData(product));
            if (updateActionBar()) {
                items.add(new DrawerItem(AnalyticsEvent.MY_DICTIONARIES_MANAGE, R.drawable.drawer_manage, activity.getString(R.string.manage)));
            }

            // The status is taken for the product's default game. It decides both
            // favorites/history and which Info children loadDictionaryItems can produce.
            final DictionaryStatus dictionaryStatus = DownloadManager.getInstance().getDownloadState(product, product.getDefaultGame());
            // favorites and history
            if (dictionaryStatus == DictionaryStatus.ASSETS
                    || dictionaryStatus == DictionaryStatus.DOWNLOADED) {
                items.add(new DrawerItem(AnalyticsEvent.FAVORITES, R.drawable.drawer_favourites, activity.getString(R.string.shdd_menu_favorites)));
                items.add(new DrawerItem(AnalyticsEvent.HISTORY, R.drawable.drawer_history, activity.getString(R.string.shdd_history)));
            }
            // A fresh Info item is handed to addInfoItems, which fills and returns it. This lets a
            // subclass reorder its children.
            items.add(addInfoItems(dictionaryStatus, new DrawerItem(AnalyticsEvent.INFO, R.drawable.drawer_info, activity.getString(R.string.drawer_info))));
            items.add(new DrawerItem(AnalyticsEvent.INFO_NEWS, R.drawable.drawer_news_icon, activity.getString(R.string.news_title)));
            items.add(new DrawerItem(AnalyticsEvent.SETTINGS, R.drawable.drawer_settings, activity.getString(R.string.drawer_settings)));
            // Add final extra items
            addExtraItems(items);
        } else {
            throw new IllegalStateException("OLDAE must contains only one product");
        }
        return items;
    }

}
