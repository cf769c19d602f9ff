package app.core;

import TelraLix.gx1;

/**
 * withValue returns an IntegerValue; the interface does not say whether it is a new object or this
 * one.
 */
public interface IntegerValue extends gx1<Integer> {
    IntegerValue withValue(int value);
}
