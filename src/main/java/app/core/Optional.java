/*
 * Serializable optional value with two factory methods.
 */
package app.core;

import java.io.Serializable;
import com.google.common.base.Preconditions;

public abstract class Optional<T> implements Serializable {
    /**
     * A null reference is rejected by checkNotNull before any wrapper is built.
     */
    public static <T> Optional<T> of(T ref) {
        return new PresentOptional<>(Preconditions.checkNotNull(ref));
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> absent() {
        return (Optional<T>) AbsentOptional.INSTANCE;
    }

    public abstract boolean isPresent();

    public abstract T get();
}
