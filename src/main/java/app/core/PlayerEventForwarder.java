/*
 * Listens to player, video, audio, caption and metadata events and forwards the ones it handles to
 * an ExoPlayerWrapper sink. Most callbacks pass their values straight through, and a few reshape
 * them on the way. Decoder initialization, video enable, dropped frames, volume and audio
 * attribute events are ignored.
 */
package app.core;

import androidx.media2.exoplayer.external.ExoPlaybackException;
import androidx.media2.exoplayer.external.Player.DefaultEventListener;
import androidx.media2.exoplayer.external.audio.AudioAttributes;
import androidx.media2.exoplayer.external.audio.AudioListener;
import androidx.media2.exoplayer.external.decoder.DecoderCounters;
import androidx.media2.exoplayer.external.metadata.MetadataOutput;
import androidx.media2.exoplayer.external.trackselection.TrackSelectionArray;
import androidx.media2.exoplayer.external.video.VideoListener;
import androidx.media2.player.exoplayer.ExoPlayerWrapper;
import android.view.Surface;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.metadata.Metadata;
import androidx.media2.exoplayer.external.source.TrackGroupArray;

public final class PlayerEventForwarder extends DefaultEventListener implements VideoListener, AudioListener, CaptionDataListener, MetadataOutput {

    public final ExoPlayerWrapper sink;

    public PlayerEventForwarder(ExoPlayerWrapper sink) {
        this.sink = sink;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int rotationDegrees, float pixelWidthHeightRatio) {
        sink.onVideoSizeChanged(width, height, pixelWidthHeightRatio);
    }

    @Override
    public void onAudioSessionId(int audioSessionId) {
        sink.onAudioSessionId(audioSessionId);
    }

    /**
     * Non-video formats are skipped, so audio format changes never touch the reported video size.
     */
    @Override
    public void onVideoInputFormatChanged(Format format) {
        if(androidx.media2.exoplayer.external.util.MimeTypes.isVideo(format.sampleMimeType)) {
            sink.onVideoSizeChanged(format.s, format.t, format.w);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        sink.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        sink.onPositionDiscontinuity(reason);
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    @Override
    public void onVideoEnabled(DecoderCounters decoderCounters) {
    }

    /**
     * When video is disabled, the sink is sent a 0 by 0 size with ratio 1, which clears the video
     * size it reports.
     */
    @Override
    public void onVideoDisabled(DecoderCounters decoderCounters) {
        sink.onVideoSizeChanged(0, 0, 1.0f);
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
    }

    @Override
    public void onVolumeChanged(float volume) {

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {
        sink.onFirstFrameRendered();
    }

    @Override
    public void onSeekProcessed() {
        sink.onSeekProcessed();
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        sink.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        sink.onMetadata(metadata);
    }

    @Override
    public void onCaptionData(byte[] data, long presentationTimeUs) {
        sink.onCaptionData(data, presentationTimeUs);
    }

    /**
     * Only the track selections reach the sink; the track groups are dropped.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        sink.onTracksChanged(trackSelections);
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes attributes) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        sink.onPlayerError(error);
    }

}
