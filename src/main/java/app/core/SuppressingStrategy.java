/*
 * Suppression strategy whose addSuppressed does nothing, so no throwable gets attached.
 */
package app.core;

public final class SuppressingStrategy extends ThrowableSuppressor {
    @Override
    public final void addSuppressed(Throwable causeThrowable, Throwable recoveredThrowable) {
    }
}
