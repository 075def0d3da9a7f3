package com.jalnovex.dictionary.french;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A promotional trial read from the catalog's "promo" object: "duration" days for the product ids
 * of "products", between startDate and endDate as the subclass works them out.
 */
abstract class Trial {
    Calendar startDate;
    Calendar endDate;
    final int durationDays;
    final List<String> productIds = new ArrayList<>();

    Trial(final JSONObject json) throws JSONException {
        durationDays = json.getInt("duration");
        JSONArray products = json.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            productIds.add(products.getString(i));
        }
        parseTrial(json);
    }

    protected abstract void parseTrial(JSONObject json) throws JSONException;

    /** Works the dates out again; only a trial with a stored end date changes. */
    protected void computeDates() {
    }
}
