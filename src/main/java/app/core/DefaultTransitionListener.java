package app.core;

import TelraLix.bw;
import TelraLix.pv;

/**
 * Every callback defaults to a no-op, so implementers override only what they need.
 */
public interface DefaultTransitionListener extends pv {
    @Override
    default void b(bw owner) {
    }

    @Override
    default void c(bw owner) {
    }

    @Override
    default void d(bw owner) {
    }

    @Override
    default void e(bw owner) {
    }

    @Override
    default void f(bw owner) {
    }

    @Override
    default void g(bw owner) {
    }
}
