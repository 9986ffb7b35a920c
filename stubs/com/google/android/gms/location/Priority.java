// Stand-in for play-services-location's Priority (the location service is a device not available here).
package com.google.android.gms.location;

public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {}
}
