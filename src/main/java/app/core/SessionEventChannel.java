package app.core;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.SendChannel;
import com.opentok.android.OpentokError;
import com.opentok.android.Session;
import com.opentok.android.Session.SessionListener;
import com.opentok.android.Stream;

import org.jetbrains.annotations.NotNull;

public final class SessionEventChannel implements SessionListener {
    public final SendChannel<Notification2> eventSink;
    public final boolean keepConnectingToOuter;
    public final CoroutineScope scope;
    @NotNull
    public final Channel<Pair<Session, Stream>> streamEvents;

    @SuppressWarnings("unchecked")
    public SessionEventChannel(CoroutineScope scope, boolean keepConnectingToOuter, SendChannel<? super Notification2> eventSink) {
        this.scope = scope;
        this.keepConnectingToOuter = keepConnectingToOuter;
        this.eventSink = (SendChannel<Notification2>) eventSink;
        this.streamEvents = ChannelKt.Channel$default(0, null, null, 7, null);

        kotlinx.coroutines.BuildersKt.launch(scope, DispatcherHolder.getIoDispatcher(), null, new StartLambda(null, this, scope, keepConnectingToOuter, eventSink), 2, null);
    }

    @NotNull
    public final Channel<Pair<Session, Stream>> getStreamEvents() {
        return this.streamEvents;
    }

    @Override
    public void onConnected(@NotNull Session session) {
        SessionListenerDefaults.onConnected(this, session);
    }

    @Override
    public void onDisconnected(@NotNull Session session) {
        SessionListenerDefaults.onDisconnected(this, session);
    }

    @Override
    public void onError(@NotNull Session session, @NotNull OpentokError error) {
        SessionListenerDefaults.onError(this, session, error);
    }

    @Override
    public void onStreamDropped(@NotNull Session session, @NotNull Stream stream) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(stream, "stream");
        kotlinx.coroutines.BuildersKt.launch(this.scope, DispatcherHolder.getIoDispatcher(), null, new StreamDroppedLambda(null, stream, session, this.keepConnectingToOuter, this.eventSink), 2, null);
    }

    @Override
    public void onStreamReceived(@NotNull Session session, @NotNull Stream stream) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(stream, "stream");
        kotlinx.coroutines.BuildersKt.launch(this.scope, DispatcherHolder.getIoDispatcher(), null, new SessionStreamLambda(null, this, session, stream), 2, null);
    }
}
