package com.evrivo.analytics;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The two trackers: app usage and purchases. Each one's tracking id is the string resource named
 * by idName; an app that ships none has no such tracker configured.
 */
enum TrackerType {
    APP("ga_tracking_id_app"),
    PURCHASES("ga_tracking_id_purchases");

    private final String idName;

    TrackerType(String idName) {
        this.idName = idName;
    }

    private String getTrackingId(Context context) {
        int id = context.getResources().getIdentifier(idName, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * The number of tracking ids configured for this type: 1 when the resource holds one, else 0.
     */
    int getCount(Context context) {
        return getTrackingId(context).length() > 0 ? 1 : 0;
    }

    Tracker getTracker(Application application, GoogleAnalytics analytics) {
        return analytics.newTracker(getTrackingId(application));
    }
}
