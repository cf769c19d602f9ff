/*
 * Bridges a session's connect callbacks to a suspended coroutine. The first call to onConnected or
 * onError removes this listener from the session's listener list and resumes the continuation. It
 * resumes with Unit on success or with a SessionException failure on error. Disconnect and stream
 * callbacks go to the interface defaults and do not resume the continuation.
 */
package app.core;

import com.opentok.android.InterprefyOpenTokSession;
import com.opentok.android.OpentokError;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;
import org.jetbrains.annotations.NotNull;

public final class ConnectSyncListener implements SessionEventListener {
    public final CancellableContinuation<Unit> continuation;
    public final InterprefyOpenTokSession session;

    public ConnectSyncListener(InterprefyOpenTokSession session, CancellableContinuation<? super Unit> continuation) {
        this.session = session;
        this.continuation = (CancellableContinuation<Unit>) continuation;
    }

    public void onConnected(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        // The listener removes itself before resuming so the session stops delivering events to
        // it; a continuation may be resumed only once.
        this.session.getSessionListeners().remove(this);
        CancellableContinuation<Unit> continuation = this.continuation;
        Result.Companion resultCompanion = Result.Companion;
        continuation.resumeWith(Unit.INSTANCE);
    }

    public void onDisconnected(@NotNull Session session) {
        SessionEventListenerDefaults.onDisconnected(this, session);
    }

    public void onError(@NotNull Session session, @NotNull OpentokError opentokError) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(opentokError, "error");
        // Same self-removal as in onConnected, done before the failure is built.
        this.session.getSessionListeners().remove(this);
        Exception exception = opentokError.getException();
        if (exception != null) {
            // The underlying exception, when present, goes to the ignore helper rather than being
            // thrown. The coroutine receives a failure built from the mapped error type and the
            // message instead.
            ViewExtensionsKt.ignoreError(exception);
        }
        Intrinsics.stringPlus("connectSync error: ", opentokError.getMessage());
        CancellableContinuation<Unit> continuation = this.continuation;
        SessionErrorType sessionErrorType = SessionErrorMapper.map(opentokError);
        String message = opentokError.getMessage();
        // The message is asserted non-null, so an error without a message throws here and the
        // continuation is not resumed.
        Intrinsics.checkNotNullExpressionValue(message, "error.message");
        SessionException failure = new SessionException(sessionErrorType, message);
        Result.Companion resultCompanion = Result.Companion;
        // Resuming with this failure value makes the awaiting coroutine see the SessionException
        // instead of Unit.
        continuation.resumeWith(ResultFailures.createFailure(failure));
    }

    public void onStreamDropped(@NotNull Session session, @NotNull Stream stream) {
        SessionEventListenerDefaults.onStreamDropped(this, session, stream);
    }

    public void onStreamReceived(@NotNull Session session, @NotNull Stream stream) {
        SessionEventListenerDefaults.onStreamReceived(this, session, stream);
    }
}
