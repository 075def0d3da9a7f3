/*
 * Supplies the news component with the host app's settings and with the intent its notifications
 * open. Most answers depend on ProductCatalog: a catalog with one product reports standalone mode
 * and that product's id, otherwise container mode and the catalog id. The context field is static,
 * so all instances share the one from the latest construction, and one instance must exist before
 * any method is used.
 */
package com.jalnovex.dictionary.french;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.component.news.NewsItem;
import com.torvibex.component.news.ConfigKey;
import com.torvibex.component.news.HostMode;
import com.torvibex.component.news.NewsConfig;
import com.evrivo.core.GoogleServices;

public final class NewsNotificationProvider implements NewsConfig
{
	private static Context context;

	public NewsNotificationProvider(Context context1)
	{
		context = context1;
	}

	@Override
	public final PendingIntent createPendingIntent(NewsItem adstype, Bundle bundle)
	{
		// The notification reopens the app through its own launch intent, marked with
		// "ads_from_notification" and carrying the item as "ads_type" together with the caller's
		// bundle.
		return PendingIntent.getActivity(context, 0, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).addFlags(0x10008000).putExtra("ads_from_notification", true).putExtra("ads_type", adstype).putExtras(bundle), 0x8000000);
	}

	@Override
	public final String getConfigValue(ConfigKey cfgKey)
	{
		switch(cfgKey)
		{
			case HARDCODEDCONSTANTS_APPSTORE_BUILD_ADSMODIFICATIONNAME:
				String path = null;
				// Only one market case yields a modification name; every other market gives null.
				switch (GoogleServices.market)
				{
					case SAMSUNG:
						path = "samsung";
					break;

					default:
						path = null;
						break;
				}

				return path;

			case ADS_NOTIFICATION_BANNER_TITLE:
				return context.getString(R.string.news_banner_notification);

			case LOCALE:
				// Returns only the language code, for example "fr" for a French locale, with no
				// country part.
				return context.getResources().getConfiguration().locale.getLanguage();

			case CATALOG_OR_PRODUCT_ID:
				return ProductCatalog.getInstance().hasSingleProduct() ? 
						((CatalogProduct)((ProductCatalog.getInstance().getProducts()).get(0)))
						.id : 
						ProductCatalog.getInstance().getId();

			default:
				return null;
		}
	}

	@Override
	public final boolean isAdsEnabled()
	{
		// Off unless the test-mode preference "KEY_NEWS_DEVEL" has been set to true.
		return context.getSharedPreferences("TEST_MODE_PREFS", 0).getBoolean("KEY_NEWS_DEVEL", false);
	}

	@Override
	public final boolean isNotificationEnabled()
	{
		return SettingsActivity.isNewsNotificationEnabled();
	}

	@Override
	public final String getCatalogId()
	{
		return "0";
	}

	@Override
	public final HostMode getMode()
	{
		return ProductCatalog.getInstance().hasSingleProduct() ? 
				HostMode.STANDALONE_MODE : 
				HostMode.CONTAINER_MODE;
	}

	@Override
	public final String getAppLabel()
	{
		return NewsTargeting.getPrcs();
	}
}
