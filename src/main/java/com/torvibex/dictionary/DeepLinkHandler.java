/*
 * Handles incoming VIEW links and an intent whose action is the package name, starts the matching
 * screen, and finishes itself at the end of each dispatch. onCreate forwards the launch intent to
 * onNewIntent, so both take the same path, which branches on the URI host: wordlist, open, search
 * or article. Products are looked up in the catalog by the id of their default game. When
 * DictionarySwitcher.needsUpdate returns true, the content is opened; otherwise the product's
 * description is shown. Unknown hosts, unmatched products and intents without data lead only to
 * finish.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.DictionarySwitcher;
import com.jalnovex.dictionary.french.NavigationHelper;
import com.jalnovex.dictionary.french.PendingAction;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.FilterCategory;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.LaunchTarget;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.remote.RemoteConfig;
import com.evrivo.translation.TranslationEvent;

public class DeepLinkHandler
        extends Activity {
    /**
     * Linear search that returns the first product whose default game id equals name, or null if
     * none does. TextUtils.equals treats two nulls as equal, so a null name matches a null id.
     */
    private static CatalogProduct findProduct(String name) {

        for(CatalogProduct product : (java.util.List<CatalogProduct>) ProductCatalog.getInstance().getProducts()) {
            if(TextUtils.equals(product.getDefaultGame().getId(), name)) {
                return product;
            }
        }

        return null;
    }

    /**
     * Stores the product as a pending action, then navigates to the find-dictionary state with all
     * filter categories.
     */
    private void openProductDescription(CatalogProduct product) {
        PendingAction.setPendingAction(PendingAction.OPEN_PRODUCT_DESCRIPTION, product);
        NavigationHelper.navigateOrDefer(null, this, AnalyticsEvent.FIND_DICTIONARY_STATE, FilterCategory.ALL);
    }

    private void openWordInProduct(CatalogProduct product, String word) {
        // A null product, for example from an unmatched base, is ignored.
        if (product != null) {
            // The word is opened only for a known product for which needsUpdate is true; every
            // other product gets its description screen.
            if (product.isKnown() && DictionarySwitcher.needsUpdate(product)) {
                // Remote config is enabled and the product launched before the translate activity
                // starts.
                RemoteConfig.setEnabled(true);
                LaunchTarget.launch(product, true);

                // Open word

                Intent intent = new Intent(this, StartTranslateActivity.class);
                // Extras: client is the app name, the query is the marker look_elsewhere, and
                // value is the URI-decoded word. The flags start it in a new task and clear the
                // existing one.
                intent.putExtra("client", getString(R.string.mapp_name));
                intent.putExtra(SearchManager.QUERY, "look_elsewhere");
                intent.putExtra("value", Uri.decode(word));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // If no activity handles the intent, the decoded word is sent to ShareActivity
                // with the product id instead.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(this, ShareActivity.class)
                            .putExtra(Intent.EXTRA_TEXT, Uri.decode(word))
                                    .putExtra("PRODUCT_ID", product.id)
                    );
                }
            } else {
                openProductDescription(product);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A cold launch and a later intent to the running activity go through the same dispatch.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        String dataString = intent.getDataString();

        // Only VIEW intents that carry data are parsed; the host picks the action and query
        // parameters carry its arguments.
        if (Intent.ACTION_VIEW.equals(action) && dataString != null) {
            Uri data = Uri.parse(dataString);
            String host = data.getHost();

            if (TextUtils.equals(host, "wordlist")) {
                String baseName = data.getQueryParameter("base");
                // A base that matches no product ends with finish only.
                CatalogProduct product = findProduct(baseName);
                if (product != null) {
                    if (DictionarySwitcher.needsUpdate(product)) {
                        // Restarts the app's own launch intent, carrying a bundle built for this
                        // product with 0 and null, in a new task that clears the existing one.
                        startActivity(
                                getPackageManager().getLaunchIntentForPackage(
                                        getPackageName()
                                ).putExtras(WordsActivity.createLaunchBundle(product, 0, null))
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else {
                        openProductDescription(product);
                    }
                }
            } else if (TextUtils.equals(host, "open")) {
                String baseName = data.getQueryParameter("base");
                String word = data.getQueryParameter("word");
                openWordInProduct(findProduct(baseName), word);
            } else if (TextUtils.equals(host, "search")) {
                // The search text is decoded and passed to ShareActivity without a product.
                String text = data.getQueryParameter(SearchManager.QUERY);

                startActivity(new Intent(this, ShareActivity.class).putExtra(Intent.EXTRA_TEXT, Uri.decode(text)));
            } else if (TextUtils.equals(host, "article")) {
                String baseName = data.getQueryParameter("base");
                // A link from which no TranslationEvent can be built is ignored.
                TranslationEvent path = TranslationEvent.fromUri(data);
                if (path != null) {
                    CatalogProduct product = findProduct(baseName);
                    if (product != null) {
                        if (DictionarySwitcher.needsUpdate(product)) {
                            // The path is stored as the pending action before the launch. The
                            // catalog extras use the current product and path.listId, and no
                            // task flags are set.
                            PendingAction.setPendingAction(PendingAction.OPEN_PATH, path);
                            startActivity(
                                    getPackageManager().getLaunchIntentForPackage(
                                            getPackageName()
                                    ).putExtras(WordsActivity.createLaunchBundle(
                                            LaunchApplication.getCurrentProduct(), path.listId, null
                                    ))
                            );
                        } else {
                            openProductDescription(product);
                        }
                    }
                }
            }
        } else if (LaunchApplication.getInstance().getPackageName().equals(action) && intent.hasExtra("dict")) {
            // Reached when the action equals the application's package name and the intent carries
            // a dict extra.
            String[] extra = intent.getStringArrayExtra("dict");
            // Only a two-element dict extra is accepted; only its first element is used, as the
            // word, with the current product.
            if (extra != null && extra.length == 2) {
                // Open word
                CatalogProduct product = BrandingConfig.getInstance().getCurrentProduct();
                openWordInProduct(product, extra[0]);
            }
        }

        // Runs after every branch, including ignored intents, so the handler does not stay open
        // once dispatch is done.
        finish();
    }
}
