/*
 * Adapts a Retrofit call into a CompletableFuture. adapt wraps the call in a CallFuture, enqueues
 * it asynchronously with a CallbackImpl bound to that future, and returns the future at once. The
 * callback later completes the future with the body, an HttpException, or the transport failure.
 */
package app.core;

import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
public final class CompletableFutureCallAdapter<R> implements CallAdapter<R, CompletableFuture<R>> {
    public final Type responseType;

    public CompletableFutureCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type getResponseType() {
        return this.responseType;
    }

    @Override
    public CompletableFuture<R> adapt(RetryableCall<R> call) {
        // The future exists before enqueue, so the callback has a target even if the call finishes
        // immediately.
        CallFuture<R> future = new CallFuture<>(call);
        call.enqueue(new CallbackImpl(future));
        return future;
    }

    @IgnoreJRERequirement
    public class CallbackImpl implements Callback<R> {
        public final CompletableFuture<R> future;

        public CallbackImpl(CompletableFuture<R> future) {
            this.future = future;
        }

        @Override
        public void onResponse(RetryableCall<R> call, Response<R> response) {
            // isSuccessful means a 2xx status; any other status fails the future with an
            // HttpException that keeps the response for inspection.
            if (response.isSuccessful()) {
                this.future.complete(response.body());
            } else {
                this.future.completeExceptionally(new HttpException(response));
            }
        }

        @Override
        public void onFailure(RetryableCall<R> call, Throwable t) {
            this.future.completeExceptionally(t);
        }
    }
}
