/*
 * Kotlin default-argument bridge for tryResume on a cancellable continuation. Super calls are
 * rejected.
 */
package app.core;

import kotlinx.coroutines.CancellableContinuation;

public abstract class DefaultArgsBridge {
    public static Object resumeWithDefault(CancellableContinuation continuation, Object value, Object idempotent, int defaultsMask, Object superMarker) {
        if (superMarker != null)
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryResume");
        // Bit 1 of the mask marks idempotent as omitted, so its default of null is used; for
        // example, mask 2 discards whatever value was passed.
        if ((defaultsMask & 0x2) != 0)
            idempotent = null;
        return continuation.tryResume(value, idempotent);
    }
}
