package app.core;

/**
 * Holds no state. The marker constructor just delegates.
 */
public final class EmptyHelper {
    public EmptyHelper() {
    }

    public EmptyHelper(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
