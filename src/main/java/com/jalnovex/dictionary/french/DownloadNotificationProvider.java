/*
 * Supplies the download library's notification parts for dictionary, sound and picture downloads:
 * view ids, layout, icons, texts and the tap intent. Each lookup maps a library key through
 * NotificationSwitchMaps to a case number. It then picks a resource or string from the task state
 * and from the "product" and "base" extras of the task's request. The large icon is built once and
 * cached in a field. Keys whose slot holds 0 fall to the default case and throw
 * IllegalArgumentException.
 */
package com.jalnovex.dictionary.french;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.torvibex.component.http_downloader.DownloadStatus;
import com.torvibex.component.http_downloader.DownloadTask;
import com.torvibex.component.http_downloader.NotificationCustomizer;
import com.evrivo.branding.BrandingConfig;

final class DownloadNotificationProvider implements NotificationCustomizer {
    final DownloadManager owner;

    private DownloadNotificationProvider(DownloadManager owner) {
        this.owner = owner;
    }

    /**
     * The byte parameter is unused; this package-level constructor only delegates to the private
     * one.
     */
    DownloadNotificationProvider(DownloadManager owner, byte p2) {
        this(owner);
    }

    @Override
	public final int getViewId(int key)
	{
		int result;
		// The map is indexed with key - 1, so key 1 reads slot 0; an unmapped key reads 0 and
		// reaches the default throw.
		switch (NotificationSwitchMaps.NOTIFICATION_VIEW[key - 1])
		{
			case 1:
				result = R.id.large_icon;
				break;
			case 2:
				result = R.id.title;
				break;
			case 3:
				result = R.id.when;
				break;
			case 4:
				result = R.id.progress;
				break;
			case 5:
				result = R.id.text;
				break;
			case 6:
				result = R.id.sub_text;
				break;
			case 7:
				result = R.id.info;
				break;
			case 8:
				result = R.id.small_icon;
				break;
			default:
				throw new IllegalArgumentException();
		}
		return result;
	}

    @Override
	public final int getLayout(DownloadTask downloadTask, int key)
	{
		int result;
		// CONTENT is the only mapped layout key. The active layout is used while connecting or
		// downloading, and a message layout in every other state.
		switch (NotificationSwitchMaps.NOTIFICATION_LAYOUT[key - 1])
		{
			case 1:
				switch (downloadTask.state)
                {
                    case DOWNLOADING:
                    case CONNECTING:
                        result = R.layout.http_downloader_notification_active;
                        break;
                    case SUCCESSFULL:
                        // A finished dictionary download gets the layout with a subtext line,
                        // which pairs with getText's subtext case; that case sets text only for
                        // this combination.
                        result = ((ProductBase) downloadTask.request.extras.get("base")).getType() == BaseType.DICT ? R.layout.http_downloader_notification_message_with_subtext
                                : R.layout.http_downloader_notification_message;
                        break;
                    default:
                        result = R.layout.http_downloader_notification_message;
                }
				break;
			default:
				throw new IllegalArgumentException();
		}
		return result;
	}

	/**
	 * Scaled app icon, created on the first getLargeIcon call and reused afterwards.
	 */
	private Bitmap icon;

    @Override
	public final int getSmallIcon(DownloadTask downloadTask)
    {
        // Any state other than downloading, connecting or success falls through to the warning
        // icon.
        switch (downloadTask.state) {
            case DOWNLOADING:
            case CONNECTING:
                return android.R.drawable.stat_sys_download;
            case SUCCESSFULL:
                return R.drawable.ic_status_bar_succes;
        }
        return android.R.drawable.stat_sys_warning;
	}

    @Override
	public final Bitmap getLargeIcon()
	{
		Bitmap bitmap2;

		Bitmap bitmap = icon;
		if (bitmap != null)
			bitmap2 = icon;

		else
		{
            Resources localResources = owner.context.getResources();
            float density = localResources.getDisplayMetrics().density;
            Context localContext = owner.context;
            // Converts 48 density-independent pixels to device pixels; density 2.0 gives a 96 by
            // 96 bitmap.
            int n = (int)(density * 48.0F);
            icon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(localContext.getResources(), R.drawable.icon), n, (int)(48.0F * density), true);

            bitmap2 = icon;
        }

