package app.core;

/**
 * Two boolean state queries, readiness and activity, that implementors answer.
 */
public interface Availability {
    boolean isReady();

    boolean isActive();
}
