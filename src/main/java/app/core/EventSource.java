package app.core;

/**
 * Job subtype that declares nothing of its own.
 */
public interface EventSource extends Job {
}
