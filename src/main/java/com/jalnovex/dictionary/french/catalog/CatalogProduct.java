/*
 * Models one catalog product parsed from JSON: its languages, localized names, flags and a lazily
 * parsed list of component games, which the filter methods narrow with ProductFilter objects. A
 * product is derived when it has a parent Discount that reports itself available and ProductType
 * does not recognize the product. Name, subtitle, icon and text lookups then walk up
 * parent.getProduct() to the first non-derived product, and price details pass through the
 * parent's applyPrice. Identity is the id alone, so equals, hashCode and toString use only id.
 */
package com.jalnovex.dictionary.french.catalog;

import com.evrivo.core.LanguageInfo;
import com.evrivo.core.LanguagePair;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;

import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.PriceDiscount;
import com.jalnovex.dictionary.french.ProductType;
import com.jalnovex.dictionary.french.TrialManager;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.LanguageInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CatalogProduct {

  /**
   * Unique id of the product.
   */
  public final String id;

  /**
   * Type of the product, e.g. "collection".
   */
  public final String type;

  /**
   * Set by withPosition and 0 until then.
   */
  private int position;

  /**
   * Localized names, left null by the id-and-languages constructor.
   */
  private LocalizedText names;

  /**
   * Raw components JSON, set to null once getGames has parsed it into games.
   */
  private JSONObject components;

  /**
   * Resolved components of this product. Parsed from `components` on first access.
   */
  private List games;

  /**
   * Generic data of the product.
   */
  private JSONObject genericData;

  /**
   * Generic variables of the product; empty if absent.
   */
  private JSONObject genericVars;

  /**
   * Language the product translates from.
   */
  public final String langFrom;

  /**
   * Language the product translates to.
   */
  public final String langTo;

  /**
   * Parent of this product, if any.
   */
  private Discount parent;

  /**
   * Languages or language_country locales for which this product is a bestseller; null if none.
   */
  private List bestsellerFor;
  /**
   * Icon resource id cached by resolveResource on the first non-derived product reached, and null
   * until then.
   */
  private Integer cachedIconId;
  public final boolean isNew;
  public final boolean removedFromSale;
  /**
   * Set from ProductFeature.CONTENT.containsContent on the generic data with "frei"; the
   * id-and-languages constructor sets it to false.
   */
  public final boolean free;

  /**
   * Builds a product from its catalog JSON entry: an absent lang_from, lang_to or type becomes
   * null, and an absent new or removed_from_sale becomes false.
   */
  CatalogProduct(String id, JSONObject json) {
    this.id = id;
    langFrom = json.optString("lang_from", null);
    langTo = json.optString("lang_to", null);
    type = json.optString("type", null);
    isNew = json.optBoolean("new", false);
    removedFromSale = json.optBoolean("removed_from_sale", false);
    bestsellerFor = JsonUtils.toStringList(json.optJSONArray("bestseller_for"));
    names = new LocalizedText(json.optJSONObject("names"));
    // json.opt returns null when the key is absent, so components may be null here.
    components = (JSONObject) json.opt("components");
    genericData = json.optJSONObject("generic_data");
    // A missing generic_vars key gives an empty object, so getConfig and getGenericVars do not
    // return null for a product built from JSON unless the key holds a non-object value.
    genericVars =
        json.has("generic_vars")
            ? json.optJSONObject("generic_vars")
            : new JSONObject();
    free = ProductFeature.CONTENT.containsContent(genericData, "frei");
  }

  /**
   * Builds a bare product from its id and languages, leaving names, components, genericData,
   * genericVars and bestsellerFor null.
   */
  CatalogProduct(String id, String langFrom, String langTo) {
    this.id = id;
    type = null;
    removedFromSale = false;
    free = false;
    isNew = false;
    this.langFrom = langFrom;
    this.langTo = langTo;
  }

  /**
   * Returns the first GAME component whose language, mapped through LanguageInfo.fromIsoCode, has
   * the code dictName, or null if there is none.
   */
  public static ProductBase findGameByName(final CatalogProduct product, String dictName) {
    final List games = product.getGamesOfType(BaseType.GAME);
    for (ProductBase game : (List<ProductBase>) games) {
      if (TextUtils.equals(dictName, LanguageInfo.fromIsoCode(game.getLanguage()).code))
        return game;
    }
    return null;
  }

  /**
   * Fallback products are exactly the DefaultProduct instances.
   */
  public static boolean isFallback(CatalogProduct product) {
    return product instanceof DefaultProduct;
  }

  /**
   * Walks up to the first non-derived ancestor and caches the branding icon id on it, so derived
   * products that share an ancestor look the id up once.
   */
  public final int resolveResource(Resources res, String packageName) {
    CatalogProduct entry = this;
    while (entry.isDerived()) {
      entry = entry.parent.getProduct();
    }
    if (entry.cachedIconId == null) {
      entry.cachedIconId =
          BrandingConfig.getInstance().getAppIconId(res, packageName, entry.id);
    }
    return entry.cachedIconId;
  }

  /**
   * ProductType supplies this product's price details, and a derived product then has them
   * adjusted by its parent Discount.
   */
  public final PriceDiscount getDetails() {
    final PriceDiscount details = ProductType.getPriceDiscount(this);
    return isDerived() ? parent.applyPrice(details) : details;
  }

  /**
   * Sets the position and returns the same object so the call can be chained.
   */
  public final CatalogProduct withPosition(int position) {
    this.position = position;
    return this;
  }

  /**
   * Returns the first DICT component whose demo flag equals demo, or null.
   */
  public final ProductBase findDict(boolean demo) {
    for (ProductBase game : (List<ProductBase>) getGames()) {
      if (game.getType() == BaseType.DICT && game.isDemo() == demo) return game;
    }
    return null;
  }

  /**
   * The key argument is the text put in place of each $BREAK_LINE$ marker, not a lookup key.
   */
  public final String getText(String key) {
    return getFormattedText(key, false);
  }

  /**
   * Localizes the names and replaces each $BREAK_LINE$ marker and the whitespace around it with
   * key, so "Fr $BREAK_LINE$ De" with key "\n" becomes "Fr\nDe". A derived product uses its
   * parent's product instead, and forceAsHtml parses the result as HTML and reduces it to plain
   * text.
   */
  public final String getFormattedText(String key, boolean forceAsHtml) {
    String text =
        isDerived()
            ? parent.getProduct().getFormattedText(key, forceAsHtml)
            : (ProductCatalog.getInstance().localize(names)).replaceAll(
                "\\s*\\$BREAK_LINE\\$\\s*", key);
    if (forceAsHtml) {
      text = Html.fromHtml(text).toString();
    }
    return text;
  }

  /**
   * Narrows the catalog-wide game list to the modes this product supports, through
   * GameMode.filterModes.
   */
  public final List getModes(Activity ctx) {
    return GameMode.filterModes(
        ctx, this, ProductCatalog.getInstance().getGames());
  }

  /**
   * Keeps components whose type is one of types and whose demo flag equals demo.
   */
  public final List filterGames(boolean demo, BaseType... types) {
    final List typeList = Arrays.asList(types);
    return ProductBase.filterProducts(getGames(), new TypesFilter(this, typeList, demo));
  }

  /**
   * Discount and collection products get an empty list. For other products the components JSON is
   * parsed on the first call and the list is cached, and needsSoundDownload reads that cache.
   */
  public final List getGames() {
    if (hasDiscount() || isCollection()) return Collections.emptyList();
    if (games == null) {
      games = ProductBase.parseAll(this, components);
      // Once games is non-null the raw JSON is not needed again.
      components = null;
    }
    return games;
  }

  public final List getGamesByFlag(final boolean demo) {
    return ProductBase.filterProducts(getGames(), new FlagFilter(this, demo));
  }

  public final List getGamesOfType(final BaseType type) {
    return ProductBase.filterProducts(getGames(), new TypeFilter(this, type));
  }

  /**
   * Picks the demo dictionary when the product is unavailable, meaning neither recognized nor a
   * trial, and the full dictionary otherwise.
   */
  public final ProductBase getDefaultGame() {
    return findDict(isUnavailable());
  }

  /**
   * Returns the first component whose id equals name and whose demo flag matches, or null.
   */
  public final ProductBase findGame(final String name, boolean demo) {
    final List candidates = ProductBase.filterProducts(
        getGames(), new NameFilter(this, name, demo));
    return candidates.isEmpty() ? null : (ProductBase) candidates.get(0);
  }

  public final JSONObject getGenericData() {
    return genericData;
  }

  /** The language pair of the product's dictionary. */
  public final LanguagePair getLanguagePair() {
    return new LanguagePair(LanguageInfo.fromIsoCode(langFrom), LanguageInfo.fromIsoCode(langTo));
  }

  /** The product's settings that the branding configures itself from. */
  public final JSONObject getConfig() {
    return genericVars;
  }

  public final JSONObject getGenericVars() {
    return genericVars;
  }

  public final boolean hasDiscount() {
    // False when genericData is null, as the id-and-languages constructor leaves it.
    return genericData != null && genericData.has(ProductFeature.DISCOUNT.key);
  }

  public final boolean isCollection() {
    return "collection".equals(type);
  }

  public final boolean hasGame(BaseType type) {
    for (ProductBase game : (List<ProductBase>) getGames()) {
      if (game.getType() == type) return true;
    }
    return false;
  }

  public final boolean isRecognized() {
    return ProductType.of(this) != ProductType.UNKNOWN;
  }

  /**
   * True for trial products that ProductType does not recognize.
   */
  public final boolean isDownloadable() {
    return TrialManager.getInstance().isTrialProduct(this) && !isRecognized();
  }

  /**
   * All three must hold: there is a parent, ProductType does not recognize this product, and the
   * parent Discount reports itself available.
   */
  public final boolean isDerived() {
    return parent != null && !isRecognized() && parent.isAvailable();
  }

  public final boolean isKnown() {
    return (isRecognized() || TrialManager.getInstance().isTrialProduct(this));
  }

  public final boolean isUnavailable() {
    return !isKnown();
  }

  /**
   * Checks only components that getGames has already parsed and returns false before that without
   * parsing. Otherwise it is true if any SOUND component's download state is not DOWNLOADED.
   */
  public final boolean needsSoundDownload() {
    if (games == null) return false;
    for (ProductBase game : (List<ProductBase>) games) {
      if (game.getType() == BaseType.SOUND
          && DownloadManager.getInstance().getDownloadState(this, game)
          != DictionaryStatus.DOWNLOADED) return true;
    }
    return false;
  }

  /**
   * Uses the names of the first non-derived ancestor and turns each $BREAK_LINE$ marker, with the
   * whitespace around it, into one space.
   */
  public final String getDisplayName() {
    CatalogProduct baseProduct = this;
    while (baseProduct.isDerived()) {
      baseProduct = baseProduct.parent.getProduct();
    }
    return ProductCatalog.getInstance().localize(baseProduct.names, false)
        .replaceAll("\\s*\\$BREAK_LINE\\$\\s*", " ");
  }

  public final String getSubtitle() {
    CatalogProduct baseProduct = this;
    while (baseProduct.isDerived()) {
      baseProduct = baseProduct.parent.getProduct();
    }
    return ProductCatalog.getInstance().getDescription(baseProduct);
  }

  /**
   * resolveResource repeats the ancestor walk; this method adds the application's resources and
   * package name.
   */
  public final int getIconId() {
    CatalogProduct entry = this;
    while (entry.isDerived()) {
      entry = entry.parent.getProduct();
    }
    return entry.resolveResource(LaunchApplication.getInstance().getResources(),
        LaunchApplication.getInstance().getPackageName());
  }

  public final int getPosition() {
    return position;
  }

  public final Discount getParent() {
    return parent;
  }

  /**
   * Two-character entries match the locale's language alone, so "pt" matches both pt_BR and pt_PT,
   * while any other entry must equal language_country, such as "pt_BR". Returns false when there
   * is no bestseller list.
   */
  public final boolean matchesLocale(Locale locale) {
    if (bestsellerFor == null) return false;
    String language = locale.getLanguage();
    String country = locale.getCountry();
    for (String langOrLocale : (List<String>) bestsellerFor) {
      if (langOrLocale.length() == 2) {
        if (language.equals(langOrLocale)) {
          return true;
        }
      } else if (langOrLocale.equals(language + "_" + country)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Equality uses only the id, which matches hashCode.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof CatalogProduct && id.equals(((CatalogProduct) o).id);
  }

  @Override
  public int hashCode() {
    return id.hashCode();
  }

  @Override
  public String toString() {
    return id;
  }

  public final void setParent(Discount parent) {
    this.parent = parent;
  }

}
