package app.core;

public abstract class EmptyBase3 {
    public EmptyBase3() {
    }

    public EmptyBase3(DefaultConstructorMarker marker) {
        this();
    }
}
