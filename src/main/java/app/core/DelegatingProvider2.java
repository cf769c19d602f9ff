/*
 * Provider whose target is attached after construction. setDelegate installs the target once and
 * throws IllegalStateException on a second attempt. get forwards to the target and throws
 * IllegalStateException if none is set yet. setDelegate casts its first argument, so that argument
 * must be a DelegatingProvider2.
 */
package app.core;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DelegatingProvider2<T> implements Provider<T> {
    public Provider<T> delegate;

    public static <T> void setDelegate(Provider<T> delegating, Provider<T> delegate) {
        dagger.internal.Preconditions.checkNotNull(delegate);
        DelegatingProvider2 delegatingProvider = (DelegatingProvider2) delegating;
        if (delegatingProvider.delegate != null) {
            throw new IllegalStateException();
        }
        delegatingProvider.delegate = delegate;
    }

    @Override
    public final T get() {
        Provider<T> delegate = this.delegate;
        if (delegate != null) {
            return delegate.get();
        }
        throw new IllegalStateException();
    }
}
