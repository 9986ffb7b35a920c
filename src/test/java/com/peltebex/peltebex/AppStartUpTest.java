/*
 * Robolectric test of Application start-up. It checks that the post service and prefs exist, then
 * waits until push registration has reached the test backend and checks the stored row against the
 * id the app saved.
 */
package com.peltebex.peltebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

/** The Application creates its services and registers the device for pushes. */
public class AppStartUpTest extends AppTest {

    @Test
    public void startUpBuildsTheServiceAndRegistersForPushes() throws Exception {
        assertNotNull(pelteBex.postService);
        assertNotNull(pelteBex.prefs);
        // Registration finishes asynchronously, so the main looper is run until the prefs flag
        // reads "yes"; idleUntil fails after 10 s.
        idleUntil(() -> "yes".equals(pelteBex.prefs.getString("isPushyRegister")));
        // The first stored registration must carry, in its ids field, the same id that the app
        // kept under pushy_reg_id.
        JsonObject registration = backend.store.table("push_registrations").get(0);
        assertEquals(pelteBex.prefs.getString("pushy_reg_id"), registration.get("ids").getAsString());
        assertTrue(backend.requests.stream().anyMatch(r -> r.endsWith("/apipusshy/pusshy_id_add.php")));
    }
}
