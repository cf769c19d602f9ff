/*
 * Calls a producer repeatedly, letting a retry strategy choose the next input each time.
 */
package app.core;

import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;

public abstract class IterativeApply {

    public static <TInput, TResult, TException extends Throwable> TResult applyRepeatedly(
            int times, TInput input, Function<TInput, TResult, TException> producer,
            RetryStrategy<TInput, TResult> combiner) throws TException {
        // A count below 1 still makes exactly one call and never consults the strategy.
        if (times < 1) {
            return producer.apply(input);
        } else {
            TResult lastResult;
            do {
                TResult result = producer.apply(input);
                lastResult = result;
                input = combiner.shouldRetry(input, result);
            } while (input != null && 1 <= --times);
            return lastResult;
        }
    }

}
