package app.core;

/** An analytics event: its type and name (ErrorEvent). */
public abstract class BaseEvent {
    public final int type;
    public final String name;

    public BaseEvent(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
