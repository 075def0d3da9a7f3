package com.torvibex.dictionary;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnovex.dictionary.french.AboutFragment;
import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.DrawerHost;
import com.jalnovex.dictionary.french.NavigationHelper;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.ChildDrawerActivity;
import com.torvibex.ContentKind;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.AppState;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.InputController;
import com.evrivo.core.EngineStatus;
import com.evrivo.wrappers.engine.EngineInfo;
import com.evrivo.morphology.MorphInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;

public class AboutActivity extends ChildDrawerActivity implements DrawerHost {
    private InputController session;
    private WebView webView;

    private static String describeProduct(MorphInfo prod) {
        return prod == null ? "" : BrandingConfig.getInstance().getMorphCopyright(prod) + "<br/><br/>";
    }

    /**
     * Same pattern for the engine's product description: null gives an empty string, anything else
     * ends with two line breaks.
     */
    private static String describeProductInfo(EngineInfo data) {
        return data == null ? "" : BrandingConfig.getInstance().getProductDescription(data) + "<br/><br/>";
    }

    @Override
    public final void configureDrawer(View drawerView) {
        super.configureDrawer(drawerView);
        // The current product's icon is used only when the branding config reports that it did not
        // set up a logo itself.
        if (!BrandingConfig.getInstance().setupLogo(this)) {
            getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().getIconId());
        }
    }

    @Override
    public final ContentKind getStartMode() {
        return ContentKind.PRODUCT;
    }

    @Override
    public final AnalyticsEvent currentType() {
        return AnalyticsEvent.INFO_SOFTWARE;
    }

    @Override
    protected final void applyBranding() {
        super.applyBranding();
        // Skipped when no styler is configured or before onCreate has created the WebView.
        if (BrandingConfig.getInstance().getWebViewStyler() != null && this.webView != null) {
            BrandingConfig.getInstance().getWebViewStyler().apply(true, this.webView);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the centered spacer weights after every configuration change, as onCreate
        // does.
        TabletLayoutHelper.setSpacerWeights(this, R.dimen.left_right_spacer_weight_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.session = ((LaunchApplication) getApplication()).getSessionFor(this);
        // A session that is already open is used as is; otherwise open(false) must return OK. On
        // failure, a child activity just finishes while a top-level one hands over to the last
        // screen, and nothing below runs.
        if (!(this.session.isOpen() || this.session.open(false) == EngineStatus.OK)) {
            if (!isChildActivity()) {
                NavigationHelper.openLastScreen(this);
            } else {
                finish();
            }
            return;
        }
        // The about layout is inflated into the drawer's content frame, and the whole drawer view
        // becomes the content view.
        View mDrawer = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        getLayoutInflater().inflate(R.layout.about_activity, (ViewGroup) mDrawer.findViewById(R.id.content_frame), true);
        setContentView(mDrawer);
        TabletLayoutHelper.setSpacerWeights(this, R.dimen.left_right_spacer_weight_center);

        webView = (WebView) findViewById(R.id.translate_web);
        // JavaScript and the JS engine are set up before the page is loaded further down.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AboutWebViewClient(this));
        CoreUtils.addJsEngine(this, webView);

        // A local alias of the field; both refer to the same WebView.
        WebView webView = this.webView;
        Dictionary dictionary = this.session.getDictionary();
        int listIndex = AppState.getListIndex();
        // A negative stored index leaves the dictionary's current list selection unchanged.
        if (listIndex >= 0) {
            dictionary.selectListIndex(listIndex);
        }

        // When the product has branding text, it replaces the catalog's generic about text as the
        // template source.
        String brandingText = ProductCatalog.getInstance().getBrandingText(LaunchApplication.getCurrentProduct());
        String txt = AboutFragment.loadAboutHtml(this,
                brandingText == null ? ProductCatalog.getInstance().getAboutText() : brandingText)
                .replaceAll("\\$\\{about_name\\}", BrandingConfig.getInstance().getAboutName())
                .replaceAll("\\$\\{word_number\\}", String.valueOf(dictionary.getTotalWordCountAt(dictionary.getCurrentIndex())))
                .replaceAll("\\$\\{product_name\\}", BrandingConfig.getInstance().getDictionaryTitle(dictionary))
                .replaceAll("\\$\\{database_version\\}", getString(R.string.database_version))
                .replaceAll("\\$\\{base_version\\}", String.valueOf(dictionary.getEngine().getDatabaseVersion()));
        ArrayList arrayList = new ArrayList();
        arrayList.add(describeProduct(dictionary.getCurrentBrandConfig()));
        if (BrandingConfig.getInstance().showsProductInfo()) {
            arrayList.add(describeProductInfo(dictionary.getEngineInfo()));
        }
        if (dictionary.hasPairedDictionaryList()) {
            // Switch to the reverse direction to describe it too, then switch back
            dictionary.switchCurrentDirectionFlag();
            arrayList.add(1, describeProduct(dictionary.getCurrentBrandConfig()));
            if (BrandingConfig.getInstance().showsProductInfo()) {
                arrayList.add(describeProductInfo(dictionary.getEngineInfo()));
            }
            // Switching a second time restores the original direction, so the getEngineInfo call
            // in the final load reads the same direction as before.
            dictionary.switchCurrentDirectionFlag();
        }
        // Joins the blocks with no separator, since each non-empty block already ends in line
        // breaks.
        StringBuilder sb = new StringBuilder();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            sb.append((String) it.next());
        }
        // ${dict_info} is filled only after the other placeholders; all texts are inserted as
        // they are. Brand text is requested for the current locale code.
        webView.loadDataWithBaseURL("about:///", AboutFragment.processHtml(this, txt.replaceAll("\\$\\{dict_info\\}", Matcher.quoteReplacement(sb.toString()))
                .replaceAll("\\$\\{product_report_subject\\}", Matcher.quoteReplacement(CoreUtils.getDictionaryTitle((Context) this, LaunchApplication.getCurrentProduct())))
                .replaceAll("\\$\\{provided_base_brand\\}", Matcher.quoteReplacement(dictionary.getEngineInfo().getText(CoreUtils.getLocaleCode(), 12))), true), "text/html", "UTF-8", null);

        // Final setup after the content exists: spacer weights, the drawer built from the inflated
        // view, then branding, which now finds the WebView.
        TabletLayoutHelper.setSpacerWeights(this, R.dimen.left_right_spacer_weight_center);
        configureDrawer(mDrawer);
        applyBranding();
    }
}
