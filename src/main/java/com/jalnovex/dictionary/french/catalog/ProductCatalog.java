/*
 * Serves a single instance of the catalog read from the raw catalog resource, with products and
 * side data loaded lazily. The constructor reads only the header fields. The first call to any
 * product list runs loadProducts, which fills three disjoint lists: collections as in-app
 * products, discount-bearing products as market products, and all the rest. It then attaches
 * discounts to the rest and applies the configured order. About, info, descriptions, games, the
 * filter manager and the name index are each built on first use and cached with null checks.
 */
package com.jalnovex.dictionary.french.catalog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.ProductType;
import com.jalnovex.dictionary.french.filter.FilterManager;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.GoogleServices;
import com.evrivo.core.LanguageCode;
import com.evrivo.core.LanguageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductCatalog {

    /**
     * Static name-to-product index filled from the all-products list on the first non-empty
     * findProductByName call and never rebuilt afterwards.
     */
    private static HashMap productsByName;

    private static ProductCatalog instance;

    /**
     * Language codes that make a product unavailable on SDK 16 and below.
     */
    private static Set rtlLanguages = new TreeSet();

    private Context context;

    private JSONObject catalogJson;

    private String id;

    private String brand;

    private JSONObject genericData;

    private AppInfo about;

    private HelpLinks info;

    private List productOrder;

    private List games;

    private LocaleConfig locale;

    private String fingerprint;

    private String inAppGroupId;

    private Boolean premium;

    private ArrayList allProducts;

    private LinkedList inAppProducts;

    private LinkedList marketProducts;

    /**
     * Package-private so DescriptionLoader can fill it. It stays null until getDescription first
     * runs.
     */
    Map descriptions;

    private FilterManager filterManager;

    /**
     * Created in loadProducts with the size of the all-products list, so it exists only after
     * products are loaded.
     */
    private ProductComparator sortComparator;

    private boolean irrVerbs;

    static {
        rtlLanguages.add(LanguageInfo.Arabic.code);
        rtlLanguages.add(LanguageInfo.Hebrew.code);
        rtlLanguages.add(LanguageInfo.Hindi.code);
        rtlLanguages.add(LanguageInfo.Urdu.code);
    }

    private ProductCatalog(Context context) {
        super();
        this.context = context;
        try {
            Resources res = this.context.getResources();
            // Any missing required key such as id, brand or locale raises JSONException, which is
            // wrapped into a RuntimeException. generic_data is optional and stays null when
            // absent.
            catalogJson = new JSONObject(AppUtils.readAll(res.openRawResource(R.raw.catalog)));
            id = catalogJson.getString("id");
            brand = catalogJson.getString("brand");
            genericData = catalogJson.optJSONObject("generic_data");
            locale = new LocaleConfig(catalogJson.getJSONObject("locale"));
            fingerprint = catalogJson.optString("fingerprint");
            // True only when irr_verbs is present and its string value is exactly "on".
            irrVerbs = catalogJson.has("irr_verbs") && TextUtils.equals(catalogJson.getString("irr_verbs"), "on");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * True when any product reports isRecognized, the same test getDemoProducts uses.
     */
    public static boolean hasDemoProducts() {
        for (CatalogProduct product : (ArrayList<CatalogProduct>) getInstance().getAllProducts())
            if (product.isRecognized())
                return true;
        return false;
    }

    /**
     * Same scan as hasDemoProducts, narrowed to products whose LanguageCode is DICTIONARY.
     */
    public static boolean hasDictionaryDemo() {
        for (CatalogProduct product : (ArrayList<CatalogProduct>) getInstance().getAllProducts())
            if (product.isRecognized() && LanguageCode.fromProduct(product) == LanguageCode.DICTIONARY)
                return true;
        return false;
    }

    public static boolean hasSerialProduct() {
        for (CatalogProduct product : (ArrayList<CatalogProduct>) getInstance().getAllProducts())
            if (ProductType.of(product) == ProductType.SERIAL)
                return true;
        return false;
    }

    public static boolean hasIvsSerialProduct() {
        for (CatalogProduct product : (ArrayList<CatalogProduct>) getInstance().getAllProducts())
            if (ProductType.of(product) == ProductType.IVS_SERIAL)
                return true;
        return false;
    }

    /**
     * Built from getSortedProducts, so the result follows the comparator's order with unavailable
     * products already removed.
     */
    public static LinkedList getDemoProducts() {
        LinkedList demoBases = new LinkedList<CatalogProduct>();
        ArrayList bases = getInstance().getSortedProducts();
        for (CatalogProduct product : (ArrayList<CatalogProduct>) bases) {
            if (product.isRecognized())
                demoBases.add(product);
        }

        return demoBases;
    }

    /**
     * Cached after the first call. A missing "about" object is passed on as null to AppInfo.
     */
    private AppInfo getAbout() {
        if (about == null) {
            about = new AppInfo(catalogJson.optJSONObject("about"));
        }
        return about;
    }

    private HelpLinks getInfo() {
        if (info == null) {
            info = new HelpLinks(catalogJson.optJSONObject("info"));
        }
        return info;
    }

    /**
     * Walks "order" from last to first, moving each matched product to index 0 tagged with its
     * array index through withPosition. Listed ids therefore end up at the front in the array's
     * order. Example: order ["b","a"] on [a,c,b] gives [a',c,b] and then [b',a',c]. Unlisted
     * products keep their relative order after them, and market products are never reordered. The
     * in-app list is checked first, and a DefaultProduct built from the id is the lookup key for
     * contains and indexOf. It must run after the three lists are assigned, or getAllProducts
     * would re-enter loadProducts.
     */
    private void applyOrder() {
        if (productOrder == null) {
            // When this yields null, nothing is reordered.
            productOrder = JsonUtils.toStringList(catalogJson.optJSONArray("order"));
        }
        if (productOrder != null) {
            List inApps = getInAppProducts();
            List products = getAllProducts();
            for (int index = productOrder.size() - 1; index >= 0; --index) {
                String id = (String) productOrder.get(index);
                DefaultProduct defaultProduct = new DefaultProduct(id, null, null);
                if (inApps.contains(defaultProduct)) {
                    CatalogProduct product = (CatalogProduct) inApps.remove(inApps.indexOf(defaultProduct));
                    inApps.add(0, product.withPosition(index));
                } else if (products.contains(defaultProduct)) {
                    CatalogProduct product = (CatalogProduct) products.remove(products.indexOf(defaultProduct));
                    products.add(0, product.withPosition(index));
                }
            }
        }
    }

    /**
     * Each product goes into exactly one list: a collection wins over a discount, and everything
     * else lands in allProducts. Discounts are attached before ordering, and the comparator's
     * total counts only allProducts. A JSONException is rethrown as IllegalStateException.
     */
    private void loadProducts() {
        try {
            JSONObject productsJson = catalogJson.getJSONObject("products");
            allProducts = new ArrayList(productsJson.length());
            inAppProducts = new LinkedList();
            marketProducts = new LinkedList();
            for (Iterator iterator = productsJson.keys(); iterator.hasNext(); ) {
                String productId = (String) iterator.next();
                CatalogProduct product = new CatalogProduct(productId, productsJson.getJSONObject(productId));

                if (product.isCollection())
                    inAppProducts.add(product);
                else if (product.hasDiscount())
                    marketProducts.add(product);
                else
                    allProducts.add(product);
            }

            attachDiscounts(allProducts, marketProducts);

            sortComparator = new ProductComparator(allProducts.size());
            applyOrder();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The three lazy getters share loadProducts, so calling any one of them fills all three lists.
     */
    private ArrayList getAllProducts() {
        if (allProducts == null)
            loadProducts();
        return allProducts;
    }

    private LinkedList getInAppProducts() {
        if (inAppProducts == null)
            loadProducts();
        return inAppProducts;
    }

    private LinkedList getMarketProducts() {
        if (marketProducts == null)
            loadProducts();
        return marketProducts;
    }

    private static void attachDiscounts(ArrayList allProducts, LinkedList marketProducts) {
        for (CatalogProduct otherProduct : (LinkedList<CatalogProduct>) marketProducts)
            Discount.attach(allProducts, otherProduct);
    }

    public static String getProductName(CatalogProduct product) {
        return ProductFeature.getStandalonePackageName(product);
    }

    /**
     * Recognized products are always shown. Products removed from sale are otherwise hidden. Above
     * SDK 16 everything else is shown, while on 16 and below a product is hidden if either its
     * source or target language is in rtlLanguages.
     */
    static boolean isAvailable(CatalogProduct product) {
        if (product.isRecognized())
            return true;
        if (product.removedFromSale)
            return false;

        if (Build.VERSION.SDK_INT > 16)
            return true;

        if (rtlLanguages.contains(product.langFrom) || rtlLanguages.contains(product.langTo))
            return false;
        return true;
    }

    /**
     * Lazily created with the application instance from LaunchApplication as context.
     */
    public static ProductCatalog getInstance() {
        return instance == null ?
                instance = new ProductCatalog(LaunchApplication.getInstance())
                : instance;
    }

    /**
     * A missing appstore_meta object or key raises JSONException from the getters, which is
     * rethrown as ExceptionInInitializerError. The id is cached once read.
     */
    public final String getInAppGroupId() {
        if (inAppGroupId == null) {
            try {
                JSONObject meta = catalogJson.getJSONObject("appstore_meta");
                inAppGroupId = meta.getString("in_app_group_id");
                if (inAppGroupId == null)
                    throw new IllegalArgumentException("Developer error: missing in-app group id. "
                            + "Its must be defined in '" + GoogleServices.CONFIG_FILE
                            + "' apptore config file.");
            } catch (Exception e) {
                throw new ExceptionInInitializerError(e);
            }
        }
        return inAppGroupId;
    }

    /**
     * Only the presence of "is_premium" counts, not its value; the answer is cached in the
     * Boolean.
     */
    public final boolean isPremium() {
        if (premium == null) {
            JSONObject meta = catalogJson.optJSONObject("appstore_meta");
            premium = meta != null && meta.has("is_premium");
        }
        return premium;
    }

    /**
     * Searches the all-products, in-app and market lists in that order and returns the first id
     * match, or null when no list has it.
     */
    public final CatalogProduct findProduct(String id) {
        for (Iterator iterator = getAllProducts().iterator(); iterator.hasNext(); ) {
            CatalogProduct product = (CatalogProduct) iterator.next();
            if (product.id.equals(id))
                return product;
        }
        for (Iterator iterator = getInAppProducts().iterator(); iterator.hasNext(); ) {
            CatalogProduct product = (CatalogProduct) iterator.next();
            if (product.id.equals(id))
                return product;
        }

        for (Iterator iterator = getMarketProducts().iterator(); iterator.hasNext(); ) {
            CatalogProduct product = (CatalogProduct) iterator.next();
            if (product.id.equals(id))
                return product;
        }
        return null;
    }

    /**
     * Defaults to context-aware resolution; passing false resolves with the locale config alone.
     */
    final String localize(LocalizedText localizedText) {
        return localize(localizedText, true);
    }

    final String localize(LocalizedText localizedText, boolean forceLocalized) {
        return forceLocalized ? localizedText.resolveLocalized(context, locale)
                : localizedText.resolve(locale);
    }

    /**
     * Splits the about section's products string on ';' and lets BrandingConfig choose the label.
     * Returns null when that string is absent.
     */
    public final String getBrandingText(CatalogProduct product) {
        return getAbout().products == null ? null :
                BrandingConfig.getInstance().getProductLabel(getAbout().products.split(";"), product);
    }

    public final ArrayList getProducts() {
        return getAllProducts();
    }

    /**
     * An empty name returns null before the index is built. Products with an empty standalone name
     * are not indexed, and with duplicate names the later product replaces the earlier one.
     */
    public final CatalogProduct findProductByName(String productName) {
        if (TextUtils.isEmpty(productName)) {
            return null;
        }
        List products = getAllProducts();
        if (productsByName == null) {
            productsByName = new HashMap(products.size());
            for (Object product : products) {
                String name = getProductName((CatalogProduct) product);
                if (!TextUtils.isEmpty(name)) {
                    productsByName.put(name, product);
                }
            }
        }
        return (CatalogProduct) productsByName.get(productName);
    }

    public final LinkedList getInAppProductList() {
        return getInAppProducts();
    }

    /**
     * The first call loads the descriptions resource through DescriptionLoader. Every product
     * passed in must have an entry keyed by its id, because the lookup result is used without a
     * null check.
     */
    final String getDescription(CatalogProduct product) {
        if (descriptions == null) {
            descriptions = new HashMap();
            Resources res = context.getResources();
            try {
                JSONObject jsonObject = new JSONObject(AppUtils.readAll(res.openRawResource(R.raw.descriptions)));
                JsonUtils.forEachKey(jsonObject, new DescriptionLoader(this));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return ((LocalizedText) descriptions.get(product.id)).resolveLocalized(context, locale);
    }

    public final LinkedList getMarketProductList() {
        return getMarketProducts();
    }

    /**
     * Despite the parameter name, the string is compared with each product's default game id and
     * with ProductFeature.getPrcId. A null argument throws.
     */
    public final LinkedList getProductsByLanguage(String locale) {
        LinkedList productList = new LinkedList();
        for (CatalogProduct product : (ArrayList<CatalogProduct>) getAllProducts()) {
            if (locale.equals(product.getDefaultGame().getId()) ||
                    locale.equals(ProductFeature.getPrcId(product)))
                productList.add(product);
        }
        return productList;
    }

    public final boolean hasSingleProduct() {
        return getAllProducts().size() == 1;
    }

    /**
     * Works on a copy, so allProducts and its order are untouched. Unavailable products are
     * removed from the copy, which is then sorted in place by the comparator.
     */
    public final ArrayList getSortedProducts() {
        List original = getAllProducts();
        ArrayList filtered = new ArrayList(original);
        for (CatalogProduct product : (List<CatalogProduct>) original) {
            if (!isAvailable(product))
                filtered.remove(product);
        }
        return sortComparator.sortProducts(filtered);
    }

    /**
     * Parses the in-app products twice, with the flag set and unset, to feed both lists to
     * FilterManager. The result is cached.
     */
    public final FilterManager getProductLists() {
        if (filterManager == null) {
            ArrayList entriesWithFlag = ProductFeature.parseBoughtEntries(getInAppProducts(), true, this);
            ArrayList entriesWithoutFlag = ProductFeature.parseBoughtEntries(getInAppProducts(), false, this);
            filterManager = new FilterManager(entriesWithFlag, entriesWithoutFlag);
        }
        return filterManager;
    }

    public final String getBrand() {
        return brand;
    }

    public final String getFingerprint() {
        return fingerprint;
    }

    public final String getAboutTitle() {
        return getAbout().container;
    }

    /**
     * escapeQuotes is applied only to the about text, legal and notice values; the other about
     * getters return the resolved text as is.
     */
    public final String getAboutText() {
        return AppUtils.escapeQuotes(getAbout().name.resolveLocalized(context, locale));
    }

    public final String getAboutLink() {
        return getAbout().web.resolveLocalized(context, locale);
    }

    public final String getAboutContact() {
        return getAbout().developerWeb.resolveLocalized(context, locale);
    }

    public final String getAboutCopyright() {
        return getAbout().support.resolveLocalized(context, locale);
    }

    public final String getAboutLegal() {
        return AppUtils.escapeQuotes(getAbout().copyright.resolveLocalized(context, locale));
    }

    public final String getAboutVersion() {
        return getAbout().faq.resolveLocalized(context, locale);
    }

    public final String getAboutNotice() {
        return AppUtils.escapeQuotes(getAbout().provided.resolveLocalized(context, locale));
    }

    public final String getLocaleName() {
        return locale.defaultLocale;
    }

    /**
     * True when at least one product has a non-empty standalone package name.
     */
    public final boolean hasAnyTitle() {
        for (CatalogProduct product : (ArrayList<CatalogProduct>) getAllProducts())
            if (!TextUtils.isEmpty(ProductFeature.getStandalonePackageName(product)))
                return true;
        return false;
    }

    public final String getInfoTitle() {
        return getInfo().help.resolveLocalized(context, locale);
    }

    public final String getInfoText() {
        return getInfo().url.resolveLocalized(context, locale);
    }

    /**
     * Prefers a "promo" object inside generic_data and falls back to the catalog root. This
     * requires generic_data to be present in the catalog.
     */
    public final JSONObject getPromo() {
        JSONObject genericData = this.genericData.has("promo") ? this.genericData : catalogJson;
        return genericData.optJSONObject("promo");
    }

    public final List getGames() {
        if (games == null) {
            games = GameMode.fromJsonArray(catalogJson.optJSONArray("games"));
        }
        return games;
    }

    public final boolean isIrrVerbs() {
        return irrVerbs;
    }
    public final JSONObject getGenericData() {
        return genericData;
    }

    public final String getId() {
        return id;
    }
}
