package app.core;

import com.opentok.android.BaseVideoRenderer;
import com.opentok.android.OpenTokExtKt;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.VideoRendererStyle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subscriber helpers of the session loops.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    /** Hears the subscriber's audio or not; the subscription itself stays. */
    public static void setSubscribed(@NotNull Subscriber subscriber, boolean subscribed) {
        if (subscriber.getSubscribeToAudio() != subscribed) {
            subscriber.setSubscribeToAudio(subscribed);
        }
    }

    public static void setAudioEnabled(@NotNull Subscriber subscriber, boolean enabled) {
        setSubscribed(subscriber, enabled);
    }

    /** True when the stream's audio or video changed since [previous] was recorded, or on a first record. */
    public static boolean isSameStream(@Nullable StreamDescription previous, @NotNull Subscriber subscriber) {
        return previous == null || matchesStream(previous, subscriber);
    }

    /** True when the description's audio or video differs from the subscriber's stream now. */
    public static boolean matchesStream(@NotNull StreamDescription description, @NotNull Subscriber subscriber) {
        Stream stream = subscriber.getStream();
        return description.getHasAudio() != stream.hasAudio() || description.getHasVideo() != stream.hasVideo();
    }

    public static void setRendererStyle(@NotNull BaseVideoRenderer renderer, @NotNull VideoRendererStyle style) {
        OpenTokExtKt.scaleType(renderer, style);
    }
}
