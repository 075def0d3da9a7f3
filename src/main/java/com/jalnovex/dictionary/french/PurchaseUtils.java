/*
 * Static helpers that turn billing-library data into what the app uses. Store errors become
 * message string resources, and billing products become PurchaseResult objects or are filtered by
 * type. A product id can also be resolved to its purchase token. None of the helpers keeps state
 * between calls.
 */
package com.jalnovex.dictionary.french;

import com.torvibex.vending.PurchaseResult;
import com.torvibex.vending.store.core.StoreError;
import com.torvibex.vending.billing.model.BillingProduct;

import com.evrivo.core.CustomOfferTypeEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class PurchaseUtils
{

    /**
     * Any error without a case here throws IllegalArgumentException, and a null error throws
     * NullPointerException, so new StoreError values need a case.
     */
    public static int getErrorMessageId(StoreError billingerror)
    {
        int i;
        // Several errors share one message: package and binding problems map to one string,
        // payment failures to a second, and lookup or undefined failures to a third.
        switch (billingerror)
        {
        default:
            throw new IllegalArgumentException();

        case ALREADY_PURCHASED:
            i = R.string.iap_error_already_purchased;
            break;

        case INVALID_IAP_PACKAGE:
        case NOTFOUND_IAP_PACKAGE:
        case UPDATE_IAP_PACKAGE:
        case INIT_IAP_FAIL:
        case BIND_FAIL:
            i = R.string.iap_error_iap_package;
            break;

        case PAYMENT_FAILED:
        case PAYMENT_NO_DATA_IAP:
        case PAYMENT_VERIFY_FAILED:
            i = R.string.iap_error_payment_failed;
            break;

        case AUTHENTICATION_UNDEFINED:
            i = R.string.iap_error_authentication_getpurchased_getavaliable;
            break;

        case GET_PURCHASED_FAIL:
        case GET_AVALIABLE_FAIL:
        case PRODUCT_DOES_NOT_EXIST:
        case UNDEFINED:
            i = R.string.iap_error_undefined_or_product_does_not_exist;
            break;
        }
        return i;
    }

    /**
     * Returns the token of the first product whose id equals s ignoring case, or null when none
     * matches; any exception, such as from a null collection or a product with a null id, also
     * yields null.
     */
    public static String findTokenByProduct(Collection collection, String s)
    {
        try
        {
            Iterator iterator = collection.iterator();
            BillingProduct billingproduct;
            do
            {
                if (!iterator.hasNext())
                {
                    return null;
                }
                billingproduct = (BillingProduct)iterator.next();
            } while (!billingproduct.getProductId().equalsIgnoreCase(s));
            String s1 = billingproduct.getToken();
            return s1;
        }
        catch (Exception exception) { }
        return null;
    }

    /**
     * Wraps each BillingProduct in a PurchaseResult. Three slots get fixed literal strings and the
     * product id fills two slots.
     */
    public static ArrayList toPurchases(Collection collection)
    {
        ArrayList arraylist;
        arraylist = new ArrayList();
        BillingProduct purchase;
        // Each pass assigns purchase in the loop body and then adds its wrapper in the update
        // clause, so input order is kept and an empty collection gives an empty list.
        for (Iterator iterator = collection.iterator(); iterator.hasNext(); arraylist.add(new PurchaseResult(purchase.getOrderId(), "package.name", purchase.getProductId(), purchase.getPurchaseTime(), "0", purchase.getProductId(), "purchaseToken")))
            purchase = (BillingProduct)iterator.next();

        return arraylist;
    }

    // Debug and test builds keep only the OEM products, all other builds drop them.
    public static ArrayList filterOemPurchases(Collection collection)
    {
        // The flag is true in a debuggable build, and otherwise only when
        // CustomOfferTypeEnum.current is TEST; it decides which side of the oem split is kept.
        boolean flag;
        if (!AppUtils.isDebuggable())
        {
            CustomOfferTypeEnum customoffertypeenum = CustomOfferTypeEnum.current;
            CustomOfferTypeEnum customoffertypeenum1 = CustomOfferTypeEnum.TEST;
            if (customoffertypeenum != customoffertypeenum1)
                flag = false;
            else
                flag = true;
        } else
        {
            flag = true;
        }
        // This is only an initial capacity: 10 products give 7, and the list grows if more
        // products pass the filter.
        ArrayList arraylist = new ArrayList(2 + collection.size() / 2);
        Iterator iterator = collection.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            BillingProduct billingproduct = (BillingProduct)iterator.next();
            // The type test ignores case, so "OEM" and "oem" both count.
            if ("oem".equalsIgnoreCase(billingproduct.getType()))
            {
                if (flag)
                    arraylist.add(billingproduct);
            } else
            if (!flag)
                arraylist.add(billingproduct);
        } while (true);
        return arraylist;
    }
}
