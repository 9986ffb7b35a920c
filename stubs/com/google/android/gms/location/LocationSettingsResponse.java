// Stand-in for play-services-location's LocationSettingsResponse: the answer when the settings are satisfied.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
}
