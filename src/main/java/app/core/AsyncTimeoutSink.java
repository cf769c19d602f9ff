/*
 * Wraps another okio Sink so that each write chunk, flush and close runs inside a timeout window:
 * enter() opens it before the delegate call, exit() closes it afterwards, and a true result from
 * exit() turns the outcome into a timeout exception. Writes are split into chunks that end on
 * segment boundaries, so one timed window covers a bounded amount of data. Checked exceptions
 * leave through rethrow, because the overridden methods declare none.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.Segment;
import okio.Sink;
import okio.Timeout;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class AsyncTimeoutSink implements Sink {
    public final Sink sink;
    public final Timeout timeout;

    public AsyncTimeoutSink(Timeout timeout, Sink sink) {
        this.timeout = timeout;
        this.sink = sink;
    }

    @Override // app.core.Sink
    @NotNull
    public Timeout timeout() {
        return this.timeout;
    }

    @Override // app.core.Sink
    public void write(@NotNull Buffer source, long byteCount) {
        try {
            Intrinsics.checkNotNullParameter(source, "source");
            // Rejects a byteCount that is negative or larger than what source holds, before any
            // bytes move.
            Util.checkOffsetAndCount(source.size(), 0L, byteCount);
            long remaining = byteCount;
            while (true) {
                long toWrite = 0L;
                if (remaining <= 0L) {
                    return;
                }
                // Each pass starts at the head again because the delegate's write consumes bytes
                // from source, so the head is the next unwritten byte.
                Segment tail = source.head;
                // Collect segments until at least 64 KiB or the rest of the requested bytes are covered
                while (true) {
                    Intrinsics.checkNotNull(tail);
                    // Example: with remaining 100000 in 40000-byte segments, toWrite grows to
                    // 40000, then 80000, which reaches 64 KiB, so 80000 bytes are written in one
                    // window; the next pass caps toWrite at the 20000 still owed.
                    if (toWrite < 65536) {
                        toWrite += (long) (tail.limit - tail.pos);
                        if (toWrite < remaining) {
                            tail = tail.next;
                            continue;
                        }
                        // The last segment counted may hold more than is owed, so the chunk is
                        // trimmed to remaining.
                        toWrite = remaining;
                    }
                    break;
                }
                Timeout timeout = this.timeout;
                timeout.enter();
                try {
                    try {
                        // Lets the IOException handler compile although the call declares no checked exceptions
                        if (false) {
                            throw (IOException) null;
                        }
                        this.sink.write(source, toWrite);
                        Unit unit = Unit.INSTANCE;
                    } catch (IOException e) {
                        // An IOException becomes the cause of a timeout exception only when exit()
                        // reports the window expired; otherwise it propagates unchanged.
                        throw (timeout.exit() ? timeout.newTimeoutException(e) : e);
                    }
                } catch (Throwable th) {
                    // Any other failure still ends the timeout window before propagating.
                    timeout.exit();
                    throw th;
                }
                // A call that returned normally but finished after the deadline is still reported
                // as a timeout, with no cause.
                if (timeout.exit()) {
                    throw timeout.newTimeoutException(null);
                }
                remaining -= toWrite;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override // app.core.Sink
    public void flush() {
        try {
            Timeout timeout = this.timeout;
            timeout.enter();
            try {
                try {
                    // Lets the IOException handler compile although the call declares no checked exceptions
                    if (false) {
                        throw (IOException) null;
                    }
                    this.sink.flush();
                    Unit unit = Unit.INSTANCE;
                } catch (IOException e) {
                    throw (timeout.exit() ? timeout.newTimeoutException(e) : e);
                }
            } catch (Throwable th) {
                timeout.exit();
                throw th;
            }
            if (timeout.exit()) {
                throw timeout.newTimeoutException(null);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override // app.core.Sink
    public void close() {
        try {
            Timeout timeout = this.timeout;
            timeout.enter();
            try {
                try {
                    // Lets the IOException handler compile although the call declares no checked exceptions
                    if (false) {
                        throw (IOException) null;
                    }
                    this.sink.close();
                    Unit unit = Unit.INSTANCE;
                } catch (IOException e) {
                    throw (timeout.exit() ? timeout.newTimeoutException(e) : e);
                }
            } catch (Throwable th) {
                timeout.exit();
                throw th;
            }
            if (timeout.exit()) {
                throw timeout.newTimeoutException(null);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    @NotNull
    public String toString() {
        return "AsyncTimeout.sink(" + this.sink + ')';
    }

    // Rethrows any throwable unchecked, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked, so the throwable escapes as it is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
