/*
 * Categories a catalog list can be filtered by, each with a string key; fromKey maps a key back
 * and returns ALL for unknown or null keys.
 */
package com.jalnovex.dictionary.french.catalog;

public enum FilterCategory
{
    ALL("all"),
    VERBTABELLEN("verb"),
    AEB("aeb"),
    GRAMMATIK("grammatik"),
    BUYED("buyed"),
    NEWED("new"),
    BESTSELLERED("bestsellers"),
    DISCOUNTED("discount");

    public final String key;

    private FilterCategory(String key) {
		this.key = key;
	}

	public static FilterCategory fromKey(String key) {
		for (FilterCategory e : FilterCategory.values()) 
			if (e.key.equals(key)) 
				return e;
		return ALL;
	}
}
