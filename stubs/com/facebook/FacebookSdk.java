// Stand-in for the Facebook SDK's FacebookSdk (a sign-in service not used here): records the app id
// (X) and the initialising context (O).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationId;
    private static Context applicationContext;

    private FacebookSdk() {}

    /** Sets the application id. */
    public static void X(String appId) { applicationId = appId; }

    /** Initialises the SDK. */
    public static void O(Context context) { applicationContext = context.getApplicationContext(); }

    public static String getApplicationId() { return applicationId; }

    public static boolean isInitialized() { return applicationContext != null; }
}
