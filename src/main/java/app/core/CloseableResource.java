package app.core;

/**
 * A resource that CloseAction closes.
 */
public interface CloseableResource {
    void close();
}
