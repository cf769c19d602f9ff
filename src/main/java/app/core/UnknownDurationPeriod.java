/*
 * MP3 seeker that maps between byte positions and times at a constant bitrate. It passes the
 * header's bitrate and frame size to ConstantBitrateSeekMap, reports -1 as the data end position,
 * and gets times from the base class.
 */
package app.core;

import androidx.media2.exoplayer.external.extractor.ConstantBitrateSeekMap;
import androidx.media2.exoplayer.external.extractor.MpegAudioHeader;
import androidx.media2.exoplayer.external.extractor.mp3.Mp3Extractor.Seeker;

public final class UnknownDurationPeriod extends ConstantBitrateSeekMap implements Seeker {
    public UnknownDurationPeriod(long inputLength, long dataStartPosition, MpegAudioHeader header) {
        super(inputLength, dataStartPosition, header.bitrate, header.frameSize);
    }

    @Override
    public long getDataEndPosition() {
        return -1L;
    }

    @Override
    public long getTimeUs(long position) {
        return getTimeUsAtPosition(position);
    }
}
