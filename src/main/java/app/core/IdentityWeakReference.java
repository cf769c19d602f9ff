/*
 * Weak reference to a Throwable that hashes and compares by object identity rather than by the
 * Throwable's own equals. Instances can therefore act as hash keys whose referents may still be
 * collected and reported through the given queue.
 */
package app.core;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class IdentityWeakReference extends WeakReference<Throwable> {
    public final int identityHash;

    public IdentityWeakReference(Throwable thrown, ReferenceQueue<Throwable> queue) {
        super(thrown, queue);
        // The hash is captured once at construction, so it stays stable after the referent is
        // cleared.
        identityHash = System.identityHashCode(thrown);
    }

    @Override
    public final int hashCode() {
        return identityHash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj.getClass() == IdentityWeakReference.class) {
            if (this == obj) {
                return true;
            }

            IdentityWeakReference that = (IdentityWeakReference) obj;
            // Two references are equal when their hashes match and get() yields the same object.
            // Two cleared references with equal hashes therefore also compare equal.
            if (identityHash == that.identityHash && this.get() == that.get()) {
                return true;
            }
        }
        return false;
    }
}
