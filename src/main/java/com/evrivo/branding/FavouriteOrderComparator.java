package com.evrivo.branding;

import com.jalnovex.dictionary.french.catalog.ProductBase;

import java.util.Comparator;
import java.util.List;

/**
 * Orders product bases by the position of their ids in the given list.
 */
final class FavouriteOrderComparator implements Comparator {
	
	final Oald9Branding branding;
	final List order;

	FavouriteOrderComparator(Oald9Branding branding, List list) {
		this.branding = branding;
		order = list;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		ProductBase p1 = (ProductBase) lhs;
		ProductBase p2 = (ProductBase) rhs;
		// Lower list position sorts first; an id missing from the list gets -1 and sorts before
		// every listed id.
		int i = order.indexOf(p1.getId());
		int j = order.indexOf(p2.getId());
		return i - j;
	}
}
