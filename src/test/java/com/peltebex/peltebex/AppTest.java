package com.peltebex.peltebex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peltebex.peltebex.backend.Backend;
import com.peltebex.peltebex.backend.Store;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: the backend replacement runs for the whole class (it is up before the
 * Application's onCreate of the first test), and each test begins from its seeded state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start(Store.seeded());
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * First lets the answers still on their way reach the app while it is up, so that no callback
     * of this test runs in the next one.
     */
    @After
    public void seedAgain() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 2_000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < deadline; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = backend.idle() ? quiet + 1 : 0;
        }
        backend.store.reset(true);
    }

    /** Signs a seed account in, with the session keys that LogInActivity stores. */
    protected static void signIn(int userId) {
        com.google.gson.JsonObject u = backend.store.find("users", "user_id", userId);
        com.peltebex.peltebex.util.TinyDB db = new com.peltebex.peltebex.util.TinyDB(org.robolectric.RuntimeEnvironment.getApplication());
        db.putInt("user_id", userId);
        db.putString("user_api_key", u.get("user_api_key").getAsString());
        db.putString("user_name", u.get("user_name").getAsString());
        db.putString("user_email", u.get("user_email").getAsString());
        db.putBoolean("log_in", true);
        db.putBoolean("is_agent", u.get("user_agent").getAsString().contains("yes"));
        db.putInt("comp_type", u.get("user_type").getAsInt());
    }

    /** The intent of the next activity that the given one started, or null. */
    protected static android.content.Intent next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** All texts under a view, a line each. */
    protected static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Runs the main looper (Retrofit posts its callbacks there) until the condition holds, 10 s at most. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("not reached within 10 s");
            Thread.sleep(10);
        }
    }
}
