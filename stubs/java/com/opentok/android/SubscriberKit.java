// Stand-in for the video SDK (com.opentok.android): a subscriber to one stream of the session's room.
package com.opentok.android;

import android.content.Context;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Listeners are called on the main looper. No media crosses here: the subscriber hears the state of
 * its stream (connected, video on or off and why, audio level, dropped), not its frames.
 */
public class SubscriberKit {

    public interface SubscriberListener {
        void onConnected(@NotNull SubscriberKit subscriber);

        void onDisconnected(@NotNull SubscriberKit subscriber);

        void onError(@Nullable SubscriberKit subscriber, @NotNull OpentokError error);
    }

    /** Told when the stream it is attached to ends. */
    public interface StreamListener {
        void onDisconnected(@NotNull SubscriberKit subscriber);
    }

    /** The reason is "publishVideo" when the publisher turns its video, "subscribeToVideo" when this subscriber does. */
    public interface VideoListener {
        void onVideoDataReceived(@NotNull SubscriberKit subscriber);

        void onVideoDisabled(@NotNull SubscriberKit subscriber, @NotNull String reason);

        void onVideoEnabled(@NotNull SubscriberKit subscriber, @NotNull String reason);

        /**
         * This stub never calls this or onVideoDisableWarningLifted, as it measures no stream
         * quality; the SDK calls them when a stream's quality drops close to where video would be
         * turned off, and when it recovers.
         */
        void onVideoDisableWarning(@NotNull SubscriberKit subscriber);

        void onVideoDisableWarningLifted(@NotNull SubscriberKit subscriber);
    }

    public interface AudioLevelListener {
        void onAudioLevelUpdated(@NotNull SubscriberKit subscriber, float audioLevel);
    }

    /** Totals since subscribing, once a second; nothing is lost between connections of one process. */
    public interface AudioStatsListener {
        void onAudioStats(@NotNull SubscriberKit subscriber, @NotNull SubscriberAudioStats stats);
    }

    public static class SubscriberAudioStats {
        public final long audioBytesReceived;
        public final int audioPacketsLost;
        public final int audioPacketsReceived;
        public final double timeStamp;

        SubscriberAudioStats(long audioBytesReceived, int audioPacketsLost, int audioPacketsReceived, double timeStamp) {
            this.audioBytesReceived = audioBytesReceived;
            this.audioPacketsLost = audioPacketsLost;
            this.audioPacketsReceived = audioPacketsReceived;
            this.timeStamp = timeStamp;
        }
    }

    @NotNull
    private final Stream stream;
    @NotNull
    private final BaseVideoRenderer renderer;
    private volatile boolean subscribeToAudio = true;
    private volatile boolean subscribeToVideo = true;
    /** The session it is attached through, else null. */
    @Nullable
    volatile Session session;
    @Nullable
    private volatile SubscriberListener subscriberListener;
    @Nullable
    private volatile StreamListener streamListener;
    @Nullable
    private volatile VideoListener videoListener;
    @Nullable
    private volatile AudioLevelListener audioLevelListener;
    @Nullable
    private volatile AudioStatsListener audioStatsListener;
    private long bytesReceived;
    private int packetsReceived;

    SubscriberKit(@NotNull Context context, @NotNull Stream stream) {
        this.stream = stream;
        this.renderer = VideoRenderFactory.constructRenderer(context);
    }

    @NotNull
    public Stream getStream() {
        return stream;
    }

    @NotNull
    public View getView() {
        return renderer.getView();
    }

    @NotNull
    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    public void setStyle(@NotNull String key, @NotNull String value) {
        renderer.setStyle(key, value);
    }

    public boolean getSubscribeToAudio() {
        return subscribeToAudio;
    }

    /** Without audio, the publisher's level reaches this subscriber as 0. */
    public void setSubscribeToAudio(boolean subscribe) {
        subscribeToAudio = subscribe;
    }

    public boolean getSubscribeToVideo() {
        return subscribeToVideo;
    }

    public void setSubscribeToVideo(boolean subscribe) {
        boolean changed = subscribeToVideo != subscribe;
        subscribeToVideo = subscribe;
        Session.post(() -> {
            VideoListener listener = videoListener;
            if (changed && session != null && listener != null && stream.hasVideo()) {
                if (subscribe) {
                    listener.onVideoEnabled(this, "subscribeToVideo");
                } else {
                    listener.onVideoDisabled(this, "subscribeToVideo");
                }
            }
        });
    }

    public void setSubscriberListener(@Nullable SubscriberListener listener) {
        subscriberListener = listener;
    }

    public void setStreamListener(@Nullable StreamListener listener) {
        streamListener = listener;
    }

    public void setVideoListener(@Nullable VideoListener listener) {
        videoListener = listener;
    }

    public void setAudioLevelListener(@Nullable AudioLevelListener listener) {
        audioLevelListener = listener;
    }

    void error(@NotNull OpentokError.ErrorCode code, @NotNull String message) {
        SubscriberListener listener = subscriberListener;
        if (listener != null) {
            listener.onError(this, new OpentokError(code, message));
        }
    }

    void connected(@NotNull Session session) {
        this.session = session;
        SubscriberListener listener = subscriberListener;
        if (listener != null) {
            listener.onConnected(this);
        }
        VideoListener video = videoListener;
        if (video != null && subscribeToVideo && stream.hasVideo()) {
            // Here it fires once at attach, with no frame decoded, when both the publisher and
            // this subscriber have video on; the SDK calls it when a video frame actually arrives.
            video.onVideoDataReceived(this);
        }
    }

    void disconnected() {
        SubscriberListener listener = subscriberListener;
        if (listener != null) {
            listener.onDisconnected(this);
        }
    }

    void streamDropped() {
        StreamListener listener = streamListener;
        if (listener != null) {
            listener.onDisconnected(this);
        }
        disconnected();
    }

    void publisherVideoChanged(boolean enabled) {
        VideoListener listener = videoListener;
        if (listener == null || !subscribeToVideo) {
            return;
        }
        if (enabled) {
            listener.onVideoEnabled(this, "publishVideo");
        } else {
            listener.onVideoDisabled(this, "publishVideo");
        }
    }

    public void setAudioStatsListener(@Nullable AudioStatsListener listener) {
        audioStatsListener = listener;
    }

    /** A packet of sound from the publisher; a subscriber that does not take audio gets none. */
    void audioReceived(long bytes) {
        if (!subscribeToAudio || bytes <= 0) {
            return;
        }
        bytesReceived += bytes;
        AudioStatsListener listener = audioStatsListener;
        if (++packetsReceived % 10 == 0 && listener != null) {
            // Lost packets are always 0 in this stub, unlike the SDK, which counts real network
            // loss. Each packet is one 100 ms tick of the publisher that carried sound, so a
            // report comes every tenth packet, about once a second while sound flows.
            listener.onAudioStats(this, new SubscriberAudioStats(bytesReceived, 0, packetsReceived, android.os.SystemClock.uptimeMillis()));
        }
    }

    void audioLevel(float level) {
        AudioLevelListener listener = audioLevelListener;
        if (listener != null) {
            listener.onAudioLevelUpdated(this, subscribeToAudio ? level : 0f);
        }
    }
}
