/*
 * OpenTok session listener that turns callbacks into coroutine work. Construction starts a
 * StreamSubscriptionLambda in the given scope; stream arrivals and drops each launch their own
 * coroutine on the IO dispatcher; connect, disconnect and error events go to shared default
 * handlers. Events leave through eventSink, and streamEvents is a rendezvous channel exposed to
 * other code.
 */
package app.core;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.SendChannel;
import com.opentok.android.OpentokError;
import com.opentok.android.Session;
import com.opentok.android.Session.SessionListener;
import com.opentok.android.Stream;

import org.jetbrains.annotations.NotNull;

public final class SessionEventChannel implements SessionListener {
    /**
     * Typed as SendChannel<SessionEvent> through an unchecked cast; the wildcard it came from
     * already accepts SessionEvent values, so sends through it match what the caller allowed.
     */
    public final SendChannel<SessionEvent> eventSink;
    public final boolean keepConnectingToOuter;
    public final CoroutineScope scope;
    @NotNull
    public final Channel<Pair<Session, Stream>> streamEvents;

    @SuppressWarnings("unchecked")
    public SessionEventChannel(CoroutineScope scope, boolean keepConnectingToOuter, SendChannel<? super SessionEvent> eventSink) {
        this.scope = scope;
        this.keepConnectingToOuter = keepConnectingToOuter;
        this.eventSink = (SendChannel<SessionEvent>) eventSink;
        // Capacity 0 with SUSPEND makes a rendezvous channel: each send waits until a receiver
        // takes the pair.
        this.streamEvents = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);

        // Starts in the constructor, so each instance begins this work as soon as it is built,
        // with the same scope, flag and sink as the fields.
        CoroutineLauncher.launch(scope, DispatcherHolder.getIoDispatcher(), null, new StreamSubscriptionLambda(this, scope, keepConnectingToOuter, (SendChannel) eventSink), 2, null);
    }

    @NotNull
    public final Channel<Pair<Session, Stream>> getStreamEvents() {
        return this.streamEvents;
    }

    @Override
    public void onConnected(@NotNull Session session) {
        SessionEventListenerDefaults.onConnected(this, session);
    }

    @Override
    public void onDisconnected(@NotNull Session session) {
        SessionEventListenerDefaults.onDisconnected(this, session);
    }

    @Override
    public void onError(@NotNull Session session, @NotNull OpentokError error) {
        SessionEventListenerDefaults.onError(this, session, error);
    }

    @Override
    public void onStreamDropped(@NotNull Session session, @NotNull Stream stream) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(stream, "stream");
        // The callback returns at once; the drop is handled in the launched coroutine with the
        // stream, session, flag and sink captured now.
        CoroutineLauncher.launch(this.scope, DispatcherHolder.getIoDispatcher(), null, new StreamDroppedLambda(null, stream, session, this.keepConnectingToOuter, this.eventSink), 2, null);
    }

    @Override
    public void onStreamReceived(@NotNull Session session, @NotNull Stream stream) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(stream, "stream");
        // Also hands off to a coroutine, so the listener callback does not wait on the work
        // SessionStreamLambda does.
        CoroutineLauncher.launch(this.scope, DispatcherHolder.getIoDispatcher(), null, (scope, continuation) -> new SessionStreamLambda(this, session, stream).invoke(continuation), 2, null);
    }
}
