package com.peltebex.peltebex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.AppTest;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.backend.Backend;
import com.peltebex.peltebex.pelteBex;
import com.peltebex.peltebex.ui.MapActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

/** When the server fails: the failed calls are marked and reported to mobile_app_errors.php. */
public class HomeServerErrorsTest extends AppTest {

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

    static JsonObject report(String screen) throws InterruptedException {
        idleUntil(() -> backend.store.find("error_reports", "screenName", screen) != null);
        return backend.store.find("error_reports", "screenName", screen);
    }

    // A failed registration is retried on the next start, and reported
    @Test
    public void aFailedPushRegistrationIsMarkedForRetryAndReported() throws Exception {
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
        assertEquals("500 Internal Server Error", HomeJobsTest.toast());
    }

    // Mistake: without the township's location the map picker has no marker, and its OK keeps it open
    @Test
    public void theMapPickerWithoutItsLocationStaysOpenOnOk() throws Exception {
        MapActivity map = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("township", 2)).setup().get();
        report("Item Details:Map Activity");
        map.findViewById(R.id.cv_ok).performClick();
        assertFalse(map.isFinishing());
    }
}
