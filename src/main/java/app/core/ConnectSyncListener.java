package app.core;

import com.opentok.android.InterprefyOpenTokSession;
import com.opentok.android.OpentokError;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import org.jetbrains.annotations.NotNull;

public final class ConnectSyncListener implements SessionEventListener {
    public final zm5<cd5> continuation;
    public final InterprefyOpenTokSession session;

    public ConnectSyncListener(InterprefyOpenTokSession session, zm5<? super cd5> continuation) {
        this.session = session;
        this.continuation = (zm5<cd5>) continuation;
    }

    public void onConnected(@NotNull Session session) {
        aj5.e(session, "session");
        this.session.getSessionListeners().remove(this);
        zm5<cd5> continuation = this.continuation;
        ic5 resultCompanion = kc5.a;
        continuation.l(kc5.a(cd5.a));
    }

    public void onDisconnected(@NotNull Session session) {
        SessionEventListenerDefaults.onDisconnected(this, session);
    }

    public void onError(@NotNull Session session, @NotNull OpentokError opentokError) {
        aj5.e(session, "session");
        aj5.e(opentokError, "error");
        this.session.getSessionListeners().remove(this);
        Exception exception = opentokError.getException();
        if (exception != null) {
            ViewExtensionsKt.ignoreError(exception);
        }
        aj5.k("connectSync error: ", opentokError.getMessage());
        zm5<cd5> continuation = this.continuation;
        SessionErrorType sessionErrorType = SessionErrorMapper.map(opentokError);
        String message = opentokError.getMessage();
        aj5.d(message, "error.message");
        SessionException failure = new SessionException(sessionErrorType, message);
        ic5 resultCompanion = kc5.a;
        continuation.l(kc5.a(lc5.a(failure)));
    }

    public void onStreamDropped(@NotNull Session session, @NotNull Stream stream) {
        SessionEventListenerDefaults.onStreamDropped(this, session, stream);
    }

    public void onStreamReceived(@NotNull Session session, @NotNull Stream stream) {
        SessionEventListenerDefaults.onStreamReceived(this, session, stream);
    }
}
