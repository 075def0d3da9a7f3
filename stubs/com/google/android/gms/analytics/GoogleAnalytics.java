// Stand-in for Google Analytics (a tracking service; not served whole by the registries here).
// Trackers made here keep their hits inside the app: nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();
    private boolean autoActivityReports;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** One tracker per tracking id. */
    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }

    public void enableAutoActivityReports(Application application) {
        autoActivityReports = true;
    }
}
