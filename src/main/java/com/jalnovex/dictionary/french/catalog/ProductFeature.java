/*
 * Names the feature keys read from the catalog-wide generic data and from each product's generic
 * data, and provides static readers for them. For package name, prc id and old bases, the
 * product's value is returned unless the catalog-wide value is the literal string "null", which
 * switches the feature off. The morphology flags prefer the catalog array over the product's, and
 * the demo full-text-search flags combine both levels. parseBoughtEntries turns "fullpack"
 * descriptors into CardFilter objects that link a pack to the products it covers.
 */
package com.jalnovex.dictionary.french.catalog;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.filter.CardFilter;
import com.jalnovex.dictionary.french.filter.IntRange;
import com.evrivo.analytics.CommerceTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum ProductFeature {
	GOOGLE_ANALYTICS_ADJUSTMENT("google_analytics_adjustment"),
	STANDALONE_PACKAGE_NAME("standalonePackageName"),
	PRC_ID("prc_id"),
	OLD_BASES_NAME("old_sound_ids"),
	OLD_BASES_PRCS("old_base_prcs"),
	HIDE_MORPHOLOGY_FEATURES("hideMorphologyFeatures"),
	PROMO("promo"),
	DEMO_FTS("demo_fts"),
	PROMISE_FTS_IN_DEMO("promiseFTSinDemo"),
	IVS("ivs"),
	PACK("fullpack"),
	DISCOUNT("discount"),
	CONTENT("content");

	public final String key;

	private ProductFeature(String key) {
		this.key = key;
	}

	/**
	 * Returns null when the catalog-wide value is "null", or when the product's value is missing
	 * or "null".
	 */
	public static String getStandalonePackageName(CatalogProduct entry) {
		String pkgName = null;
		if (!"null".equals(ProductCatalog.getInstance().getGenericData().optString(STANDALONE_PACKAGE_NAME.key, null)))
			if (!"null".equals((pkgName = entry.getGenericData().optString(STANDALONE_PACKAGE_NAME.key, null))))
				return pkgName;
		return null;
	}
	
	public static ArrayList parseBoughtEntries(LinkedList boughtPacks, boolean removedFromSale, ProductCatalog catalog) {
		ArrayList boughtEntries = new ArrayList(boughtPacks.size());
		// A descriptor is a count or range, the word "bought", then comma-separated ids. Example:
		// "1-3 bought 101, 102" gives group 1 "1-3", hence IntRange(1, 3), and group 4 " 101,
		// 102", which is trimmed and split into ids 101 and 102. "2 bought 7" gives IntRange(2)
		// with id 7.
		Pattern pattern = Pattern.compile("((\\d+-\\d+)|(\\d+)){1}\\s*bought((\\s*,*\\s*\\d+)+)");
		for (CatalogProduct entry : (LinkedList<CatalogProduct>) boughtPacks) {
			HashSet contains = new HashSet();
			// Only packs whose removedFromSale equals the flag are parsed, so packs on sale and
			// withdrawn packs are gathered by separate calls.
			if (removedFromSale == entry.removedFromSale) {
				Matcher matcher = pattern.matcher(entry.getGenericData().optString(PACK.key, null));
				// A descriptor that does not match throws IllegalStateException and ends the whole
				// parse, not just this pack.
				if (matcher.find()) {
					IntRange range;
					String group = matcher.group(1);
					if (group.matches("\\d+"))
						range = new IntRange(Integer.parseInt(group));
					else {
						int start = Integer.parseInt(group.substring(0, group.indexOf('-')));
						int end = Integer.parseInt(group.substring(group.indexOf('-') + 1, group.length()));
						range = new IntRange(start, end);
					}
					for (String m : matcher.group(4).trim().split(",")) {
						// The set collapses repeated ids into one entry before the CardFilter is
						// built.
						contains.add(catalog.findProduct(m.trim()));
					}
					boughtEntries.add(new CardFilter(entry, contains, range));
				} else
					throw new IllegalStateException();
			}
		}
		return boughtEntries;
	}
	
	public static boolean isIvsEnabled() {
		String ivs = ProductCatalog.getInstance().getGenericData().optString(IVS.key, null);
		// Only these two exact values turn IVS on; a missing or any other value means off.
		return "on".equals(ivs) || "on_partialy".equals(ivs);
	}
	
	public static String getPrcId(CatalogProduct product) {
		String prcId = null;
		if (!"null".equals(ProductCatalog.getInstance().getGenericData().optString(PRC_ID.key, null)))
			if (!"null".equals(prcId = product.getGenericData().optString(PRC_ID.key, null)))
				return prcId;
		return null;
	}
	
	public static EnumSet getGoogleAnalyticsAdjustments() {
		// Without app usage, only DEFAULT is returned; otherwise the catalog's JSON array of keys
		// is mapped through StartupScreen.fromKey, so unknown keys become DEFAULT.
		if (!CommerceTracker.hasAppUsage()) 
        	return EnumSet.of(StartupScreen.DEFAULT);
        String adjustments = ProductCatalog.getInstance().getGenericData().optString(GOOGLE_ANALYTICS_ADJUSTMENT.key, null);
        ArrayList result = new ArrayList();
        try {
        	JSONArray arr = new JSONArray(adjustments);
			for (int i = 0; i < arr.length(); i++) 
				result.add(StartupScreen.fromKey(arr.getString(i)));
		} catch (Exception e) {
			// Any exception while parsing the array gives an empty set rather than DEFAULT.
			return EnumSet.noneOf(StartupScreen.class);
		}
        // EnumSet.copyOf cannot take an empty collection
        if (result.isEmpty())
        	return EnumSet.noneOf(StartupScreen.class);
        return EnumSet.copyOf(result);
	}
	
	public static String getOldBasesName(CatalogProduct product) {
		String oldBasesName = null;
		if (!"null".equals(ProductCatalog.getInstance().getGenericData().optString(OLD_BASES_NAME.key, null)))
			if (!"null".equals(oldBasesName = product.getGenericData().optString(OLD_BASES_NAME.key, null)))
				return oldBasesName;
		return null;
	}
	
	public static String getOldBasesPrcs(CatalogProduct product) {
		String oldBasesPrcs = null;
		if (!"null".equals(ProductCatalog.getInstance().getGenericData().optString(OLD_BASES_PRCS.key, null)))
			if (!"null".equals(oldBasesPrcs = product.getGenericData().optString(OLD_BASES_PRCS.key, null)))
				return oldBasesPrcs;
		return null;
	}
	
	/**
	 * The catalog-wide array wins whenever it exists, even if the product's array hides more; e.g.
	 * catalog ["tables"] with product ["all"] still shows morphology.
	 */
	public static boolean shouldShowMorphology(CatalogProduct product) {
		JSONArray jsonArray = ProductCatalog.getInstance().getGenericData().optJSONArray(HIDE_MORPHOLOGY_FEATURES.key);
		if (jsonArray != null)
			return !AppUtils.containsString("all", jsonArray);
		else {
			jsonArray = product.getGenericData().optJSONArray(HIDE_MORPHOLOGY_FEATURES.key);
			if (jsonArray != null)
				return !AppUtils.containsString("all", jsonArray);
		}
		return true;
	}
	
	/**
	 * Tables need morphology shown and "tables" absent from the deciding array, catalog first;
	 * "all" therefore hides both.
	 */
	public static boolean shouldShowTables(CatalogProduct product) {
		if (shouldShowMorphology(product)) {
			JSONArray jsonArray = ProductCatalog.getInstance().getGenericData().optJSONArray(HIDE_MORPHOLOGY_FEATURES.key);
			if (jsonArray != null)
				return !AppUtils.containsString("tables", jsonArray);
			else {
				jsonArray = product.getGenericData().optJSONArray(HIDE_MORPHOLOGY_FEATURES.key);
				if (jsonArray != null)
					return !AppUtils.containsString("tables", jsonArray);
				else
					return true;
			}
		}
		return false;
	}
	
	public static boolean isDemoFtsAllowed(CatalogProduct product) {
		String demoFts = ProductCatalog.getInstance().getGenericData().optString(DEMO_FTS.key, null);
		String _demoFts = product.getGenericData().optString(DEMO_FTS.key, null);
		// Allowed when neither level sets demo_fts or either level says "allow"; e.g. catalog
		// "promise" with no product value gives false.
		return (demoFts == null && _demoFts == null) || "allow".equals(demoFts) || "allow".equals(_demoFts);
	}
	public static boolean isPromiseFtsInDemo(CatalogProduct product) {
		// "promise" in demo_fts at either level wins outright; otherwise a promiseFTSinDemo key is
		// checked at catalog level first, then product level, and must read "true".
		if ("promise".equals(ProductCatalog.getInstance().getGenericData().optString(DEMO_FTS.key, null)) || "promise".equals(product.getGenericData().optString(DEMO_FTS.key, null)))
			return true;
		if (ProductCatalog.getInstance().getGenericData().has(PROMISE_FTS_IN_DEMO.key))
			return "true".equals(ProductCatalog.getInstance().getGenericData().optString(PROMISE_FTS_IN_DEMO.key, null));
		if (product.getGenericData().has(PROMISE_FTS_IN_DEMO.key))
			return "true".equals(product.getGenericData().optString(PROMISE_FTS_IN_DEMO.key, null));
		return false;
	}
	
	/**
	 * Only CONTENT is handled; other constants return false. The array is joined with NUL
	 * separators, quotes are removed and the result is split, giving plain strings. The method is
	 * true only when every requested value is among them, and true for no requested values if the
	 * key exists.
	 */
	public boolean containsContent(JSONObject json, String ... contains) {
		if (!json.has(key)) return false;
		try {
			switch (this) {
			case CONTENT:
				JSONArray jada = json.optJSONArray(key);
				String join = jada.join("\0").replaceAll("\"", "");
				String[] split = join.split("\0");
				return Arrays.asList(split).containsAll(Arrays.asList(contains));
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
