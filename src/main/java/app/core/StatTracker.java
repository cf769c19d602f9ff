package app.core;

/**
 * The app's statistics tracker (StatTrackerAdapter over a StatSpy).
 */
public interface StatTracker {
    boolean isActive();

    void start();

    void addCount(int i);

    void addDuration(int i);

    void stop();
}
