/*
 * Wordform product read from JSON whose language is its "to_lang" value. Its variant is "full"
 * only when the base product's content list contains both "always_full_base" and
 * "download_to_assets", and "promo" otherwise.
 */
package com.jalnovex.dictionary.french.catalog;

import org.json.JSONObject;

final class WordformPackage extends ProductBase
{
	private final String toLanguage;
	private final boolean fullBase;

	WordformPackage(CatalogProduct baseProduct, JSONObject jsonObject)
	{
		super(jsonObject, BaseType.WORDFORM, false);
		toLanguage = jsonObject.optString("to_lang");
		fullBase = ProductFeature.CONTENT.containsContent(baseProduct.getGenericData(), 
				"always_full_base", "download_to_assets");
	}
	
	@Override
	public final String getLanguage()
	{
		return toLanguage;
	}
	
	@Override
	public final String getVariant()
	{
		return fullBase ? "full" : "promo";
	}
}
