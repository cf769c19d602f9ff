package app.core;

/**
 * Holds no state; both constructors build the same empty object.
 */
public final class NoOpHolder {
    public NoOpHolder() {
    }

    public NoOpHolder(DefaultConstructorMarker marker) {
        this();
    }
}
