/*
 * Reads a product's ivs_id from its generic vars, returning null when the key is missing or holds
 * the literal string "null".
 */
package com.jalnovex.dictionary.french.catalog;

public enum IvsIdFeature
{
    IVS_ID("ivs_id");

    private final String key;

    private IvsIdFeature(String key) {
		this.key = key;
	}

    public static String getIvsId(CatalogProduct product) {
        String ivs_id = null;
        if (!"null".equals(ivs_id = product.getGenericVars().optString(IVS_ID.key, null)))
            return ivs_id;
        return null;
    }
}
