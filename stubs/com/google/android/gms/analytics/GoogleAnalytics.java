// Stand-in for Google Analytics (a service not reachable here): hands out Trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** A tracker configured from an XML resource. */
    public Tracker newTracker(int configResId) { return new Tracker(); }
}
