// Stand-in for a Google Analytics tracker (a tracking service): it keeps the values set on it and
// the hits it is given in memory, and sends nothing out of the app.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
    private final String trackingId;
    private final Map<String, String> values = new HashMap<String, String>();
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** A value kept for every later hit. */
    public void set(String key, String value) {
        values.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /** Records the hit, with the tracker's values, in memory. */
    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<String, String>(values);
        all.putAll(hit);
        synchronized (hits) {
            hits.add(all);
        }
        Log.v("analytics", trackingId + " " + all);
    }
}
