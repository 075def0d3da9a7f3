package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.DownloadEvent;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.component.http_downloader.DownloadTask;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.WordsActivity;

/**
 * The page of one product: its name, badges, licence end, and the purchase and download panel
 * that ProductViewUpdater fills, again at each step of a download while the page is shown.
 */
public class ProductFragment extends Fragment implements DownloadListener {
    CatalogProduct product;
    ActionBarActivity activity;
    View scrollView;
    View catalogView;
    Dialog dialog;
    /** Opened from the manage screen, to which it returns. */
    boolean fromManage;
    /** Runs after a purchase or download action, to show the new state. */
    final Runnable screen = new RefreshRunnable();

    /** The product's name, and with full its subtitle on a second line. */
    static void bindTitle(CatalogProduct product, TextView view, boolean full) {
        String subtitle = full ? product.getSubtitle() : null;
        view.setText(TextUtils.isEmpty(subtitle) ? product.getDisplayName() : product.getDisplayName() + "\n" + subtitle);
    }

    /** Puts a launcher shortcut on the home screen that opens the product's dictionary. */
    public static void addShortcut(Activity activity, CatalogProduct product) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName())
                .putExtras(WordsActivity.createLaunchBundle(product, 0, null));
        activity.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, product.getDisplayName())
                .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity,
                        product.resolveResource(activity.getResources(), activity.getPackageName()))));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (ActionBarActivity) getActivity();
        String id = activity.getIntent().getStringExtra("product_id");
        product = id != null ? ProductCatalog.getInstance().findProduct(id) : LaunchApplication.getCurrentProduct();
        fromManage = activity.getIntent().getBooleanExtra("as_child", false);
        scrollView = inflater.inflate(R.layout.product_view, container, false);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        DownloadManager.getInstance().addDownloadTask(this);
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadManager.getInstance().cancelTask(this);
    }

    @Override
    public void onDownloadEvent(DownloadTask task, DownloadEvent event) {
        screen.run();
    }

    final void refreshData() {
        View view = getView();
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(product.resolveResource(getResources(), activity.getPackageName()));
        bindTitle(product, (TextView) view.findViewById(R.id.name), true);
        activity.getSupportActionBar().setTitle(product.getDisplayName());
        new ProductViewUpdater(this).run();
    }

    final class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            if (isResumed()) {
                refreshData();
            }
        }
    }
}
