/*
 * Tests the app's handling of server failures by making three backend endpoints throw before any
 * test runs, so every test in the class sees them fail. Each test waits for an error report filed
 * under a screen name and then checks what the user is left with: a retry flag, a toast, or a map
 * picker that stays open until a search.
 */
package com.peltebex.peltebex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.AppTest;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.backend.Backend;
import com.peltebex.peltebex.pelteBex;
import com.peltebex.peltebex.ui.MapActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** When the server fails: the failed calls are marked and reported to mobile_app_errors.php. */
public class HomeServerErrorsTest extends AppTest {

    /**
     * Runs once before the tests, so the failing handlers are in place before the start-up push
     * registration and the screens' first calls; each throws a Backend.Failure whose code and
     * reason are later compared against.
     */
    @BeforeClass
    public static void endpointsDown() {
        backend.on("pusshy_id_add.php", r -> {
            throw new Backend.Failure(503, "Service Unavailable");
        });
        backend.on("pub_mobile_ad_v2.php", r -> {
            throw new Backend.Failure(500, "Internal Server Error");
        });
        backend.on("pub_list_of_township_lat_long.php", r -> {
            throw new Backend.Failure(500, "Internal Server Error");
        });
    }

    /**
     * Polls the error_reports table for a row whose screenName matches exactly, then looks it up
     * again to return it.
     */
    static JsonObject report(String screen) throws InterruptedException {
        idleUntil(() -> backend.store.find("error_reports", "screenName", screen) != null);
        return backend.store.find("error_reports", "screenName", screen);
    }

    // A failed registration is retried on the next start, and reported
    @Test
    public void aFailedPushRegistrationIsMarkedForRetryAndReported() throws Exception {
        // Waiting for the flag first means the report lookup runs after the 503 has been handled.
        idleUntil(() -> "no".equals(pelteBex.prefs.getString("isPushyRegister")));
        JsonObject report = report("pelteBex : doInBackground");
        assertEquals("503", report.get("errorStatus").getAsString());
        assertEquals("5.8.1", report.get("appVersion").getAsString());
    }

    // A failed call of the home screen is shown and reported with its screen
    @Test
    public void aFailedHomeCallIsToastedAndReported() throws Exception {
        HomeJobsTest.home(new Intent());
        JsonObject report = report("Home Page : Mobile Ads");
        assertEquals("500", report.get("errorStatus").getAsString());
        // The toast joins the failure's code and reason with a space: 500 and "Internal Server
        // Error" give the string asserted here.
        assertEquals("500 Internal Server Error", HomeJobsTest.toast());
    }

    /** The device's geocoder: a searched name is found at one point. */
    @Implements(Geocoder.class)
    public static class ShadowNamedPlaces {
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Every name search resolves to this one fixed point, so the picked latitude can be
            // checked whatever text was typed.
            Address place = new Address(Locale.US);
            place.setAddressLine(0, name);
            place.setLatitude(16.78);
            place.setLongitude(96.14);
            return Collections.singletonList(place);
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            return Collections.emptyList();
        }
    }

    // Mistake: without the township's location the map picker has no marker: OK keeps it open
    // until a search places the marker
    @Test
    @Config(shadows = ShadowNamedPlaces.class)
    public void theMapPickerWithoutItsLocationWaitsForASearch() throws Exception {
        // The township lookup fails in this class, so the picker opens with no marker; the report
        // wait makes sure that failure was handled before OK is pressed.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("township", 2)).setup().get();
        report("Item Details:Map Activity");
        map.findViewById(R.id.cv_ok).performClick();
        assertFalse(map.isFinishing());
        ((EditText) map.findViewById(R.id.map_search_edit_text)).setText("Sule Pagoda Road");
        // The search runs the shadowed geocoder on the typed text and places the marker, after
        // which OK can close the screen.
        map.findViewById(R.id.map_search_card_view).performClick();
        map.findViewById(R.id.cv_ok).performClick();
        assertTrue(map.isFinishing());
        LatLng picked = shadowOf(map).getResultIntent().getParcelableExtra("userPickPos");
        assertEquals(16.78, picked.latitude, 1e-9);
    }
}
