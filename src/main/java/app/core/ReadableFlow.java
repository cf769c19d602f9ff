package app.core;

/**
 * Adds no members to EventChannelReader.
 */
public interface ReadableFlow<T> extends EventChannelReader<T> {
}
