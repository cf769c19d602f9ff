/*
 * Lets a throwable type produce a copy of itself, which may be null.
 */
package app.core;

import org.jetbrains.annotations.Nullable;

public interface ChainedThrowable<T extends Throwable & ChainedThrowable<T>> {
    @Nullable
    T copy();
}
