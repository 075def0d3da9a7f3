/*
 * Controls the purchase area of a product page: the buy buttons, the pause button, the status
 * texts and the progress bar. The constructor hides everything. bind targets the buttons at a
 * product, binds the main and extra DownloadButtons, and shows a priced buy button when the
 * product is not owned. updateState and updateButton switch to the demo or app button, or to the
 * download progress display, according to download state.
 */
package com.jalnovex.dictionary.french.store;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.PriceDiscount;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.DownloadTask;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.widget.DownloadButton;

import java.util.Locale;

public final class PurchasePanel {
    public final View root;
    public final BuyButtons buyButtons;
    public final Button pauseButton;

    public final TextView stateText;
    private final TextView statusLeft;
    private final TextView statusRight;
    private final ProgressBar progressBar;

    public PurchasePanel(View root) {
        this.root = root;
        root.setVisibility(View.GONE);
        this.buyButtons = new BuyButtons(this, root.findViewById(R.id.buy_container));
        this.pauseButton = (Button)root.findViewById(R.id.pause);
        this.pauseButton.setVisibility(View.GONE);
        this.stateText = (TextView)root.findViewById(R.id.state);
        // The state view may be absent from the layout, so it is the only child checked for null.
        if (this.stateText != null)
            this.stateText.setVisibility(View.GONE);
        this.statusLeft = (TextView)root.findViewById(R.id.status_left);
        this.statusLeft.setVisibility(View.GONE);
        this.statusRight = (TextView)root.findViewById(R.id.status_right);
        this.statusRight.setVisibility(View.GONE);
        this.progressBar = (ProgressBar)root.findViewById(R.id.progress_bar);
        this.progressBar.setVisibility(View.GONE);
    }

    public final void updateState(Activity activity, CatalogProduct product) {
        // The state is that of the product's findDict(true) dictionary, the same one the demo
        // button checks.
        DictionaryStatus status = DownloadManager.getInstance().getDownloadState(product, product.findDict(true));
        switch (status) {
            case ASSETS:
            case DOWNLOADED:
                this.buyButtons.show(this.buyButtons.demoButton);
                // The content description records which case showed the demo button; BuyButtons
                // reads the state again on click and does not use this text.
                this.buyButtons.demoButton.setContentDescription("DOWNLOADED");
                break;
            case MISSED:
                this.buyButtons.show(this.buyButtons.demoButton);
                this.buyButtons.demoButton.setContentDescription("MISSED");
                break;
            case DOWNLOADING:
                DownloadTask task = DownloadManager.getInstance().getDownloadTask(product.findDict(true));
                // With a known total size, show bytes of total, a percentage and a determinate
                // bar; otherwise show a branded label and an indeterminate bar.
                if(DownloadTask.hasKnownSize(task)) {
                    TextView leftView = this.statusLeft;
                    String sizeText = activity.getString(R.string.download_size_of, new Object[]{AppUtils.formatSize(task.downloadedBytes), AppUtils.formatSize(task.request.size)});
                    leftView.setText(sizeText);
                    // Doubles keep the ratio from truncating to zero: 512000 of 2048000 bytes
                    // gives 0.25 * 100 = 25.
                    int percent = (int)((double)task.downloadedBytes / (double)task.request.size * 100.0D);
                    TextView rightView = this.statusRight;
                    Locale locale = Locale.US;
                    String format = "%d%%";
                    Object[] formatArgs = new Object[]{Integer.valueOf(percent)};
                    String percentText = String.format(locale, format, formatArgs);
                    rightView.setText(percentText);
                    this.setViewVisibility(this.statusRight, View.VISIBLE);
                    this.progressBar.setIndeterminate(false);
                    this.progressBar.setProgress(percent);
                } else {
                    TextView leftView = this.statusLeft;
                    BrandingConfig branding = BrandingConfig.getInstance();
                    Context appContext = activity.getApplicationContext();
                    String label = branding.getDownloadingText(appContext);
                    leftView.setText(label);
                    this.progressBar.setIndeterminate(true);
                }

                // Both branches then show the left status, the bar and the pause button, and hide
                // the buy button.
                this.setViewVisibility(this.statusLeft, View.VISIBLE);
                this.setViewVisibility(this.progressBar, View.VISIBLE);
                this.setViewVisibility(this.pauseButton, View.VISIBLE);
                this.setViewVisibility(this.buyButtons.buyButton, View.GONE);
                break;
            default:
                // Any state other than ASSETS, DOWNLOADED, MISSED and DOWNLOADING is rejected.
                throw new IllegalArgumentException();
        }

    }

    public final void setViewVisibility(View view, int visibility) {
        view.setVisibility(visibility);
        // Only showing reaches the root; hiding a child leaves the root as it is, so the root
        // stays visible once anything has been shown.
        if(visibility == View.VISIBLE) {
            this.root.setVisibility(visibility);
        }

    }

    public final void updateButton(CatalogProduct product, DownloadButtonGroup group) {
        // Only ASSETS or DOWNLOADED change anything: the app button gets the branded product title
        // and is shown.
        switch (group.button.getState(product)) {
            case ASSETS:
            case DOWNLOADED:
                BuyButtons buttons = this.buyButtons;
                String title = BrandingConfig.getInstance().getProductTitle(product);
                buttons.appButton.setText(title);
                this.buyButtons.show(this.buyButtons.appButton);
                break;
            default:
        }

    }

    public final void bind(DownloadButtonGroup mainGroup, DownloadButtonGroup[] extraGroups, ActionBarActivity activity, CatalogProduct product, Runnable onAction) {
        boolean owned;
        // A collection counts as owned when the catalog's product lists report no unknown match; a
        // single product counts as owned when it is isRecognized.
        if(product.isCollection()) {
            owned = !ProductCatalog.getInstance().getProductLists().hasUnknownMatch();
        } else {
            owned = product.isRecognized();
        }

        boolean downloadable = product.isDownloadable();
        PriceDiscount details = product.getDetails();
        this.buyButtons.setTarget(activity, product, onAction);
        Button pause = this.pauseButton;
        BuyClickListener listener = new BuyClickListener(this, product, onAction);
        // The pause button cancels a running download through BuyClickListener, or runs onAction
        // when nothing is cancelled.
        pause.setOnClickListener(listener);
        DownloadButton mainButton = mainGroup.button;
        Activity hostActivity = activity;
        mainButton.bind(this, hostActivity, product, onAction);
        // The buy button is offered only when the product is not owned and the pause button is not
        // showing, which the download display turns on.
        if(!owned && this.pauseButton.getVisibility() != View.VISIBLE) {
            // A positive discount uses the highlighted price text built from the discount details;
            // otherwise branding builds the plain buy label.
            if(details.discountPercent > 0) {
                this.buyButtons.buyButton.setText(AppUtils.buildHighlightedText(details));
            } else {
                Button buyButton = this.buyButtons.buyButton;
                BrandingConfig branding = BrandingConfig.getInstance();
                String label = branding.buildBuyLabel(activity, details).toString();
                buyButton.setText(label);
            }

            this.buyButtons.show(this.buyButtons.buyButton);
        }

        DownloadButtonGroup[] groups = extraGroups;
        int count = extraGroups.length;

        for(int index = 0; index < count; ++index) {
            DownloadButtonGroup group = groups[index];
            // Extra buttons are bound only for owned or downloadable products; otherwise they keep
            // just the component assigned at construction.
            if(owned || downloadable) {
                group.button.bind(this, activity, product, onAction);
            }
        }

    }
}
