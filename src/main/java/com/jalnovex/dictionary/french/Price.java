/*
 * Holds a price as display text, numeric amount and currency, built from JSON, from explicit
 * values or by splitting a display string. toString writes the same three keys that fromJson reads
 * back. Empty or malformed JSON falls back to FREE rather than throwing.
 */
package com.jalnovex.dictionary.french;

import android.text.TextUtils;
import android.util.Log;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public final class Price
{
    /**
     * Built through fromDisplay when the class loads, so its amount comes from parsePrice on the
     * text "0.0".
     */
    public static final Price FREE = fromDisplay("0.0");

    public final String display;
    public final String currency;
    public final double price;

    private Price(String display, double price, String currency)
    {
        this.display = display;
        this.price = price;
        this.currency = currency;
    }

    /**
     * Tries the extracted digit string first; if that fails, it parses the whole display text with
     * the default locale's currency format, and finally settles on 0.0.
     */
    private static double parsePrice(String price, String display)
    {
        double price1;
        try
        {
            price1 = Double.parseDouble(price);
        }
        catch (Exception e)
        {
            try
            {
                price1 = NumberFormat.getCurrencyInstance().parse(display).doubleValue();
            }
            catch (Exception e1)
            {
                price1 = 0.0;
            }
        }
        return price1;
    }

    public static Price fromJson(String json)
    {
        // Null or empty input counts as free.
        if (TextUtils.isEmpty(json))
            return FREE;

        Price p;
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            String display = jsonObject.getString("display");
            double price = jsonObject.getDouble("price");
            String cur = jsonObject.getString("currency");
            p = new Price(display, price, cur);
        }
        catch (JSONException e)
        {
            // A missing key or a non-numeric price both raise JSONException and end up here.
            Log.w("shdd", "price parse error: " + json);
            p = FREE;
        }
        return p;
    }

    public static Price create(String display, double price, String cur)
    {
        // The display text is parsed only when the currency is empty and the amount is NaN;
        // otherwise the given values are kept as they are, even a NaN amount paired with a
        // currency.
        return TextUtils.isEmpty(cur) && Double.isNaN(price)
                ? fromDisplay(display)
                : new Price(display, price, cur);
    }

    // Splits a display string into its digits and its currency symbol, skipping separators
    private static Price fromDisplay(String display)
    {
        int l = display.length();
        String price = "";
        String cur = "";
        for (int i = 0; i < l; i++)
        {
            Character c = display.charAt(i);
            if (Character.isDigit(c))
            {
                price += c;
            }
            else if ("\u066b\u066c'\u00a0./,:\u200e\u200f \u2019".indexOf(c) == -1)
            {
                cur += c;
            }
        }

        return new Price(display, parsePrice(price, display), cur.trim());
    }

    @Override
    public final String toString()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("display", display);
            json.put("currency", currency);
            json.put("price", price);
        }
        catch (JSONException e)
        {
            // JSONObject.put rejects a NaN or infinite price, and then only the display text is
            // returned.
            return display;
        }
        return json.toString();
    }
}
