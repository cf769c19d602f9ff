/*
 * Bound audience service that plays a room session's stream through a StreamPlayerHolder. connect
 * and switchToSession look up the session's first RTMP or WebRTC transport and start the player
 * with a PlayerEventHandler, which routes each player event to onPlayerEvent. That method picks a
 * coroutine on the main dispatcher by event code. connect and disconnect are guarded by the
 * inherited connection flag, which each sets or clears before its other work. The binder and
 * player are created lazily on first use.
 */
package com.lorvotix.interprefy.main.roles.audience.service.lanvarel;

import app.core.AudienceService;
import app.core.BaseAudienceService;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.core.NanoCosmosConnectCoroutine;
import app.core.LanvaRelDisconnectCoroutine;
import app.core.LanvaRelPlayerEventWork;
import app.core.LanvaRelSessionContinuation;
import app.core.NanoCosmosStartCoroutine;
import app.core.AudiencePlayerEventLambda;
import app.core.ServiceBinder;
import kotlinx.coroutines.flow.StateFlowKt;
import app.core.StreamPlayerHolder;
import app.core.StreamSession;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lorvotix.interprefy.datastore.models.Transport;

import java.util.Iterator;

import net.lanvarel.nanoStream.streamer.NanostreamEvent;

import org.jetbrains.annotations.NotNull;

public final class ServiceAudienceLanvaRel extends BaseAudienceService implements AudienceService {

    @NotNull
    public static final IntentFactory Companion = new IntentFactory(null);

    /**
     * Starts at 0.0f. getLevel returns this same flow, so collectors see any later updates.
     */
    @NotNull
    public final MutableStateFlow<Float> level;

    /**
     * Created on the first getBinder call, which is the first onBind. Every later bind gets the
     * same ServiceBinder wrapping this service.
     */
    @NotNull public final Lazy binder;

    /**
     * Created on the first getPlayer call. connect, switchToSession and disconnect all share this
     * one player.
     */
    @NotNull public final Lazy player;

    public ServiceAudienceLanvaRel() {
        binder = LazyKt.lazy(new BinderFactory());
        player = LazyKt.lazy(PlayerFactory.INSTANCE);
        level = StateFlowKt.MutableStateFlow(Float.valueOf(0.0f));
    }

    @NotNull
    @Override
    public MutableStateFlow<Float> getLevel() {
        return level;
    }

