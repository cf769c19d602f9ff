package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * Fold step over coroutine context elements: only JobElement entries are pushed; every other
 * element passes through and the buffer is returned.
 */
public final class JobFoldAccumulator extends FunctionBase<ArgBuffer> implements Function2<ArgBuffer, CoroutineElement, ArgBuffer> {

    public static final JobFoldAccumulator instance = new JobFoldAccumulator();

    public JobFoldAccumulator() {
        super(2);
    }

    @Override
    @NotNull
    public final ArgBuffer invoke(@NotNull ArgBuffer argBuffer, @NotNull CoroutineElement coroutineElement) {
        JobElement jobElement;

        if (coroutineElement instanceof JobElement) {
            jobElement = (JobElement) coroutineElement;
        } else {
            jobElement = null;
        }

        if (jobElement != null) {
            // The value stored is whatever updateThreadContext returned for the buffer's context.
            argBuffer.push(jobElement, jobElement.updateThreadContext(argBuffer.context));
        }

        return argBuffer;
    }
}
