/*
 * Builds the drawer for a build with a single product. The items are: a dictionary header, a Study
 * group, history and favorites, and an Info group. The games and word of the day in the Study
 * group appear only when the current product's dictionary is downloaded, while flashcards always
 * appear. The Info group holds software info, news, help and settings, plus an optional brand
 * link. Expansion is restored through SelectionHelper.trySelectLoaded.
 */
package com.evrivo.branding.drawer;

import android.text.TextUtils;
import android.view.View;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.DrawerItem;
import com.jalnovex.dictionary.french.NavDrawer;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.SelectionHelper;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.NavDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigational drawer menu
 * 
 *
 */
public final class VanDaleDrawerMenu extends NavDrawer {

	/* (не Javadoc) @see NavDrawer#NavDrawer */
	public VanDaleDrawerMenu(final NavDrawerActivity act, final View drawerView) {
		super(act, drawerView);
	}

	/* (не Javadoc) @see NavDrawer#restoreExpansion */
	@Override
	protected final boolean restoreExpansion() {
		return SelectionHelper.trySelectLoaded(this);
	}
	
	/* (не Javadoc) @see NavDrawer#buildItems */
	@Override
	protected final ArrayList buildItems() {
		ArrayList items = new ArrayList();
		// add my dictionaries menu
		final List products = ProductCatalog.getInstance().getProducts();
		final CatalogProduct product;
		// Exactly one catalog product is required. Any other count throws IllegalStateException.
		if (1 == products.size()) {
			product = (CatalogProduct) products.get(0);
			// The header uses a fixed dictionary label and keeps the product as its data.
			items.add(new DrawerItem(AnalyticsEvent.MY_DICTIONARIES_PRODUCT,
				null, activity.getString(R.string.shdd_menu_dict)).setData(product));
		} else {
			throw new IllegalStateException("VanDale must contain only one product");
		}
		// this is special item which include games items
		DrawerItem gamesCategory = new DrawerItem(AnalyticsEvent.STUDY,
				null, activity.getString(R.string.drawer_study));
		// add games items only for downloaded dictionary
		final boolean isDownloaded = DownloadManager.getInstance().getDownloadState(LaunchApplication.getCurrentProduct(), LaunchApplication.getCurrentProduct().findDict(false)).equals(DictionaryStatus.DOWNLOADED);
		// "Downloaded" is checked on the current product's dictionary and does not count ASSETS.
		// When it is true, the Study group holds hangman, word quiz, picture quiz, flashcard and
		// word of the day. Otherwise it holds only flashcard.
		if(isDownloaded){
			gamesCategory.addChild(new DrawerItem(AnalyticsEvent.GAMES_HUNGMAN, null, 
					getStringByName("drawer_hangman")));
			gamesCategory.addChild(new DrawerItem(AnalyticsEvent.GAMES_WORDQUIZ, null, 
					getStringByName("drawer_wordquiz")));
			gamesCategory.addChild(new DrawerItem(AnalyticsEvent.GAMES_PICTUREQUIZ, null, 
					getStringByName("drawer_picturequiz")));
		}
		// Flashcard is added unconditionally, so the Study group is never empty.
		gamesCategory.addChild(new DrawerItem(AnalyticsEvent.FLASHCARD,
				null, activity.getString(R.string.drawer_flashcard)));
		if(isDownloaded ){
			gamesCategory.addChild(new DrawerItem(AnalyticsEvent.GAMES_WORD_OF_THE_DAY, null, getStringByName("drawer_wordofday_title")));

		}
		items.add(gamesCategory);
		// favorites and history
		final DictionaryStatus dictionaryStatus = DownloadManager.getInstance().getDownloadState(product, product.findDict(false));
		// Here the status comes from the catalog product and accepts ASSETS too. History is placed
		// before favorites.
		if (dictionaryStatus == DictionaryStatus.ASSETS
				|| dictionaryStatus == DictionaryStatus.DOWNLOADED) {
			items.add(new DrawerItem(AnalyticsEvent.HISTORY,
					null, activity.getString(R.string.shdd_history)));
			items.add(new DrawerItem(AnalyticsEvent.FAVORITES,
					null, activity.getString(R.string.shdd_menu_favorites)));
		}
		// add info items
		DrawerItem info = new DrawerItem(AnalyticsEvent.INFO,null, activity.getString(R.string.drawer_info));
		// In this drawer, news and settings are children of Info rather than top-level items.
		info.addChild(new DrawerItem(AnalyticsEvent.INFO_SOFTWARE,null, BrandingConfig.getSoftwareInfo(activity)))
			.addChild(new DrawerItem(AnalyticsEvent.INFO_NEWS,null,activity.getString(R.string.news_title)))
			.addChild(new DrawerItem(AnalyticsEvent.INFO_HELP,null, activity.getString(R.string.help)))
			.addChild(new DrawerItem(AnalyticsEvent.SETTINGS,null,activity.getString(R.string.settings)));
		// The brand link is added only when the catalog info text is non-empty.
		if (!TextUtils.isEmpty(ProductCatalog.getInstance().getInfoText())) {
			info.addChild(new DrawerItem(AnalyticsEvent.INFO_ADDITIONAL_BRAND_WEB,null,activity.getString(R.string.more_from_brand, ProductCatalog.getInstance().getBrand())));
		}
		items.add(info);
		return items;
	}
	
	/**
	 * Returns localized string by name 
	 * @param name - name of target string
	 * @return localized string
	 */
	private String getStringByName(final String name) {
		// A name with no matching string resource gives id 0, and getString then throws
		// Resources.NotFoundException.
		final int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
		return activity.getString(id);
	}
}