    /**
     * Returns null when no room session has a matching stream session id, when that session's
     * transport list is null, or when none of its transports is RTMP or WebRTC. Example:
     * transports [other, WebRtc, Rtmp] yield the WebRtc entry, because it is the first match in
     * list order.
     */
    public final Transport findTransport(String sessionId) {
        Object obj = null;
        Iterator<StreamSession> it = getRoom().getSessions().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            // areEqual is null-safe, so a session whose id is null matches only a null sessionId.
            if (Intrinsics.areEqual(((StreamSession) next).getStreamSessionId(), sessionId)) {
                obj = next;
                break;
            }
        }
        StreamSession streamSession = (StreamSession) obj;
        if (streamSession != null) {
            Iterable transport = streamSession.getTransport();
            if (transport != null) {
                Iterator it2 = transport.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        // obj is reset here because it still holds the matched session from the
                        // first loop. Without this, the Transport cast below would be applied to
                        // the session object.
                        obj = null;
                        break;
                    }
                    Object next2 = it2.next();
                    Transport transport2 = (Transport) next2;
                    // Only RTMP and WebRTC transports count, and the first one in list order wins.
                    if (transport2 instanceof Transport.Rtmp ? true : transport2 instanceof Transport.WebRtc) {
                        obj = next2;
                        break;
                    }
                }
                return (Transport) obj;
            }
        }
        return null;
    }

    public final ServiceBinder<ServiceAudienceLanvaRel> getBinder() {
        return (ServiceBinder) binder.getValue();
    }

    public final StreamPlayerHolder getPlayer() {
        return (StreamPlayerHolder) player.getValue();
    }

    /**
     * Sorts events by code: 0 starts NanoCosmosStartCoroutine, 2, 3, 6 and 12 go to
     * AudiencePlayerEventLambda, 202 and 203 go to LanvaRelPlayerEventWork, and any other code is
     * dropped. Each coroutine is launched on the main dispatcher in this service's scope, so the
     * thread delivering the event only schedules the work.
     */
    public final void onPlayerEvent(NanostreamEvent event) {
        String str = ("event: " + event) + "\ncode: " + event.GetCode() + ", desc: " + event.GetDescription() + ", type: " + event.GetType();
        int GetCode = event.GetCode();
        if (GetCode == 0) {
            BuildersKt.launch(this, Dispatchers.getMain(), CoroutineStart.DEFAULT, new NanoCosmosStartCoroutine(null, this));
            return;
        }
        // Example: code 6 makes this test false and falls through to the launch at the end. Code
        // 202 enters, passes the inner check and launches LanvaRelPlayerEventWork. Code 7 enters
        // and returns.
        if (GetCode != 2 && GetCode != 3 && GetCode != 6 && GetCode != 12) {
            if (GetCode != 202 && GetCode != 203) {
                return;
            }
            BuildersKt.launch(this, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, c) -> new LanvaRelPlayerEventWork(this).invoke(scope, c));
            return;
        }
        Intrinsics.stringPlus("lanvarel error: ", event.GetDescription());
        BuildersKt.launch(this, Dispatchers.getMain(), CoroutineStart.DEFAULT, new AudiencePlayerEventLambda(null, this));
    }

    public final void attachPlayer(String sessionId) {
        // When no playable transport is found, nothing is started for that session id.
        Transport findTransport = findTransport(sessionId);
        if (findTransport == null) {
            return;
        }
        // A new PlayerEventHandler bound to this service is made for each play call.
        getPlayer().play(findTransport, new PlayerEventHandler(this));
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
    }

    @Override
    public void setAudioMuted(boolean muted) {
        // Ignored while no connection is active.
        if (!isConnectionActive()) {
            return;
        }
        setUseLoudSpeaker(muted);
    }

    @Override
    public void setVideoEnabled(boolean enabled) {
    }

    @Override
    public void connect(@NotNull String sessionId) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        // A second connect while connected is ignored, even for a different session id.
        // switchToSession changes session without this guard.
        if (isConnectionActive()) {
            return;
        }
        // Set before the launch and attachPlayer, so a repeated connect returns at the guard
        // above.
        setConnected(true);
        BuildersKt.launch(this, Dispatchers.getMain(), CoroutineStart.DEFAULT, new NanoCosmosConnectCoroutine(null, this));
        // launch only schedules the connect coroutine, so the player is attached without waiting
        // for it.
        attachPlayer(sessionId);
    }

    @Override
    public void disconnect() {
        if (!isConnectionActive()) {
            return;
        }
        // Cleared first, so a repeated disconnect returns at the guard. The player stops
        // synchronously before the disconnect coroutine is scheduled.
        setConnected(false);
        getPlayer().stop();
        BuildersKt.launch(this, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, c) -> new LanvaRelDisconnectCoroutine(this).run(c));
    }

    @Override
    public void switchToSession(@NotNull String toSessionId) {
        Intrinsics.checkNotNullParameter(toSessionId, "toSessionId");
        // Unlike connect, there is no connection check. The session coroutine is scheduled and the
        // player is pointed at the new session's transport whatever the flag says.
        BuildersKt.launch(this, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, c) -> new LanvaRelSessionContinuation(this).invoke(c));
        attachPlayer(toSessionId);
    }

    @NotNull
    @Override
    public Intent getServiceIntent() {
        return Companion.createIntent(this);
    }

    @NotNull
    @Override
    public IBinder onBind(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return getBinder();
    }

    /**
     * Function reference to onPlayerEvent, bound to the service passed in. The player calls invoke
     * with each event, which is cast to NanostreamEvent and forwarded through dispatchPlayerEvent.
     */
    private static final class PlayerEventHandler extends FunctionReferenceImpl implements Function1 {

        PlayerEventHandler(ServiceAudienceLanvaRel service) {
            super(1, service, ServiceAudienceLanvaRel.class, "onPlayerEvent",
                    "onPlayerEvent(Lnet/lanvarel/nanoStream/streamer/NanostreamEvent;)V", 0);
        }

        public final void onPlayerEvent(@NotNull NanostreamEvent p0) {
            Intrinsics.checkNotNullParameter(p0, "p0");
            dispatchPlayerEvent((ServiceAudienceLanvaRel) receiver, p0);
        }

        @Override
        public Object invoke(Object obj) {
            onPlayerEvent((NanostreamEvent) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Static forwarder used by PlayerEventHandler, whose receiver is typed Object and is cast back
     * to the service.
     */
    public static final void dispatchPlayerEvent(ServiceAudienceLanvaRel serviceAudienceLanvaRel, NanostreamEvent nanostreamEvent) {
        serviceAudienceLanvaRel.onPlayerEvent(nanostreamEvent);
    }

    /**
     * Initialiser for the binder lazy. As an inner class it captures the enclosing service, which
     * the ServiceBinder wraps.
     */
    private final class BinderFactory extends Lambda<ServiceBinder<? extends ServiceAudienceLanvaRel>>
            implements Function0<ServiceBinder<? extends ServiceAudienceLanvaRel>> {
        BinderFactory() {
            super(0);
        }

        @NotNull
        @Override
        public final ServiceBinder<ServiceAudienceLanvaRel> invoke() {
            return new ServiceBinder<>(ServiceAudienceLanvaRel.this);
        }
    }

    /**
     * Builds intents for this service. The DefaultConstructorMarker overload only delegates to the
     * no-argument constructor and is the one the Companion field uses.
     */
    public static final class IntentFactory {
        public IntentFactory() {
        }

        public IntentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final Intent createIntent(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Explicit intent naming this service class, built from the caller's context.
            return new Intent(context, ServiceAudienceLanvaRel.class);
        }
    }
}
