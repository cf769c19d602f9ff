package app.core;

public final class Defaults {

    public Defaults() {
    }

    public Defaults(DefaultConstructorMarker marker) {
        this();
    }
}
