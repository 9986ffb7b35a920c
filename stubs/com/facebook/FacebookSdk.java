// Stand-in for the Facebook SDK's FacebookSdk (a sign-in service not used here): records the app id
// and the initialising context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationId;
    private static Context applicationContext;

    private FacebookSdk() {}

    /** Sets the application id. */
    public static void setApplicationId(String appId) { applicationId = appId; }

    /** Initialises the SDK. */
    public static void sdkInitialize(Context context) { applicationContext = context.getApplicationContext(); }

    public static String getApplicationId() { return applicationId; }

    public static boolean isInitialized() { return applicationContext != null; }
}
