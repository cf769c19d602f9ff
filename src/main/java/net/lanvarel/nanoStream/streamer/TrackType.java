package net.lanvarel.nanoStream.streamer;

/**
 * Track of a MediaData packet; value() is the track code passed to the native source
 * (the player asks for the video queue with 0).
 */
public enum TrackType {
    TRACK_UNDEF(-1),
    TRACK_VIDEO(0),
    TRACK_AUDIO(1),
    TRACK_DATA(2);

    private final int value;

    TrackType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
