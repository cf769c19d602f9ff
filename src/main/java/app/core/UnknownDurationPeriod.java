package app.core;

public final class UnknownDurationPeriod extends ConstantRateSeekMap implements TimeSeeker {
    /**
     * Constant-rate seek map built from the frame header's bitrate and frame size.
     */
    public UnknownDurationPeriod(long inputLength, long dataStartPosition, AudioFrameHeader header) {
        super(inputLength, dataStartPosition, header.bitrate, header.frameSize);
    }

    @Override
    public long getDataEndPosition() {
        // -1 marks the data end position as unknown.
        return -1L;
    }

    @Override
    public long getTimeUs(long position) {
        return getTimeUsAtPosition(position);
    }
}
