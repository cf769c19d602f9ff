/*
 * Callback interface through which a media2 ExoPlayer-based player reports playback state, track
 * and timeline changes, seeks, parameter changes and errors. None of the methods has a default
 * body, so implementers must supply every one.
 */
package app.core;

import androidx.media2.exoplayer.external.ExoPlaybackException;
import androidx.media2.exoplayer.external.PlaybackParameters;
import androidx.media2.exoplayer.external.Timeline;
import androidx.media2.exoplayer.external.trackselection.TrackSelectionArray;
import androidx.media2.exoplayer.external.source.TrackGroupArray;

public interface PlayerEventListener {

    /**
     * Deprecated form that also carries a manifest object. The two-argument onTimelineChanged
     * receives the same timeline and reason without it.
     */
    @Deprecated
    void onTimelineChangedLegacy(
            Timeline timeline, Object manifest, int reason);

    void onTracksChanged(
            TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

    void onSeekProcessed();

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPlayerError(ExoPlaybackException error);

    void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

    void onTimelineChanged(Timeline timeline, int reason);

    void onRepeatModeChanged(int repeatMode);

    void onLoadingChanged(boolean isLoading);
}
