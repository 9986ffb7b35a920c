// Stand-in for play-services-location's LocationServices.
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {
    private LocationServices() {}

    /**
     * Only the Activity overload; play-services also takes a Context.
     */
    public static SettingsClient getSettingsClient(Activity activity) { return new SettingsClient(activity); }
}
