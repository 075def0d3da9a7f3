/*
 * Holds the two ids from a discount rule in match order: the product to receive the discount, then
 * the product that must be bought.
 */
package com.jalnovex.dictionary.french.catalog;

public final class DiscountRule {

    String firstId;

    String secondId;

    public DiscountRule(String firstId, String secondId) {
        super();
        this.firstId = firstId;
        this.secondId = secondId;
    }
}
