package app.core;

/**
 * A statistics tracker built by TrackerFactory from a StatTrackerConfig.
 */
public interface StatSpy {
    boolean isActive();

    void start();

    void addCount(int i);

    void addDuration(int i);

    void stop();
}
