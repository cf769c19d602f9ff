/*
 * Decides how a ready coroutine task is resumed. dispatchResume hands the task to its
 * DispatchedContinuation's dispatcher when the requested mode and the task's own resume mode agree
 * on dispatching. It runs the task on the thread-local unconfined event loop when the dispatcher
 * needs no dispatch, and otherwise resumes it directly through resumeWith. resumeWith turns the
 * task's taken state into a success or failure Result. In undispatched mode it also installs the
 * continuation's thread context around the resume and restores it afterwards.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;
import org.jetbrains.annotations.NotNull;
import kotlin.Result;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.ThreadLocalEventLoop;

public abstract class ContinuationDispatch {
    /**
     * Modes 1 and 2 are the dispatching modes; every other value, including 4, is not.
     */
    public static final boolean isDispatchMode(int mode) {
        return mode == 1 || mode == 2;
    }

    /**
     * Only mode 2 counts as cancellable, and it is also a dispatch mode.
     */
    public static final boolean isCancellableMode(int mode) {
        return mode == 2;
    }

    public static final <T> void dispatchResume(@NotNull DispatchedTask<? super T> dispatched, int mode) {
        boolean undispatched = false;
        boolean resumeUndispatched = true;
        // With debug assertions enabled, a mode of -1 is rejected here.
        if (kotlinx.coroutines.DebugKt.getASSERTIONS_ENABLED() && !(!(mode == -1))) {
            throw new AssertionError();
        }
        Continuation<? super T> delegate = dispatched.delegate();
        // Mode 4 resumes in place without going through the dispatcher
        if (mode == 4) {
            undispatched = true;
        }
        // Taken only when the delegate is a DispatchedContinuation and both modes fall on the same
        // side of isDispatchMode. For example, requested mode 1 with task mode 2 qualifies, while
        // mode 1 with task mode 0 falls through to a plain direct resume.
        if (!undispatched && (delegate instanceof kotlinx.coroutines.internal.DispatchedContinuation) && isDispatchMode(mode) == isDispatchMode(dispatched.resumeMode)) {
            CoroutineDispatcher ioDispatcher = ((kotlinx.coroutines.internal.DispatchedContinuation) delegate).dispatcher;
            CoroutineContext context = delegate.getContext();
            // When the dispatcher declines, the task runs now on this thread through the
            // unconfined event loop instead of being queued.
            if (ioDispatcher.isDispatchNeeded(context)) {
                ioDispatcher.dispatch(context, dispatched);
                return;
            } else {
                resumeUnconfined(dispatched);
                return;
            }
        }
        // Only mode 4 asks resumeWith to manage the thread context; any other mode that reaches
        // here resumes the delegate plainly.
        if (mode != 4) {
            resumeUndispatched = false;
        }
        resumeWith(dispatched, delegate, resumeUndispatched);
    }

    public static final <T> void resumeWith(@NotNull DispatchedTask<? super T> dispatchedContinuation, @NotNull Continuation<? super T> continuation, boolean undispatched) {
        UndispatchedCoroutine updateUndispatchedCompletion;
        // The state is taken once. A non-null exceptional result becomes a failure Result;
        // otherwise the successful value is extracted from the same state.
        Object takeState = dispatchedContinuation.takeState();
        Throwable exceptionalResult = dispatchedContinuation.getExceptionalResult(takeState);
        Object result;
        if (exceptionalResult != null) {
            kotlin.Result.Companion companion = Result.Companion;
            result = kotlin.ResultKt.createFailure(exceptionalResult);
        } else {
            kotlin.Result.Companion companion = Result.Companion;
            result = dispatchedContinuation.getSuccessfulResult(takeState);
        }
        Object resultValue = Result.wrap(result);
        if (undispatched) {
            kotlinx.coroutines.internal.DispatchedContinuation dispatchedContinuationImpl = (kotlinx.coroutines.internal.DispatchedContinuation) continuation;
            Continuation innerContinuation = dispatchedContinuationImpl.continuation;
            Object contextValue = dispatchedContinuationImpl.contextValue;
            CoroutineContext context = innerContinuation.getContext();
            // Applies the thread context elements of the inner continuation's context to the
            // current thread before the continuation runs.
            Object updateThreadContext = ThreadContexts.updateThreadContext(context, contextValue);
            // An UndispatchedCoroutine completion is looked up only when some thread context
            // element was actually applied.
            if (updateThreadContext != ThreadContexts.noThreadElements) {
                updateUndispatchedCompletion = CoroutineContextKt.updateUndispatchedCompletion(innerContinuation, context, updateThreadContext);
            } else {
                updateUndispatchedCompletion = null;
            }
            try {
                dispatchedContinuationImpl.continuation.resumeWith(resultValue);
                Unit unit = Unit.INSTANCE;
            } finally {
                // Runs in finally so the context is undone even if the resume throws. When a
                // completion was recorded, restoring happens only if wasUndispatched returns true.
                if (updateUndispatchedCompletion == null || updateUndispatchedCompletion.wasUndispatched()) {
                    ThreadContexts.restoreThreadContext(context, updateThreadContext);
                }
            }
        } else {
            continuation.resumeWith(resultValue);
        }
    }

    public static final void resumeUnconfined(DispatchedTask<?> dispatchedContinuation) {
        EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop();
        // If an unconfined loop is already running on this thread, the task is queued on it rather
        // than resumed in a nested call.
        if (eventLoop.isUnconfinedLoopActive()) {
            eventLoop.dispatchUnconfined(dispatchedContinuation);
            return;
        }
        // The use count is raised before the resume. The loop then drains every unconfined event
        // queued meanwhile, so tasks queued by the resumed code also run before returning.
        eventLoop.incrementUseCount(true);
        try {
            resumeWith(dispatchedContinuation, dispatchedContinuation.delegate(), true);
            while (eventLoop.processUnconfinedEvent()) {
            }
        } catch (Throwable error) {
            // A throwable from the resume or the drain goes to handleFatalException. If that
            // throws too, the count is lowered before rethrowing; otherwise it is lowered once
            // below.
            try {
                dispatchedContinuation.handleFatalException(error, null);
            } catch (Throwable fatalError) {
                eventLoop.decrementUseCount(true);
                throw fatalError;
            }
        }
        eventLoop.decrementUseCount(true);
    }
}
