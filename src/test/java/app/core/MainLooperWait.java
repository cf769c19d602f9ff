package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The tests' one wait: runs the main looper (the app's, the video SDK's and the session loop's thread) until the condition holds. */
public final class MainLooperWait {
    private MainLooperWait() {
    }

    public static void await(BooleanSupplier condition) {
        await(condition, 20);
    }

    /**
     * Waits up to [seconds] of real time (a coroutine's delay, a loaded machine), the looper's clock advancing meanwhile
     * no faster than real time: a grace that the app's main thread waits (a release's delay(60)) lets its background
     * threads do as much work as on a device.
     */
    public static void await(BooleanSupplier condition, int seconds) {
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
