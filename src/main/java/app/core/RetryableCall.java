package app.core;

public interface RetryableCall<T> extends Cloneable {
    void cancel();

    /**
     * Redeclared with the narrower return type, so callers need no cast.
     */
    RetryableCall<T> clone();

    void enqueue(Callback<T> callback);

    HttpRequest execute();

    boolean isCanceled();
}
