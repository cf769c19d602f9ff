package app.core;

/**
 * Source that maps a time to seek points and reports its duration and whether it can seek.
 */
public interface SeekableSource {
    SeekPoints getSeekPoint(long time);

    boolean isSeekable();

    long getDuration();
}
