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

    @After
    public void seedAgain() {
        backend.store.reset(true);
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
