package app.core;

public final class ElementKey implements ContextKey<KeyedElement> {
    public ElementKey() {
    }

    public ElementKey(ConstructorMarker marker) {
        this();
    }
}
