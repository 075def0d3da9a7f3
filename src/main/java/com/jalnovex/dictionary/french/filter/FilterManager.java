/*
 * Decides which catalog products are enabled by scanning two lists of CardFilter, the main filters
 * and the extra filters. Product queries search main filters first, then extras, and accept a
 * filter only when it contains the product and its own product is recognized. The extra filters
 * alone are also tested against catalog products that have a known type but no lookup result. Such
 * a filter matches when its own product is not recognized and the count of those products lies in
 * its range. Each such call reads the catalog afresh through ProductCatalog.getInstance().
 */
package com.jalnovex.dictionary.french.filter;

import com.jalnovex.dictionary.french.ProductType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class FilterManager {

	private final ArrayList filters;
	private final ArrayList extraFilters;

	public FilterManager(ArrayList filters, ArrayList extraFilters)
    {
		this.filters = filters;
		this.extraFilters = extraFilters;
	}

	/**
	 * Keeps, in collection order, products whose ProductType is not UNKNOWN yet whose lookup
	 * returns null.
	 */
	private static ArrayList collectUnknown(Collection collection) {
		ArrayList list = new ArrayList();
		Iterator iterator = collection.iterator();
		do
        {
			if(!iterator.hasNext())
				break;
			CatalogProduct product = (CatalogProduct)iterator.next();
			ProductType productType = ProductType.of(product);
			if(productType != ProductType.UNKNOWN && productType.lookup(product) == null)
				list.add(product);
		} while(true);
		return list;
	}

	/**
	 * Same test as getEnabledFilters but stops at the first hit, so it is true exactly when that
	 * method would return a non-empty list.
	 */
	public final boolean hasUnknownMatch() {
        ArrayList unknownList = collectUnknown(ProductCatalog.getInstance().getProducts());
		for(Iterator iterator = extraFilters.iterator(); iterator.hasNext();) {
			CardFilter cardFilter = (CardFilter) iterator.next();
			if(cardFilter.countInRange(unknownList) && !cardFilter.product.isRecognized())
				return true;
		}

		return false;
	}

	/**
	 * Null products and collections are rejected before any scan, so they are never reported as
	 * enabled.
	 */
	public final boolean matchesEnabled(CatalogProduct product) {
		if(product == null || product.isCollection())
			return false;
		ArrayList list = new ArrayList(filters);
		list.addAll(extraFilters);
		Iterator iterator = list.iterator();
		do {
			if(!iterator.hasNext())
				break;
			CardFilter cardFilter = (CardFilter)iterator.next();
			if(cardFilter.contains(product) && cardFilter.product.isRecognized())
				return true;
		} while(true);
		return false;
	}

	public final ArrayList getEnabledFilters() {
		ArrayList list = new ArrayList();
		Iterator iterator = extraFilters.iterator();
		ArrayList arrayList = FilterManager.collectUnknown(ProductCatalog.getInstance().getProducts());
		do {
			if(!iterator.hasNext())
				break;
			CardFilter cardFilter = (CardFilter)iterator.next();
			if(cardFilter.countInRange(arrayList) && !cardFilter.product.isRecognized()) {
				list.add(cardFilter.product);
			}
		} while(true);
		return list;
	}

	/**
	 * Unlike matchesEnabled there is no null or collection check; the result keeps main filters
	 * before extras, and a filter present in both lists appears twice.
	 */
	public final ArrayList getActiveFilters(CatalogProduct product) {
		ArrayList arrayList = new ArrayList(filters);
		arrayList.addAll(extraFilters);
		ArrayList list = new ArrayList();
        Iterator iterator = arrayList.iterator();
		do {
			if(!iterator.hasNext())
				break;
			CardFilter cardFilter = (CardFilter)iterator.next();
			if(cardFilter.contains(product) && cardFilter.product.isRecognized())
				list.add(cardFilter);
		} while(true);
		return list;
	}

	/**
	 * Matches on the filter's own product with equals, not on set membership; the first hit in
	 * main-then-extra order wins, null if none.
	 */
	public final CardFilter findFilterFor(CatalogProduct product) {
		ArrayList list = new ArrayList(filters);
        list.addAll(extraFilters);
		Iterator iterator = list.iterator();
		do {
			if(!iterator.hasNext())
				break;
			CardFilter cardFilter = (CardFilter)iterator.next();
			if(cardFilter.product.equals(product))
				return cardFilter;
		} while(true);
		return null;
	}
}
