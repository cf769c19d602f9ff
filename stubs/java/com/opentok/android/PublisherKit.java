// Stand-in for the video SDK (com.opentok.android): a publisher's tracks, its capture and its audio level.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * While published it captures: the camera of a video track (its picture reaches subscribers only
 * while video is published, but it stays open, so the app's zoom helper finds it right after
 * publishing), the installed audio device while audio is published, both stopped by onPause. Every 100 ms it reports its audio level, which is that
 * of the captured sound while audio is published and 0 while it is not, to its own listener and to
 * the audio-level listeners of its subscribers that take its audio.
 */
public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(@NotNull PublisherKit publisher, @NotNull Stream stream);

        void onStreamDestroyed(@NotNull PublisherKit publisher, @NotNull Stream stream);

        void onError(@NotNull PublisherKit publisher, @NotNull OpentokError error);
    }

    public interface AudioLevelListener {
        void onAudioLevelUpdated(@NotNull PublisherKit publisher, float audioLevel);
    }

    private static final long LEVEL_PERIOD_MS = 100;

    @NotNull
    private final Context context;
    @NotNull
    final String name;
    final boolean audioTrack;
    final boolean videoTrack;
    @NotNull
    private final BaseVideoCapturer capturer;
    @NotNull
    private final BaseVideoRenderer renderer;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable levelTick = this::reportAudioLevel;
    private volatile boolean publishAudio;
    private volatile boolean publishVideo;
    private boolean paused;
    @Nullable
    private BaseAudioDevice audioDevice;
    @Nullable
    volatile Session session;
    @Nullable
    volatile Stream stream;
    @Nullable
    private volatile PublisherListener publisherListener;
    @Nullable
    private volatile AudioLevelListener audioLevelListener;

    PublisherKit(@NotNull Context context, @NotNull String name, boolean audioTrack, boolean videoTrack) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
        this.audioTrack = audioTrack;
        this.videoTrack = videoTrack;
        this.publishAudio = audioTrack;
        this.publishVideo = videoTrack;
        this.capturer = VideoCaptureFactory.constructCapturer(this.context);
        this.renderer = VideoRenderFactory.constructRenderer(context);
    }

    /** The session it is published in, else null. */
    @Nullable
    public Session getSession() {
        return session;
    }

    @Nullable
    public Stream getStream() {
        return stream;
    }

    @NotNull
    public View getView() {
        return renderer.getView();
    }

    @NotNull
    public BaseVideoCapturer getCapturer() {
        return capturer;
    }

    public void setStyle(@NotNull String key, @NotNull String value) {
        renderer.setStyle(key, value);
    }

    public void setPublisherListener(@Nullable PublisherListener listener) {
        publisherListener = listener;
    }

    public void setAudioLevelListener(@Nullable AudioLevelListener listener) {
        audioLevelListener = listener;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    /** Turns the sound on or off; a publisher made without an audio track has none to send. */
    public void setPublishAudio(boolean publish) {
        publishAudio = publish;
        Session.post(this::updateCapture);
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    /** Turns the picture on or off; the stream's subscribers hear it with reason "publishVideo". */
    public void setPublishVideo(boolean publish) {
        boolean changed = publishVideo != publish;
        publishVideo = publish;
        Session.post(() -> {
            updateCapture();
            Stream current = stream;
            if (changed && videoTrack && current != null) {
                for (SubscriberKit subscriber : current.subscribers) {
                    subscriber.publisherVideoChanged(publish);
                }
            }
        });
    }

    public void onPause() {
        Session.post(() -> setPaused(true));
    }

    public void onResume() {
        Session.post(() -> setPaused(false));
    }

    void setPaused(boolean paused) {
        this.paused = paused;
        updateCapture();
    }

    void error(@NotNull OpentokError.ErrorCode code, @NotNull String message) {
        PublisherListener listener = publisherListener;
        if (listener != null) {
            listener.onError(this, new OpentokError(code, message));
        }
    }

    void published(@NotNull Session session, @NotNull Stream stream) {
        this.session = session;
        this.stream = stream;
        updateCapture();
        main.postDelayed(levelTick, LEVEL_PERIOD_MS);
        PublisherListener listener = publisherListener;
        if (listener != null) {
            listener.onStreamCreated(this, stream);
        }
    }

    void unpublished() {
        Stream ended = stream;
        session = null;
        stream = null;
        main.removeCallbacks(levelTick);
        updateCapture();
        PublisherListener listener = publisherListener;
        if (listener != null) {
            listener.onStreamDestroyed(this, ended);
        }
    }

    /** Starts or stops the camera and the audio device to match what is published now. */
    private void updateCapture() {
        boolean live = session != null && !paused;
        if (live && videoTrack) {
            capturer.startCapture();
        } else {
            capturer.stopCapture();
        }
        boolean sound = live && audioTrack && publishAudio;
        if (sound && audioDevice == null) {
            audioDevice = AudioDeviceManager.getAudioDevice(context);
            audioDevice.addCaptureUser(this);
        } else if (!sound && audioDevice != null) {
            audioDevice.removeCaptureUser(this);
            audioDevice = null;
        }
    }

    private void reportAudioLevel() {
        Stream current = stream;
        if (current == null) {
            return;
        }
        BaseAudioDevice device = audioDevice;
        long before = device == null ? 0 : device.capturedBytes;
        float level = device == null ? 0f : device.getCaptureLevel();
        // what the microphone gave since the last tick is one audio packet to the subscribers
        long sent = device == null ? 0 : device.capturedBytes - before;
        AudioLevelListener listener = audioLevelListener;
        if (listener != null) {
            listener.onAudioLevelUpdated(this, level);
        }
        for (SubscriberKit subscriber : current.subscribers) {
            subscriber.audioLevel(level);
            subscriber.audioReceived(sent);
        }
        main.postDelayed(levelTick, LEVEL_PERIOD_MS);
    }
}
