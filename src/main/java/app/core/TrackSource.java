package app.core;

/**
 * A source of tracks (BaseTrackSource).
 */
public abstract class TrackSource {
}
