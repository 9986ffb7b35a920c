// Stand-in for Firebase Analytics (a service not reachable here): records its settings.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public boolean collectionEnabled;
    public long sessionTimeoutMillis = 1800000L;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }

    /** Sets the session timeout in milliseconds. */
    public void setSessionTimeoutDuration(long millis) { sessionTimeoutMillis = millis; }
}
