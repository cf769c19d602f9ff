package app.core;

import com.opentok.android.InterprefyOpenTokSession;
import com.opentok.android.OpentokError;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

import org.jetbrains.annotations.NotNull;

/**
 * Resumes SubscriberIdHelper.connectSession once the session is connected, or with the error.
 */
public final class ConnectListener implements Session.SessionListener {
    @NotNull
    public final InterprefyOpenTokSession session;
    @NotNull
    public final CancellableContinuation<Unit> continuation;

    public ConnectListener(@NotNull InterprefyOpenTokSession session, @NotNull CancellableContinuation<? super Unit> continuation) {
        this.session = session;
        this.continuation = (CancellableContinuation<Unit>) continuation;
    }

    @Override
    public void onConnected(@NotNull Session session) {
        this.session.getSessionListeners().remove(this);
        if (continuation.isActive()) {
            continuation.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public void onError(@NotNull Session session, @NotNull OpentokError error) {
        this.session.getSessionListeners().remove(this);
        if (continuation.isActive()) {
            continuation.resumeWith(ResultKt.createFailure(new IllegalStateException("connect failed: " + error.getMessage())));
        }
    }

    @Override
    public void onDisconnected(@NotNull Session session) {
    }

    @Override
    public void onStreamReceived(@NotNull Session session, @NotNull Stream stream) {
    }

    @Override
    public void onStreamDropped(@NotNull Session session, @NotNull Stream stream) {
    }
}
