package com.evrivo.widget;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.store.PurchasePanel;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.DownloadTask;

import java.util.Locale;

/**
 * The download control of one component (dictionary, sound or pictures) of a catalog product: a
 * download button with the size while it is missing, its progress and a cancel button while it
 * downloads. It shows itself only for those states, and then runs its appear callback.
 */
public class DownloadButton extends LinearLayout {

    ProductBase component;
    private Runnable onAppear;
    private DownloadButtonViews views;

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.download_button, this);
        views = new DownloadButtonViews(this);
    }

    /**
     * A sound of a product not bought yet can't be downloaded: the tap goes to the panel's buy
     * button instead, and ends there.
     */
    static boolean access$3000(ActionBarActivity activity, CatalogProduct item, PurchasePanel host) {
        if (!item.isRecognized()) {
            activity.runOnUiThread(new HostClickRunnable(host));
            return true;
        }
        return false;
    }

    /**
     * Hides every part and forgets the component.
     */
    public final void reset() {
        component = null;
        views = new DownloadButtonViews(this);
    }

    public final void setComponent(ProductBase component) {
        this.component = component;
    }

    public final void setOnAppearCallback(Runnable onAppear) {
        this.onAppear = onAppear;
    }

    public final DictionaryStatus getState(CatalogProduct product) {
        return DownloadManager.getInstance().getDownloadState(product, component);
    }

    /**
     * Shows the parts for the component's state and wires their clicks; onAction runs when the
     * click can't start or stop a download.
     */
    public final void bind(PurchasePanel panel, Activity activity, CatalogProduct product, Runnable onAction) {
        if (component == null) {
            return;
        }
        views = new DownloadButtonViews(this);
        switch (StateSwitchMap.$SwitchMap$com$jalnovex$dictionary$french$DictionaryStatus[getState(product).ordinal()]) {
            case 1:
                views.downloadButton.setOnClickListener(
                        new DownloadClickListener(this, (ActionBarActivity) activity, product, panel, onAction));
                views.downloadButton.setVisibility(View.VISIBLE);
                views.statusRight.setText(Formatter.formatShortFileSize(getContext(), component.getSize()));
                views.statusRight.setVisibility(View.VISIBLE);
                break;
            case 4:
                views.pauseButton.setOnClickListener(new ItemClickListener(this, product, onAction));
                views.pauseButton.setVisibility(View.VISIBLE);
                // As PurchasePanel.updateState: the bytes so far and the percent once the size is known.
                DownloadTask task = DownloadManager.getInstance().getDownloadTask(component);
                boolean known = task != null && DownloadTask.hasKnownSize(task);
                if (known) {
                    int percent = (int) ((double) task.downloadedBytes / task.request.size * 100.0);
                    views.statusLeft.setText(getContext().getString(R.string.download_size_of, AppUtils.formatSize(task.downloadedBytes), AppUtils.formatSize(task.request.size)));
                    views.statusLeft.setVisibility(View.VISIBLE);
                    views.statusRight.setText(String.format(Locale.US, "%d%%", percent));
                    views.statusRight.setVisibility(View.VISIBLE);
                    views.progressBar.setProgress(percent);
                }
                views.progressBar.setIndeterminate(!known);
                views.progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                return;
        }
        setVisibility(View.VISIBLE);
        if (onAppear != null) {
            onAppear.run();
        }
    }
}
