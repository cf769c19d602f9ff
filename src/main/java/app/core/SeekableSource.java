package app.core;

import androidx.media2.exoplayer.external.extractor.SeekMap.SeekPoints;

/**
 * Source that maps a time to seek points and reports its duration and whether it can seek.
 */
public interface SeekableSource {
    SeekPoints getSeekPoint(long time);

    boolean isSeekable();

    long getDuration();
}
