package net.lanvarel.nanoStream.streamer;

/**
 * Frame type of a MediaData packet; value() is the code the native source reports.
 */
public enum FrameType {
    FRAME_NONE(0),
    FRAME_I(1),
    FRAME_P(2),
    FRAME_B(3);

    private final int value;

    FrameType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
