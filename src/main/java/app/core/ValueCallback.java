package app.core;

/**
 * Receives a single value.
 */
public interface ValueCallback<T> {
    /**
     * No threading or nullness rule is set here; each caller defines it.
     */
    void onValue(T value);
}
