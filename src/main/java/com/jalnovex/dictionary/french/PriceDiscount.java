/*
 * Works out a discount percent from two prices; it stays 0 when they match, when either is zero,
 * or when the first is under 1% of the second.
 */
package com.jalnovex.dictionary.french;

public final class PriceDiscount
{
    public final int discountPercent;
    public final Price listPrice;
    public final Price salePrice;

    public PriceDiscount(Price l, Price s)
    {
        listPrice = l;
        salePrice = s;
        if (l.price != s.price && l.price != 0.0 && s.price != 0.0 && !(l.price / s.price * 100.0 < 1.0))
        {
            // Example: 7.99 against 10.0 gives a ratio of 79.9, so dp is 20.1 and the result is
            // 20.
            double dp = 100.0 - l.price / s.price * 100.0;
            // rounded down to a multiple of five
            discountPercent = (int) (dp - dp % 5.0);
        }
        else
        {
            discountPercent = 0;
        }
    }
}
