package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DelayKt {
  @Nullable
  public static final Object delay(long timeMillis, @NotNull Continuation<? super Unit> continuation) {
    Object obj;
    if (timeMillis <= 0L) {
      obj = Unit.INSTANCE;
    } else {
      CancellableContinuation<Unit> cancellable = new CancellableContinuation<Unit>(CoroutineSupport.intercepted(continuation), 1);
      cancellable.initCancellability();
      if (timeMillis < Long.MAX_VALUE) {
        getDelay(cancellable.getContext()).scheduleResumeAfterDelay(timeMillis, cancellable);
      }

      obj = cancellable.getResult();
      if (obj == CoroutineIntrinsics.getCoroutineSuspended()) {
        DebugProbes.probeCoroutineSuspended(continuation);
      }

      if (obj == CoroutineIntrinsics.getCoroutineSuspended()) {
        return obj;
      }

      obj = Unit.INSTANCE;
    }

    return obj;
  }

  @NotNull
  public static final CoroutineDelay getDelay(@NotNull CoroutineContext context) {
    CoroutineElement coroutineElement = context.get(ObserverChannel.DEFAULT);
    CoroutineDelay coroutineDelay = (coroutineElement instanceof CoroutineDelay) ? (CoroutineDelay) coroutineElement : null;
    if (coroutineDelay == null) {
      coroutineDelay = DispatcherHolder.getDispatcher();
    }

    return coroutineDelay;
  }
}
