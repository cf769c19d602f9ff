/*
 * Default handler for a subscriber-connected event; it only checks that both arguments are
 * non-null and otherwise does nothing.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.opentok.android.SubscriberKit;

import org.jetbrains.annotations.NotNull;

public abstract class SubscriberCallbacks {
    public static void onSubscriberConnected(@NotNull SubscriberStateListener subscriberStateListener, @NotNull SubscriberKit subscriberKit) {
        Intrinsics.checkNotNullParameter(subscriberStateListener, "this");
        Intrinsics.checkNotNullParameter(subscriberKit, "subscriberKit");
    }
}
