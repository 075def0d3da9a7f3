/*
 * Orders entitlements by expiration date, latest first, and treats a missing date as the latest
 * possible.
 */
package com.jalnovex.dictionary.french.ivsauth;

import com.torvibex.component.ivs.model.Entitlement;

import java.util.Comparator;

/**
 * Compare product entitlement expiration dates, latest first.
 */
final class ProductExpiryComparator implements Comparator {
	@Override
	public final int compare(Object a, Object b) {
		Entitlement ca = (Entitlement) a;
		Entitlement cb = (Entitlement) b;
		Long expA = ca.getExpirationDate() == null ? Long.MAX_VALUE : ca.getExpirationDate();
		Long expB = cb.getExpirationDate() == null ? Long.MAX_VALUE : cb.getExpirationDate();

		// Reversed operands give descending order: a=100 and b=200 returns 1, so b sorts first.
		return expB.compareTo(expA);
	}
}
