/*
 * Runnable that resumes a continuation with a failure result carrying the stored exception, after
 * passing it through intercepted, so the resume goes through the continuation's interceptor, such
 * as a dispatcher, rather than running directly on the calling thread.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class ExceptionResumer implements Runnable {

  public final Continuation continuation;
  public final Exception exception;

  public ExceptionResumer(Continuation continuation, Exception exception) {
    this.continuation = continuation;
    this.exception = exception;
  }

  @Override
  public final void run() {
    Continuation intercepted = IntrinsicsKt.intercepted(this.continuation);
    Exception exception = this.exception;
    kotlin.Result.Companion companion = Result.Companion;
    intercepted.resumeWith(ResultKt.createFailure(exception));
  }
}
