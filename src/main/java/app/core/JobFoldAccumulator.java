/*
 * Fold step over a coroutine context. Each element that is a thread context element updates the
 * thread context, and the element is pushed onto the buffer together with the state that update
 * returned. Other elements pass through, and the same buffer is returned for the next step.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.ThreadContextElement;
import org.jetbrains.annotations.NotNull;

public final class JobFoldAccumulator extends Lambda<ArgBuffer> implements Function2<ArgBuffer, Element, ArgBuffer> {

    /**
     * Shared instance; the step keeps no state of its own, since all of it lives in the buffer.
     */
    public static final JobFoldAccumulator instance = new JobFoldAccumulator();

    public JobFoldAccumulator() {
        // Arity 2 matches the two-argument invoke.
        super(2);
    }

    @Override
    @NotNull
    public final ArgBuffer invoke(@NotNull ArgBuffer argBuffer, @NotNull Element coroutineElement) {
        ThreadContextElement jobElement;

        if (coroutineElement instanceof ThreadContextElement) {
            jobElement = (ThreadContextElement) coroutineElement;
        } else {
            jobElement = null;
        }

        if (jobElement != null) {
            argBuffer.push(jobElement, jobElement.updateThreadContext(argBuffer.context));
        }

        return argBuffer;
    }
}
