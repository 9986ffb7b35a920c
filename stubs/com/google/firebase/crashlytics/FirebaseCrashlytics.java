// Stand-in for Firebase Crashlytics (a service not reachable here): records the user id and custom keys.
package com.google.firebase.crashlytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    public final Map<String, Object> customKeys = new ConcurrentHashMap<>();
    public boolean collectionEnabled;
    public String userId;

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void setCrashlyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }

    public void setCustomKey(String key, int value) { customKeys.put(key, value); }

    /** Sets the user id. */
    public void setUserId(String id) { userId = id; }
}
