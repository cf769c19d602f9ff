/*
 * Serializable mutable int holder whose toString prints only the number, for example "42".
 */
package app.core;

import java.io.Serializable;

public final class CounterValue implements Serializable {
    public int value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
