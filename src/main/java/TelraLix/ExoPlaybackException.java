/*
 * Wraps a playback failure in one checked exception that records a numeric type code, the
 * underlying cause, a renderer index and the moment it was built. Each static factory fixes the
 * code from the kind of cause: 0 for a source IOException, 1 for a renderer exception, 2 for an
 * unexpected runtime exception, 4 for out-of-memory. getSourceException reads the cause back as an
 * IOException, but only for code 0.
 */
package TelraLix;

import android.os.SystemClock;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {
    public final int type;
    public final Throwable cause;
    public final int rendererIndex;
    public final long timestampMs;

    /**
     * The cause is passed both to Exception and to the public field, so getCause and cause agree;
     * only createForRenderer gives a real rendererIndex, the other factories pass -1.
     */
    public ExoPlaybackException(int type, Throwable cause, int rendererIndex) {
        super(cause);
        this.type = type;
        this.cause = cause;
        this.rendererIndex = rendererIndex;
        // elapsedRealtime counts milliseconds since device boot, not wall-clock time, so compare
        // timestamps only with other elapsedRealtime readings.
        this.timestampMs = SystemClock.elapsedRealtime();
    }

    public static ExoPlaybackException createForOutOfMemory(OutOfMemoryError outOfMemoryError) {
        return new ExoPlaybackException(4, outOfMemoryError, -1);
    }

    public static ExoPlaybackException createForRenderer(Exception exception, int rendererIndex) {
        return new ExoPlaybackException(1, exception, rendererIndex);
    }

    public static ExoPlaybackException createForSource(IOException ioException) {
        return new ExoPlaybackException(0, ioException, -1);
    }

    public static ExoPlaybackException createForUnexpected(RuntimeException runtimeException) {
        return new ExoPlaybackException(2, runtimeException, -1);
    }

    /**
     * Fails the state check for any type other than 0 before the cast runs; a null cause fails
     * checkNotNull.
     */
    public IOException getSourceException() {
        androidx.media2.exoplayer.external.util.Assertions.checkState(this.type == 0);
        return (IOException) androidx.media2.exoplayer.external.util.Assertions.checkNotNull(this.cause);
    }
}
