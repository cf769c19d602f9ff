package app.core;

/**
 * A value that a task sets (FieldAssignTask).
 */
public final class Holder {
    public Object content;
}
