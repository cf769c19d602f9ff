package app.core;

import android.view.Surface;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.metadata.Metadata;
import androidx.media2.exoplayer.external.source.TrackGroupArray;

public final class PlayerEventForwarder extends PlayerEventAdapter implements VideoEventListener, AudioEventListener, CaptionDataListener, MetadataEventListener {

    public final PlayerEventSink sink;

    public PlayerEventForwarder(PlayerEventSink sink) {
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

    @Override
    public void onVideoInputFormatChanged(Format format) {
        if(MimeTypeChecks.isVideo(format.n)) {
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
    public void onVideoEnabled(DecoderStats decoderCounters) {
    }

    @Override
    public void onVideoDisabled(DecoderStats decoderCounters) {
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

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelections trackSelections) {
        sink.onTracksChanged(trackSelections);
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributesInfo attributes) {
    }

    @Override
    public void onPlayerError(PlaybackFailure error) {
        sink.onPlayerError(error);
    }

}
