package com.peltebex.peltebex.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.AppTest;
import com.peltebex.peltebex.backend.Backend;
import com.peltebex.peltebex.pelteBex;

import org.junit.BeforeClass;
import org.junit.Test;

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
}
