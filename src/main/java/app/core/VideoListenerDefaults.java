/*
 * Default bodies for two video listener callbacks. Each only checks that the listener and the
 * subscriber are non-null, throwing if either is null, and does nothing more.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.opentok.android.SubscriberKit;

import org.jetbrains.annotations.NotNull;

public abstract class VideoListenerDefaults {
    public static void handleVideoDataReceived(@NotNull SubscriberStreamListener subscriberStreamListener, @NotNull SubscriberKit subscriberKit) {
        Intrinsics.checkNotNullParameter(subscriberStreamListener, "this");
        Intrinsics.checkNotNullParameter(subscriberKit, "subscriberKit");
    }

    public static void handleVideoDisableWarning(@NotNull SubscriberStreamListener subscriberStreamListener, @NotNull SubscriberKit subscriberKit) {
        Intrinsics.checkNotNullParameter(subscriberStreamListener, "this");
        Intrinsics.checkNotNullParameter(subscriberKit, "subscriberKit");
    }
}
