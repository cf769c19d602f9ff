/*
 * Cloneable call abstraction with cancel, asynchronous enqueue with a Retrofit callback, and a
 * synchronous execute.
 */
package app.core;

import okhttp3.Request;
import retrofit2.Callback;

public interface RetryableCall<T> extends Cloneable {
    void cancel();

    RetryableCall<T> clone();

    void enqueue(Callback<T> callback);

    Request execute();

    boolean isCanceled();
}
