/*
 * Gives every callback of FullLifecycleObserver an empty default body, so an implementer overrides
 * only the lifecycle callbacks it needs and the others do nothing.
 */
package app.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.FullLifecycleObserver;

public interface DefaultTransitionListener extends FullLifecycleObserver {
    @Override
    default void b(LifecycleOwner owner) {
    }

    @Override
    default void c(LifecycleOwner owner) {
    }

    @Override
    default void d(LifecycleOwner owner) {
    }

    @Override
    default void e(LifecycleOwner owner) {
    }

    @Override
    default void f(LifecycleOwner owner) {
    }

    @Override
    default void g(LifecycleOwner owner) {
    }
}
