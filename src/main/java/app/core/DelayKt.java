/*
 * Suspends a coroutine for a given number of milliseconds, using the Delay found in the
 * coroutine's context or, failing that, a fallback dispatcher to schedule the resume.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Delay;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DelayKt {
  @Nullable
  public static final Object delay(long timeMillis, @NotNull Continuation<? super Unit> continuation) {
    Object obj;
    // Zero or negative delays return Unit at once without suspending.
    if (timeMillis <= 0L) {
      obj = Unit.INSTANCE;
    } else {
      CancellableContinuationImpl<Unit> cancellable = new CancellableContinuationImpl<Unit>(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
      cancellable.initCancellability();
      // For Long.MAX_VALUE nothing is scheduled, so the coroutine stays suspended until it is
      // cancelled.
      if (timeMillis < Long.MAX_VALUE) {
        getDelay(cancellable.getContext()).scheduleResumeAfterDelay(timeMillis, cancellable);
      }

      obj = cancellable.getResult();
      if (obj == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
        kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(continuation);
      }

      // COROUTINE_SUSPENDED is handed back so the caller suspends; any other result means the
      // continuation already completed, and Unit is returned.
      if (obj == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
        return obj;
      }

      obj = Unit.INSTANCE;
    }

    return obj;
  }

  @NotNull
  public static final Delay getDelay(@NotNull CoroutineContext context) {
    Element coroutineElement = context.get(ObserverChannel.DEFAULT);
    // The context element under ObserverChannel.DEFAULT is used only if it implements Delay;
    // otherwise DispatcherHolder's dispatcher is used.
    Delay coroutineDelay = (coroutineElement instanceof Delay) ? (Delay) coroutineElement : null;
    if (coroutineDelay == null) {
      coroutineDelay = DispatcherHolder.getDispatcher();
    }

    return coroutineDelay;
  }
}
