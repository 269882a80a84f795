/*
 * Polls a condition up to 500 times, idling the main looper before each check and sleeping 10 ms
 * after each miss. The wait therefore lasts about 5 s plus idle time before the test fails.
 */
package com.garlevio.android.voicestorm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

/** Waits for work on the app's background threads, running the main looper meanwhile. */
public final class Waits {
    private Waits() {
    }

    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            // Idling first runs results that background threads posted to the main thread, so the
            // check can see them.
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as an assertion failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
