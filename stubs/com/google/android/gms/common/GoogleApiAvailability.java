// Stand-in for play-services-base's GoogleApiAvailability (not on the classpath): the device's Play
// services state, ConnectionResult.SUCCESS unless a test sets another with setResult.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private static volatile int result = ConnectionResult.SUCCESS;

    public static GoogleApiAvailability getInstance() { return INSTANCE; }

    public int isGooglePlayServicesAvailable(Context context) { return result; }

    public static void setResult(int connectionResult) { result = connectionResult; }
}
