/*
 * Immutable holder of one int, exposed as a StreamState.
 */
package app.core;

public final class IntValue implements StreamState {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
