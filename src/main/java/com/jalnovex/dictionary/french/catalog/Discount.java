/*
 * Links a discount-bearing market product to the catalog products that its rule names. attach
 * reads an "N if-bought M" rule from the market product's generic data and finds the products with
 * ids N and M. It then sets a Discount as the parent of product N, recording the market product
 * and product M as the target. The discount's price and availability are then answered from those
 * two products.
 */
package com.jalnovex.dictionary.french.catalog;

import com.jalnovex.dictionary.french.PriceDiscount;
import com.jalnovex.dictionary.french.ProductType;
import com.evrivo.branding.BrandingConfig;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class Discount {

    private CatalogProduct product;

    private DiscountRule discount;

    private CatalogProduct target;

    private Discount(CatalogProduct product, DiscountRule discount, CatalogProduct target) {
        this.product = product;
        this.discount = discount;
        this.target = target;
    }

    /**
     * Example: "30 if-bought 12" gives firstId "30" and secondId "12". Because find() is used, the
     * first match anywhere in the string counts. A missing key yields "", which does not match, so
     * it lands in the catch block, prints, and returns null, the same as any other failure.
     */
    private static DiscountRule parseDiscount(JSONObject genericData) {
        try {
            String source = genericData.optString(ProductFeature.DISCOUNT.key);
            Matcher matcher = Pattern.compile("(\\d+){1}\\s*if-bought\\s*(\\d+){1}").matcher(source);
            if (!matcher.find())
                throw new IllegalStateException("Invalid discount data formatting in GenericData");

            return new DiscountRule(matcher.group(1), matcher.group(2));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Nothing is attached unless the rule parses and both ids are found in baseProducts, with the
     * first equal id winning each search. The Discount is set on the first-id product and points
     * at the second-id product.
     */
    public static void attach(ArrayList baseProducts, CatalogProduct product) {
        DiscountRule rule = parseDiscount(product.getGenericData());
        if (rule != null) {
            //Search product containing this discount
            CatalogProduct discountTarget = null;
            for (Object otherObject : baseProducts) {
                CatalogProduct otherProduct = (CatalogProduct) otherObject;
                if (otherProduct.id.equals(rule.firstId)) {
                    discountTarget = otherProduct;
                    break;
                }
            }
            //Search product containing reference
            CatalogProduct discountedProduct = null;
            for (Object otherObject : baseProducts) {
                CatalogProduct otherProduct = (CatalogProduct) otherObject;
                if (otherProduct.id.equals(rule.secondId)) {
                    discountedProduct = otherProduct;
                    break;
                }
            }
            if (discountTarget != null && discountedProduct != null) {
                discountTarget.setParent(new Discount(product, rule, discountedProduct));
            }
        }
    }

    /**
     * Pairs the market product's list price with the list price of the given referential discount,
     * in that order. The argument's other fields are not read.
     */
    public final PriceDiscount applyPrice(PriceDiscount referentialDiscount) {
        PriceDiscount priceDiscount = ProductType.getPriceDiscount(product);
        return new PriceDiscount(priceDiscount.listPrice, referentialDiscount.listPrice);
    }

    /**
     * If the rule names the same id twice, so the target is the first-id product, availability
     * follows BrandingConfig for the market product's id. Otherwise the target's ProductType must
     * be IN_APP or MARKET.
     */
    public final boolean isAvailable() {
        if (discount.firstId.equals(target.id))
            return BrandingConfig.getInstance().isEnabledFor(product.id);
        else
            return EnumSet.of(ProductType.IN_APP, ProductType.MARKET).contains(ProductType.of(target));
    }

    public final CatalogProduct getProduct() {
        return product;
    }
}
