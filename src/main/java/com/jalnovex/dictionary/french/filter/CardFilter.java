/*
 * Holds one catalog product, a set of related products and a count range, and answers membership
 * questions against that set. It checks direct containment, whether any member's langFrom or
 * langTo equals a name, whether a member links two names in either order, and whether the number
 * of given products that belong to the set lies within the range. FilterManager reads the product
 * field and calls contains and countInRange.
 */
package com.jalnovex.dictionary.french.filter;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class CardFilter {

	public final CatalogProduct product;
	
	public final Set products;

    private IntRange range;

	public CardFilter(CatalogProduct product, Set productSet, IntRange range) {
		this.product = product;
		this.products = productSet;
        this.range = range;
	}

	public final boolean contains(CatalogProduct product) {
		return products.contains(product);
	}

	public final boolean matchesAnyName(String name) {
		Iterator iterator = products.iterator();
		while(iterator.hasNext()) {
			CatalogProduct product = (CatalogProduct)iterator.next();
			if(name.equals(product.langFrom) || name.equals(product.langTo))
				return true;
		}
		return false;
	}

	/**
	 * Order of the two names does not matter: ("A", "B") matches a product with langFrom "B" and
	 * langTo "A" as well as the reverse.
	 */
	public final boolean matchesNamePair(String name1, String name2)
    {
		Iterator iterator = products.iterator();
		while(iterator.hasNext()) {
			CatalogProduct product = (CatalogProduct)iterator.next();
			if(
                    name1.equals(product.langFrom) && name2.equals(product.langTo) ||
                    name1.equals(product.langTo) && name2.equals(product.langFrom))
				return true;
		}
		return false;
	}

    /**
     * Both bounds are inclusive: with range (2, 3), three matching products give true and four
     * give false; a product listed twice counts twice.
     */
    public final boolean countInRange(ArrayList products) {
        ArrayList list = new ArrayList();
		Iterator iterator = products.iterator();
		while(iterator.hasNext()) {
			CatalogProduct product = (CatalogProduct)iterator.next();
			if(this.products.contains(product))
				list.add(product);
		}
		int count = list.size();
        return count >= range.min && count <= range.max;
    }
}
