package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.JobSupportKt;

/**
 * Base class for coroutine implementation.
 *
 * @param parentContext the context of the parent coroutine.
 * @param initParentJob initializes parent job if `true`.
 * @param active        when `true` coroutine is created in _active_ state, when `false` in _new_ state. See [Job].
 */

public abstract class AbstractCoroutine<T> extends JobSupport implements Job, Continuation<T>, CoroutineScope {
  @NotNull
  public final CoroutineContext context;

  /**
   * Initializes parent job from the specified [parentContext] when requested.
   */
  public AbstractCoroutine(@NotNull CoroutineContext parentContext, boolean initParentJob, boolean active) {
    super(active);
    if (initParentJob) {
      // The parent Job may be absent from the context.
      final Job parent = parentContext.get(Job.Key);
      initParentJob(parent);
    }

    // plus(this) replaces any Job in parentContext with this coroutine, so children launched with
    // this context attach to it.
    this.context = parentContext.plus(this);
  }

  /**
   * The context of this coroutine, including this job.
   */
  @NotNull
  @Override
  public final CoroutineContext getContext() {
    return this.context;
  }

  @NotNull
  @Override
  public CoroutineContext getCoroutineContext() {
    return this.context;
  }

  @Override
  public boolean isActive() {
    return super.isActive();
  }

  /**
   * Invoked when this coroutine completes exceptionally.
   */
  public void onCancelled(@NotNull Throwable cause, boolean handled) {
  }

  /**
   * Returns the message for the cancellation exception of this coroutine.
   */
  @NotNull
  @Override
  public String cancellationExceptionMessage() {
    return Intrinsics.stringPlus(kotlinx.coroutines.DebugStringsKt.getClassSimpleName(this), " was cancelled");
  }

  /**
   * Passes an exception raised during completion to the coroutine exception handler of the context.
   */
  @Override
  public final void handleOnCompletionException(@NotNull Throwable cause) {
    CoroutineExceptionHandlerKt.handleCoroutineException(context, cause);
  }

  /** Called with the completion state after this coroutine is resumed. */
  public void afterResume(@Nullable Object result) {
    afterCompletion(result);
  }

  /** Called on successful completion of this coroutine. */
  public void onSuccess(T value) {
  }

  /** Completes this coroutine with the given result. */
  @Override
  public final void resumeWith(@NotNull Object result) {
    // The result is turned into a completion state and can complete the job only once.
    final Object state = makeCompletingOnce(CompletionStateKt.toState$default(result, null, 1, null));
    // While children are still running, completion finishes later, so afterResume is not called
    // now.
    if (state == JobSupportKt.COMPLETING_WAITING_CHILDREN) return;
    afterResume(state);
  }

  /**
   * Prefixes the name string with the quoted coroutine name when the context has one.
   */
  @NotNull
  @Override
  public String nameString() {
    final String coroutineName = CoroutineContextKt.getCoroutineName(this.context);
    if (coroutineName == null) {
      return super.nameString();
    }
    // For example, name "loader" gives "\"loader\":" followed by the base string.
    return '"' + coroutineName + "\":" + super.nameString();
  }

  /** Called when this job has completed with the specified state [state]. */
  @Override
  public final void onCompletionInternal(@Nullable Object state) {
    if (state instanceof CompletedExceptionally) {
      final CompletedExceptionally exceptionalState = (CompletedExceptionally) state;
      onCancelled(exceptionalState.cause, exceptionalState.getHandled());
    } else {
      // Any state that is not exceptional is taken as the success value; the cast is unchecked.
      onSuccess((T) state);
    }
  }

  /**
   * Starts this coroutine with the given block, receiver and start strategy.
   */
  public final <R> void startWith(@NotNull CoroutineStart start, R receiver, @NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> block) {
    // The start strategy decides when and how the block runs, with this coroutine as its
    // completion.
    start.invoke(block, receiver, this);
  }

}