		return bitmap2;
	}

    @Override
    public final String getText(DownloadTask downloadTask, int key)
    {
        // Both extras are cast without checks. Case 2 dereferences the base, and also the product
        // for dictionaries; case 3 dereferences the base.
        CatalogProduct product2 = (CatalogProduct)downloadTask.request.extras.get("product");
        ProductBase product3 = (ProductBase)downloadTask.request.extras.get("base");
        String str = null;
        // Case 1 is the title by state, 2 the main text by base type, 3 the subtext, 4 downloaded
        // of total size, 5 the remaining time, 6 the speed.
        switch (NotificationSwitchMaps.NOTIFICATION_TEXT[key - 1])
        {
            case 1:
                    switch (downloadTask.state) {
                        case DOWNLOADING:
                        case CONNECTING:
                            str = owner.context.getString(R.string.downloading);
                            break;
                        case SUCCESSFULL:
                            str = owner.context.getString(R.string.download_success);
                            break;
                        default:
                            str = owner.context.getString(R.string.download_error);
                            break;
                    }
                break;
            case 2:

                // Every branch returns or throws, so control never falls through into case 3.
                switch (product3.getType()) {
                    case DICT:
                        return product2.getFormattedText(" ", true);
                    case SOUND:
                        str = BrandingConfig.getInstance().getLanguageLabel(product3);
                        // The %lang% placeholder in the resource string is replaced with the
                        // base's language label.
                        return owner.context.getString(R.string.download_sound_notification).replace("%lang%", str);
                    case PICT:
                        str = AppUtils.getStringByName("download_pict_notification");
                        return str;
                    default:

                        throw new IllegalArgumentException();
                }
            case 3:
                // Any other type or state leaves str null, and null is returned.
                if (BaseType.DICT == product3.getType() && DownloadStatus.SUCCESSFULL.equals(downloadTask.state))
                    str = owner.context.getString(R.string.app_ready_for_use);

                break;
            case 4:
                // Both byte counts are formatted by AppUtils.formatSize and passed as the two
                // format arguments.
                str = owner.context.getString(R.string.download_size_of, AppUtils.formatSize(downloadTask.downloadedBytes), AppUtils.formatSize(downloadTask.request.size));
                break;
            case 5:
                // Remaining bytes divided by bytes per second, times 1000. For example, 3,000,000
                // left at 500,000 per second gives 6000. A speed of 0 leaves the text null.
                if (downloadTask.speed > 0)
                    str = owner.context.getString(R.string.download_remaining, AppUtils.formatDuration((downloadTask.request.size - downloadTask.downloadedBytes) * 1000L / downloadTask.speed));
                break;
            case 6:
                    // Speed is formatted like the sizes, with a "/s" suffix.
                    return AppUtils.formatSize(downloadTask.speed) + "/s";
            default:
                throw new IllegalArgumentException();
        }
        return str;
    }

    @Override
	public final PendingIntent getContentIntent(DownloadTask task)
    {
        // Builds the app's launch intent in a fresh task, with extras for the product id, the
        // base, the task state and a base_from_notification flag.
        Intent localIntent = owner.context.getPackageManager().getLaunchIntentForPackage(owner.context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("base_from_notification", true).putExtra("base_product", ((CatalogProduct) task.request.extras.get("product")).id).putExtra("base", (ProductBase)task.request.extras.get("base")).putExtra("info_status", task.state);
        // The task key's hash is the request code, so tasks with different key hashes get separate
        // PendingIntents, and FLAG_UPDATE_CURRENT replaces the extras of an existing one.
        return PendingIntent.getActivity(owner.context, task.key.hashCode(), localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
