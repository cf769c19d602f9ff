/*
 * Okio source that forwards reads to a delegate and stores any IOException on its ErrorRecorder,
 * so other code can inspect the last read failure while the exception still propagates.
 */
package app.core;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;
import java.io.IOException;

public class ErrorRecordingSource extends ForwardingSource {
    public final ErrorRecorder owner;

    public ErrorRecordingSource(ErrorRecorder errorRecorder, Source delegate) {
        super(delegate);
        this.owner = errorRecorder;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        try {
            return super.read(sink, byteCount);
        } catch (Throwable t) {
            // Remember I/O failures before passing them on.
            if (t instanceof IOException) {
                // Each new failure overwrites the previous one; throwables that are not
                // IOExceptions pass through unrecorded.
                this.owner.lastError = (IOException) t;
            }
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable leaves unchanged; the throw before the call only satisfies the
        // compiler.
        throw (T) thrown;
    }
}
