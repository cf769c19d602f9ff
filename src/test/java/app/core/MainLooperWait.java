package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowNetwork;

/** The tests' one wait: runs the main looper (the app's, the video SDK's and the session loop's thread) until the condition holds, or while the Wi-Fi goes or comes back. */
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

    /** That much real time passes, the looper running: what the app's leaves and connects send later has come. */
    public static void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The Wi-Fi network goes or comes back (the app's network callbacks hear it), and that much time passes. */
    public static void wifi(Context context, boolean available, Duration then) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network wifi = ShadowNetwork.newInstance(1);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (available) {
                callback.onAvailable(wifi);
            } else {
                callback.onLost(wifi);
            }
        }
        try {
            // The state reaches the monitor on a worker thread before its wait starts on this one.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(then);
    }
}
