package app.core;

/**
 * Holds no state. The marker constructor just delegates.
 */
public abstract class AbstractHolder {
    public AbstractHolder() {
    }

    public AbstractHolder(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
