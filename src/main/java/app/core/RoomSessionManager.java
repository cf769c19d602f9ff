/*
 * Runs a room's media session lifecycle as event handlers behind a command front end. Public
 * instance methods check their arguments and queue command objects through sendCommand.
 * initManager wires the manager's channels into a new connection job, and stop repeats that setup
 * and relaunches the session loop. Each static handle* method applies one event to state the
 * caller owns and passes in: the incoming, outgoing and secondary session ids, a secondary-mode
 * flag, and maps from stream id to subscriber holder, source subscriber and description. Handlers
 * open sessions through the media session holder and report outcomes through collectEvents,
 * handleStream, handleSignal, handleEventUpdate and sendChatMessage; on* methods only forward.
 */
package app.core;

import kotlinx.coroutines.channels.Channel;
import okio.Source;
import android.content.Context;
import android.view.View;

import com.lorvotix.interprefy.datastore.models.ModelRoom;
import com.opentok.android.BaseVideoRenderer;
import com.opentok.android.InterprefyOpenTokSession;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.VideoRendererStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.jetbrains.annotations.NotNull;

/**
 * Every handler is static and receives the manager explicitly, so the state shared between
 * handlers lives in the ObjectRef, BooleanRef and map arguments the caller supplies.
 */
public final class RoomSessionManager extends RoomConnectionManager {

    /**
     * Moves to a new incoming and outgoing session pair. The guard compares the event's new
     * incoming id and outgoing id with the recorded ones, so a repeated change is a no-op:
     * recorded ("A","B") with an event carrying ("A","B") returns at once, while ("C","B") goes
     * on.
     */
    public static final void handleIncomingSessionChange(ObjectRef<String> connectedIncomingSessionId, RoomSessionManager connectionManager, ConcurrentHashMap<String, Subscriber> sourceStreamIdToSubscriberMap, ObjectRef<String> connectedOutgoingSessionId, ConcurrentHashMap<String, SubscriberHolder> streamIdToSubscriber, SessionChange it) {
        if (Intrinsics.areEqual(it.getNewIncomingSessionId(), connectedIncomingSessionId.value) && Intrinsics.areEqual(it.getOutgoingSessionId(), connectedOutgoingSessionId.value)) {
            return;
        }
        // Subscribers of the old incoming session get subscribed set to false, and that session
        // stops being a speaker; this is skipped when no incoming session was recorded yet.
        if (connectedIncomingSessionId.value != null) {
            setAudioForStream(streamIdToSubscriber, connectedIncomingSessionId.value, false);
            connectionManager.removeSpeaker(connectedIncomingSessionId.value);
        }

        // Listeners are cleared unconditionally, so the branch below starts from an empty listener
        // set.
        connectionManager.handleStream(ClearAllListenersEvent.INSTANCE);

        // If the media session is not already on the new incoming id, a ConnectionEvent is
        // reported. If it already is, the existing source subscribers are resubscribed and put
        // back into listening as the Source target.
        if (!Intrinsics.areEqual(it.getNewIncomingSessionId(), connectionManager.getMediaSession().getCurrentSessionId())) {
            connectionManager.collectEvents(ConnectionEvent.INSTANCE);
        } else {
            // Iterates the live values of the source map, so every recorded source subscriber is
            // restored, whatever session it came from.
            Iterable<Subscriber> subscribers = sourceStreamIdToSubscriberMap.values();
            for (Subscriber subscriber : subscribers) {
                StreamUtils.setSubscribed(subscriber, true);
                connectionManager.handleStream(new StartListeningEvent(TargetRef.Source, subscriber));
            }
        }

        // Both sessions are opened with their tokens before SessionsUpdated is handed on. If
        // either open throws, the recorded ids below stay unchanged, so a retry with the same ids
        // is not swallowed by the guard.
        String newIncomingSessionId = it.getIncomingSessionId();
        String newIncomingToken = it.getIncomingSessionToken();
        String newOutgoingSessionId = it.getOutgoingSessionId();
        String newOutgoingToken = it.getOutgoingSessionToken();
        EventUpdate sessions = new SessionsUpdated(connectionManager.getMediaSession().openSessionWithToken(newIncomingSessionId, newIncomingToken), connectionManager.getMediaSession().openSessionWithToken(newOutgoingSessionId, newOutgoingToken));
        connectionManager.handleEventUpdate(sessions);
        // Ids are recorded last. The incoming id comes from getNewIncomingSessionId, the same
        // value the guard compares, while the outgoing id is the one just opened.
        connectedIncomingSessionId.value = it.getNewIncomingSessionId();
        connectedOutgoingSessionId.value = newOutgoingSessionId;
    }

    /**
     * Reconnects with fresh tokens behind the same duplicate guard as handleIncomingSessionChange.
     * It does not change subscriber flags or listeners and does not store the new ids, so the
     * guard keeps comparing against ids recorded by other handlers.
     */
    public static final void handleSessionReplaced(ObjectRef<String> connectedIncomingSessionId, ObjectRef<String> connectedOutgoingSessionId, RoomSessionManager connectionManager, SessionReplacement it) {
        if (Intrinsics.areEqual(it.getNewIncomingSessionId(), connectedIncomingSessionId.value) && Intrinsics.areEqual(it.getOutgoingSessionId(), connectedOutgoingSessionId.value)) {
            return;
        }
        if (connectedIncomingSessionId.value != null) {
            connectionManager.removeSpeaker(connectedIncomingSessionId.value);
        }

        // Unlike the change path, ConnectionEvent is always reported here, whatever session the
        // media session currently holds.
        connectionManager.collectEvents(ConnectionEvent.INSTANCE);

        String newIncomingSessionId = it.getIncomingSessionId();
        String newIncomingToken = it.getIncomingSessionToken();
        String newOutgoingSessionId = it.getOutgoingSessionId();
        String newOutgoingToken = it.getOutgoingSessionToken();
        EventUpdate sessions = new SessionsReplaced(connectionManager.getMediaSession().openSessionWithToken(newIncomingSessionId, newIncomingToken), connectionManager.getMediaSession().openSessionWithToken(newOutgoingSessionId, newOutgoingToken));
        connectionManager.handleEventUpdate(sessions);
    }

    /**
     * Switches sessions with no duplicate check: it always reports SwitchingSessionEvent and opens
     * both sessions. Afterwards it records only the new incoming id and leaves the outgoing id as
     * it was.
     */
    public static final void handleSessionSwitch(RoomSessionManager connectionManager, ObjectRef<String> connectedIncomingSessionId, SessionSwitch it) {
        connectionManager.collectEvents(SwitchingSessionEvent.INSTANCE);

        String newIncomingSessionId = it.getIncomingSessionId();
        String newIncomingToken = it.getIncomingSessionToken();
        String newOutgoingSessionId = it.getOutgoingSessionId();
        String newOutgoingToken = it.getOutgoingSessionToken();

        // The current session is read before the new ones are opened, so SessionsSwitched carries
        // the session being left alongside the two new ones.
        InterprefyOpenTokSession previousSessions = connectionManager.getMediaSession().getCurrentSession();
        EventUpdate newSessions = new SessionsSwitched(previousSessions, connectionManager.getMediaSession().openSessionWithToken(newIncomingSessionId, newIncomingToken), connectionManager.getMediaSession().openSessionWithToken(newOutgoingSessionId, newOutgoingToken));

        connectionManager.handleEventUpdate(newSessions);

        connectedIncomingSessionId.value = it.getNewIncomingSessionId();
    }

    /**
     * Disables audio on every subscriber in the holder map, whatever its session, and then reports
     * that listeners were cleared; the map entries themselves stay in place.
     */
    public static final void closeSecondarySubscribers(ConcurrentHashMap<String, SubscriberHolder> streamIdToSubscriber, RoomSessionManager connectionManager) {
        for (SubscriberHolder holder : streamIdToSubscriber.values()) {
            StreamUtils.setAudioEnabled(holder.getSubscriber(), false);
        }

        connectionManager.collectEvents(new ListenersClearedEvent());
    }

    /**
     * Forwards the mute flag as a chat message; no local subscriber state changes here.
     */
    public static final void handleRemoteMute(RoomSessionManager connectionManager, RemoteMute it) {
        connectionManager.sendChatMessage(new RemoteMuteAction(it.isMuted()));
    }

    /**
     * Reconnects to the recorded session ids without tokens. Both ids must be set, otherwise an
     * IllegalStateException is thrown before anything is reported or cleared.
     */
    public static final void connectBothSessions(ObjectRef<String> connectedIncomingSessionId, ObjectRef<String> connectedOutgoingSessionId, RoomSessionManager connectionManager) {
        if (connectedIncomingSessionId.value == null) {
            throw new IllegalStateException("connectedIncomingSessionId is NULL. This should not happens");
        }

        if (connectedOutgoingSessionId.value == null) {
            throw new IllegalStateException("connectedOutgoingSessionId is NULL. This should not happens");
        }

        connectionManager.collectEvents(ConnectingEvent.INSTANCE);

        // clearCurrentSession runs before getCurrentSession is read, so the previous value given
        // to SessionsConnected is whatever the holder reports after clearing, not the session
        // active on entry.
        connectionManager.getMediaSession().clearCurrentSession();

        InterprefyOpenTokSession previousSessions = connectionManager.getMediaSession().getCurrentSession();
        EventUpdate newSessions = new SessionsConnected(previousSessions, connectionManager.getMediaSession().openSession(connectedIncomingSessionId.value), connectionManager.getMediaSession().openSession(connectedOutgoingSessionId.value));

        connectionManager.handleEventUpdate(newSessions);
    }

    /**
     * Pause and resume only report their event; session ids, subscribers and the started flag are
     * untouched.
     */
    public static final void handleSessionPaused(RoomSessionManager connectionManager, SessionPaused it) {
        connectionManager.collectEvents(PausedEvent.INSTANCE);
    }

    public static final void handleSessionResumed(RoomSessionManager connectionManager, SessionResumed it) {
        connectionManager.collectEvents(ResumedEvent.INSTANCE);
    }

    /**
     * Marks the manager started and adopts the event's incoming and outgoing ids, dropping any
     * secondary session. It then announces the outgoing session over chat and adds the incoming
     * session as a speaker.
     */
    public static final void handleSessionStarting(RoomSessionManager connectionManager, ObjectRef<String> connectedIncomingSessionId, ObjectRef<String> connectedOutgoingSessionId, ObjectRef<String> connectedSecondarySessionId, ConnectedInterpreter event) {
        connectionManager.getStarted().set(true);
        connectedIncomingSessionId.value = event.getIncomingSessionId();
        connectedOutgoingSessionId.value = event.getOutgoingSessionId();
        connectedSecondarySessionId.value = null;

        PublisherAction action = new ConnectedAction(connectionManager.getContext(), connectionManager.getName(), event.getOutgoingSession(), true);
        connectionManager.sendChatMessage(action);

        connectionManager.addSpeaker(event.getIncomingSessionId());
    }

    /**
     * Starts with only an incoming session. The event's id becomes the incoming id and a speaker,
     * and the outgoing id is cleared, so a later SessionChange, whose outgoing id is non-null,
     * always passes the guard.
     */
    public static final void handleOutgoingStarting(RoomSessionManager connectionManager, ObjectRef<String> connectedIncomingSessionId, ObjectRef<String> connectedOutgoingSessionId, OutgoingStarting event) {
        connectionManager.getStarted().set(true);
        connectedIncomingSessionId.value = event.getSessionId();
        connectedOutgoingSessionId.value = null;

        connectionManager.collectEvents(StartingEvent.INSTANCE);

        connectionManager.addSpeaker(event.getSessionId());
    }

    /**
     * Clears the started flag and reports an event kind that PlayerEventKind.from derives from the
     * stop event itself.
     */
    public static final void handleSessionStopped(RoomSessionManager connectionManager, SessionStopped event) {
        connectionManager.getStarted().set(false);

        connectionManager.collectEvents(PlayerEventKind.Companion.from(event));
    }

    /**
     * The incoming id is cleared for every event type. SessionReady and SessionReset take the
     * outgoing id from the event, Reset also drops the secondary id and resets the timer, and
     * SessionTransfer sets both the outgoing and secondary ids; each of the three reports
     * FinishedEvent.
     */
    public static final void handleSessionUpdate(ObjectRef<String> connectedIncomingSessionId, ObjectRef<String> connectedOutgoingSessionId, RoomSessionManager connectionManager, ObjectRef<String> connectedSecondarySessionId, BaseSession event) {
        connectedIncomingSessionId.value = null;

        if (event instanceof SessionReady) {
            connectedOutgoingSessionId.value = ((SessionReady) event).getSessionId();

            connectionManager.collectEvents(new FinishedEvent());
        } else if (event instanceof SessionReset) {
            connectedOutgoingSessionId.value = ((SessionReset) event).getSessionId();
            connectedSecondarySessionId.value = null;

            connectionManager.sendChatMessage(ResetTimerAction.INSTANCE);

            connectionManager.collectEvents(new FinishedEvent());
        } else if (event instanceof SessionTransfer) {
            SessionTransfer transfer = (SessionTransfer) event;
            connectedOutgoingSessionId.value = transfer.getSessionId();
            connectedSecondarySessionId.value = transfer.getSecondarySessionId();

            // For a transfer, the payload is announced as a SecondaryAction with the flags true
            // and false before FinishedEvent is reported.
            PublisherAction action = new SecondaryAction(connectionManager.getContext(), connectionManager.getName(), transfer.getPayload(), true, false);
            connectionManager.sendChatMessage(action);

            connectionManager.collectEvents(new FinishedEvent());
        }

        // Runs for any subtype, including one that matches no branch; then the unchanged outgoing
        // id, possibly null, is added as a speaker.
        connectionManager.addSpeaker(connectedOutgoingSessionId.value);
    }

    /**
     * Leaving secondary mode reports StoppedState and removes the incoming session as a speaker.
     * It then unsubscribes the streams chosen by leaveSecondaryStreams and stops listening to
     * them.
     */
    public static final void handleLeaveSecondary(BooleanRef secondaryMode, RoomSessionManager connectionManager, ObjectRef<String> connectedIncomingSessionId, ObjectRef<String> connectedSecondarySessionId, String sourceStreamId, ConcurrentHashMap<String, SubscriberHolder> streamIdToSubscriber) {
        // Cleared before the streams change, so handleStreamSubscribed, which reads this flag,
        // stops sending other sessions' new streams to the Secondary target.
        secondaryMode.value = false;

        connectionManager.sendEvent(StoppedState.INSTANCE);

        connectionManager.removeSpeaker(connectedIncomingSessionId.value);

        leaveSecondaryStreams(connectedSecondarySessionId, sourceStreamId, streamIdToSubscriber, connectionManager);
    }

    /**
     * Mirror of handleLeaveSecondary: sets the flag, reports StartedState, adds the incoming
     * session as a speaker and subscribes the streams picked by enterSecondaryStreams as Secondary
     * listeners.
     */
    public static final void handleEnterSecondary(BooleanRef secondaryMode, RoomSessionManager connectionManager, ObjectRef<String> connectedIncomingSessionId, ObjectRef<String> connectedSecondarySessionId, String sourceStreamId, ConcurrentHashMap<String, SubscriberHolder> streamIdToSubscriber) {
        secondaryMode.value = true;

        connectionManager.sendEvent(StartedState.INSTANCE);

        connectionManager.addSpeaker(connectedIncomingSessionId.value);

        enterSecondaryStreams(connectedSecondarySessionId, sourceStreamId, streamIdToSubscriber, connectionManager);
    }

    /**
     * The incoming id is replaced only when the event carries one. The secondary id is always
     * overwritten and may become null, and the payload is then announced as a SecondaryAction.
     */
    public static final void handleSecondaryUpdate(ObjectRef<String> connectedIncomingSessionId, ObjectRef<String> connectedSecondarySessionId, RoomSessionManager connectionManager, SecondaryUpdate event) {
        if (event.getIncomingSessionId() != null) {
            connectedIncomingSessionId.value = event.getIncomingSessionId();
        }
        connectedSecondarySessionId.value = event.getSecondarySessionId();

        PublisherAction action = new SecondaryAction(connectionManager.getContext(), connectionManager.getName(), event.getPayload(), true, false);
        connectionManager.sendChatMessage(action);
    }

    /**
     * Retry, finished and error each report a single event: retry reports StartingEvent again, and
     * error falls back to DefaultSnapshot.
     */
    public static final void handleRetry(RoomSessionManager connectionManager) {
        connectionManager.collectEvents(StartingEvent.INSTANCE);
    }

    public static final void handleFinishedState(RoomSessionManager connectionManager) {
        connectionManager.collectEvents(new FinishedEvent());
    }

    public static final void handleErrorState(RoomSessionManager connectionManager) {
        connectionManager.collectEvents(DefaultSnapshot.INSTANCE);
    }

    /**
     * Same id bookkeeping as handleSessionStarting, but the chat message is a SubscribeAction
     * built from the event payload, and no speaker is added.
     */
    public static final void handleStreamSwitch(RoomSessionManager connectionManager, ObjectRef<String> connectedIncomingSessionId, ObjectRef<String> connectedOutgoingSessionId, ObjectRef<String> connectedSecondarySessionId, StreamSwitch event) {
        connectionManager.getStarted().set(true);
        connectedIncomingSessionId.value = event.getIncomingSessionId();
        connectedOutgoingSessionId.value = event.getOutgoingSessionId();
        connectedSecondarySessionId.value = null;

        PublisherAction action = new SubscribeAction(connectionManager.getContext(), connectionManager.getName(), event.getPayload(), true, false);
        connectionManager.sendChatMessage(action);
    }

    /**
     * Handles SessionReconnected: marks the manager started, keeps only the incoming id, clears
     * the outgoing id and reports DefaultSnapshot, the same event handleErrorState uses.
     */
    public static final void handleStreamPaused(RoomSessionManager connectionManager, ObjectRef<String> connectedIncomingSessionId, ObjectRef<String> connectedOutgoingSessionId, SessionReconnected event) {
        connectionManager.getStarted().set(true);
        connectedIncomingSessionId.value = event.getIncomingSessionId();
        connectedOutgoingSessionId.value = null;

        connectionManager.collectEvents(DefaultSnapshot.INSTANCE);
    }

    /**
     * Wraps the new stream's info in a RendererRequest with the flags false and true and passes it
     * to handleAudioRequest; no maps are touched here.
     */
    public static final void handleStreamAdded(RoomSessionManager connectionManager, StreamAdded event) {
        RendererRequest request = new RendererRequest(connectionManager.getContext(), event.getStreamInfo(), false, true);

        connectionManager.handleAudioRequest(request);
    }

    /**
     * Tears a stream down in three steps: drop it from the subscriber maps, unsubscribe it and
     * queue an UnsubscribeAction, then report StreamRemovedEvent if a description was recorded.
     */
    public static final void handleStreamRemoved(ConcurrentHashMap<String, Subscriber> sourceStreamIdToSubscriberMap, ConcurrentHashMap<String, SubscriberHolder> streamIdToSubscriber, RoomSessionManager connectionManager, ConcurrentHashMap<String, StreamDescription> streamDescriptionsMap, StreamRemoved event) {
        String streamId = event.getStreamInfo().getStream().getStreamId();

        Subscriber targetSubscriber;
        // A primary stream's subscriber comes from the source map, and its holder entry is removed
        // too. A non-primary stream has only a holder entry, and when none exists the subscriber
        // is null.
        if (event.getStreamInfo().isPrimary()) {
            targetSubscriber = sourceStreamIdToSubscriberMap.remove(streamId);
            streamIdToSubscriber.remove(streamId);
        } else {
            SubscriberHolder holder = streamIdToSubscriber.remove(streamId);
            targetSubscriber = holder == null ? null : holder.getSubscriber();
        }

        // Called even when no subscriber was found, so unsubscribe receives null for an unknown
        // stream id.
        connectionManager.unsubscribe(targetSubscriber);

        connectionManager.handleAudioRequest(new UnsubscribeAction(streamId));

        // A stream that never reached handleStreamSubscribed has no description, so it is
        // unsubscribed without any removal event.
        StreamDescription description = streamDescriptionsMap.remove(streamId);
        if (description == null) {
            return;
        }

        connectionManager.collectEvents(new StreamRemovedEvent(description));
    }

    /**
     * Records the stream and decides how its subscriber is heard. The previous description is read
     * before the put, so it can be compared with the new subscriber below.
     */
    public static final void handleStreamSubscribed(ConcurrentHashMap<String, StreamDescription> streamDescriptionsMap, ConcurrentHashMap<String, SubscriberHolder> streamIdToSubscriber, RoomSessionManager connectionManager, ObjectRef<String> connectedIncomingSessionId, ObjectRef<String> connectedOutgoingSessionId, ConcurrentHashMap<String, Subscriber> sourceStreamIdToSubscriberMap, BooleanRef secondaryMode, SubscribedToStream event) {
        Subscriber subscriber = event.getSubscriber();
        StreamDescription description = event.getStreamDescription();
        StreamDescription prevDescription = streamDescriptionsMap.get(description.getStreamId());
        // Both maps are overwritten for the stream id, so subscribing to the same stream again
        // replaces the earlier description and holder.
        streamDescriptionsMap.put(description.getStreamId(), description);
        streamIdToSubscriber.put(description.getStreamId(), new SubscriberHolder(description.getSessionId(), subscriber));

        BaseVideoRenderer renderer = subscriber.getRenderer();
        Intrinsics.checkNotNullExpressionValue(renderer, "subscriber.renderer");
        connectionManager.applyRendererStyle(renderer);

        // A stream is persistent when its session is the connected incoming or outgoing one.
        // Example: with incoming A and outgoing B, a stream in B is persistent, while a stream in
        // C is not and falls through to the secondary-mode check.
        boolean persistentStream = Intrinsics.areEqual(description.getSessionId(), connectedIncomingSessionId.value);
        if (!persistentStream) {
            persistentStream = Intrinsics.areEqual(description.getSessionId(), connectedOutgoingSessionId.value);
        }

        if (persistentStream) {
            if (description.isSource()) {
                // When StreamUtils.isSameStream matches the recorded description and this
                // subscriber, a source stream reports StreamChangedEvent. Either way it is
                // registered in the source map and signalled as a SubscribeEvent.
                if (StreamUtils.isSameStream(prevDescription, subscriber)) {
                    connectionManager.collectEvents(new StreamChangedEvent(description));
                }

                sourceStreamIdToSubscriberMap.put(description.getStreamId(), subscriber);
                connectionManager.handleSignal(new SubscribeEvent(description.getStreamId(), subscriber));
            }

            // Every persistent stream is subscribed and listened to, as Source or Secondary
            // according to its description.
            StreamUtils.setSubscribed(subscriber, true);

            TargetRef target = description.isSource() ? TargetRef.Source : TargetRef.Secondary;
            connectionManager.handleStream(new StartListeningEvent(target, subscriber));
        } else if (secondaryMode.value) {
            StreamUtils.setSubscribed(subscriber, true);
            connectionManager.handleStream(new StartListeningEvent(TargetRef.Secondary, subscriber));
        } else {
            boolean pendingStream = Intrinsics.areEqual(description.getSessionId(), connectedIncomingSessionId.value);
            if (!pendingStream) {
                pendingStream = Intrinsics.areEqual(description.getSessionId(), connectedOutgoingSessionId.value);
            }
            if (pendingStream) {
                StreamUtils.setSubscribed(subscriber, true);
            } else {
                StreamUtils.setSubscribed(subscriber, false);
            }
        }
    }

    /**
     * A stream error only reports StreamErrorEvent; the maps and subscriptions are left as they
     * are.
     */
    public static final void handleStreamError(RoomSessionManager connectionManager, StreamError it) {
        connectionManager.collectEvents(StreamErrorEvent.INSTANCE);
    }

    /**
     * Refreshes a recorded stream's audio and video flags and its view. Nothing happens, including
     * publishing stats, unless a description and a subscriber both exist for the id and
     * StreamUtils.matchesStream accepts them.
     */
    public static final void handleStreamUpdate(ConcurrentHashMap<String, StreamDescription> streamDescriptionsMap, ConcurrentHashMap<String, SubscriberHolder> streamIdToSubscriber, RoomSessionManager connectionManager, StreamUpdate it) {
        String streamId = it.getStreamId();
        StreamStats stats = it.getStats();

        StreamDescription description = streamDescriptionsMap.get(streamId);
        SubscriberHolder holder = streamIdToSubscriber.get(streamId);
        Subscriber subscriber;
        if (holder == null) {
            subscriber = null;
        } else {
            subscriber = holder.getSubscriber();
        }

        if (description != null && subscriber != null && StreamUtils.matchesStream(description, subscriber)) {
            Stream stream = subscriber.getStream();
            boolean hasVideo = stream.hasVideo();
            boolean hasAudio = stream.hasAudio();
            View view = subscriber.getView();
            Intrinsics.checkNotNullExpressionValue(view, "view");
            // The copy keeps the id, session, name, source flag and enabled state, and replaces
            // only audio, video and view with the subscriber's current values.
            StreamDescription updated = description.copy(description.getStreamId(), description.getSessionId(), description.getName(), hasAudio, hasVideo, view, description.isSource(), description.getEnabled());
            streamDescriptionsMap.put(streamId, updated);

            connectionManager.collectEvents(new StreamChangedEvent(updated));

            // The event's stats become the state flow's new value only after the changed
            // description has been reported.
            connectionManager.getStateFlow().setValue(stats);
        }
    }

    /**
     * Applies fit or fill scaling to the renderers of source subscribers only; subscribers held
     * only in the holder map keep their style.
     */
    public static final void handleStreamUpdateRenderer(ConcurrentHashMap<String, Subscriber> sourceStreamIdToSubscriberMap, RendererStyleChanged it) {
        VideoRendererStyle scaleType = it.isFit() ? VideoRendererStyle.VIDEO_FIT : VideoRendererStyle.VIDEO_FILL;

        Iterable<Subscriber> subscribers = sourceStreamIdToSubscriberMap.values();
        // Renderers are gathered into a list sized from the map's value count and then styled; a
        // null renderer fails the not-null check, which stops the loop.
        ArrayList<BaseVideoRenderer> renderers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subscribers, 10));
        for (Subscriber subscriber : subscribers) {
            renderers.add(subscriber.getRenderer());
        }

        for (BaseVideoRenderer renderer : renderers) {
            Intrinsics.checkNotNullExpressionValue(renderer, "it");
            StreamUtils.setRendererStyle(renderer, scaleType);
        }
    }

    /**
     * Stops everything in a fixed order: clear the started flag, then subscriptions, then
     * listeners, then the event state. The maps and session ids that other handlers use are not
     * touched here.
     */
    public static final void handleStopAll(RoomSessionManager connectionManager) {
        connectionManager.getStarted().set(false);

        connectionManager.handleSignal(ClearSubscriptionsEvent.INSTANCE);
        connectionManager.handleStream(ClearAllListenersEvent.INSTANCE);
        connectionManager.handleEventUpdate(ClearAllEvent.INSTANCE);
    }

    /**
     * Toggles audio for one stream; an unknown stream id, or a holder without a subscriber, is
     * ignored rather than reported.
     */
    public static final void handleSubscriberAudioChanged(ConcurrentHashMap<String, SubscriberHolder> streamIdToSubscriber, SubscriberAudioChanged event) {
        SubscriberHolder holder = streamIdToSubscriber.get(event.getStreamId());
        if (holder != null) {
            Subscriber subscriber = holder.getSubscriber();
            if (subscriber != null) {
                StreamUtils.setAudioEnabled(subscriber, event.isEnabled());
            }
        }
    }

    /**
     * On session close, the only effect is a ResetAction chat message.
     */
    public static final void handleSessionClosed(RoomSessionManager connectionManager) {
        connectionManager.sendChatMessage(ResetAction.INSTANCE);
    }

    /**
     * Sets the subscribed flag, not audio, on every holder whose session id equals sessionId.
     * Matches are collected first and changed in a second pass, and a null sessionId matches
     * holders whose session id is null.
     */
    public static final void setAudioForStream(ConcurrentHashMap<String, SubscriberHolder> streamIdToSubscriber, String sessionId, boolean enabled) {
        ArrayList<SubscriberHolder> matching = new ArrayList<>();
        for (SubscriberHolder holder : streamIdToSubscriber.values()) {
            if (Intrinsics.areEqual(holder.getSessionId(), sessionId)) {
                matching.add(holder);
            }
        }

        Iterator<SubscriberHolder> iterator = matching.iterator();
        while (iterator.hasNext()) {
            StreamUtils.setSubscribed(iterator.next().getSubscriber(), enabled);
        }
    }

    /**
     * Picks streams with isNotSecondaryStream and subscribes them as Secondary listeners; the
     * ready flag compares the secondary session id with sourceStreamId. Example: secondary S,
     * source X, holders in X, S and Y: not ready, so only Y is subscribed; with the secondary
     * equal to X, both S and Y are.
     */
    public static final void enterSecondaryStreams(ObjectRef<String> connectedSecondarySessionId, String sourceStreamId, ConcurrentHashMap<String, SubscriberHolder> streamIdToSubscriber, RoomSessionManager connectionManager) {
        boolean isReadyForIncoming = Intrinsics.areEqual(connectedSecondarySessionId.value, sourceStreamId);

        // Matches are collected before acting, so the listening events go out only after the scan
        // of the concurrent map is done.
        ArrayList<SubscriberHolder> matching = new ArrayList<>();
        for (SubscriberHolder holder : streamIdToSubscriber.values()) {
            if (isNotSecondaryStream(isReadyForIncoming, sourceStreamId, connectedSecondarySessionId, holder.getSessionId())) {
                matching.add(holder);
            }
        }

        for (SubscriberHolder holder : matching) {
            StreamUtils.setSubscribed(holder.getSubscriber(), true);
            connectionManager.handleStream(new StartListeningEvent(TargetRef.Secondary, holder.getSubscriber()));
        }
    }

    // Streams to unmute when entering secondary mode: everything except the source, and the connected secondary session too unless it is the source.
    public static final boolean isNotSecondaryStream(boolean isReadyForIncoming, String sourceStreamId, ObjectRef<String> connectedSecondarySessionId, String sessionId) {
        // Example, not ready with secondary S and source X: session Y gives true, while S and X
        // give false.
        return isReadyForIncoming ? !Intrinsics.areEqual(sessionId, sourceStreamId) : !Intrinsics.areEqual(sessionId, connectedSecondarySessionId.value) && !Intrinsics.areEqual(sessionId, sourceStreamId);
    }

    /**
     * Picks streams with isNotSecondaryOrPending, unsubscribes them and sends a StopListeningEvent
     * for each. Example: secondary S, source X, holders in X, S and Y: not ready, so X and Y are
     * stopped and S keeps playing; with the secondary equal to X, S and Y are stopped.
     */
    public static final void leaveSecondaryStreams(ObjectRef<String> connectedSecondarySessionId, String sourceStreamId, ConcurrentHashMap<String, SubscriberHolder> streamIdToSubscriber, RoomSessionManager connectionManager) {
        boolean isReadyForIncoming = Intrinsics.areEqual(connectedSecondarySessionId.value, sourceStreamId);

        ArrayList<SubscriberHolder> matching = new ArrayList<>();
        for (SubscriberHolder holder : streamIdToSubscriber.values()) {
            if (isNotSecondaryOrPending(isReadyForIncoming, sourceStreamId, connectedSecondarySessionId, holder.getSessionId())) {
                matching.add(holder);
            }
        }

        for (SubscriberHolder holder : matching) {
            StreamUtils.setSubscribed(holder.getSubscriber(), false);
            connectionManager.handleStream(new StopListeningEvent(holder.getSubscriber()));
        }
    }

    // Streams to mute when leaving secondary mode: all but the source, or all but the connected secondary session.
    public static final boolean isNotSecondaryOrPending(boolean isReadyForIncoming, String sourceStreamId, ObjectRef<String> connectedSecondarySessionId, String sessionId) {
        // Example, not ready with secondary S: only session S gives false, so the source session
        // is stopped as well.
        return isReadyForIncoming ? !Intrinsics.areEqual(sessionId, sourceStreamId) : !Intrinsics.areEqual(sessionId, connectedSecondarySessionId.value);
    }

    /**
     * These accessors expose manager channels under other names: loading is the command channel,
     * messages the frame channel, preview the second event channel and settings the message
     * channel.
     */
    public static final Channel getLoadingFlow(RoomSessionManager manager) {
        return manager.getCommandChannel();
    }

    public static final Channel getMessagesFlow(RoomSessionManager manager) {
        return manager.getFrameChannel();
    }

    public static final Channel getPreviewFlow(RoomSessionManager manager) {
        return manager.getEventChannel2();
    }

    public static final Channel getSettingsFlow(RoomSessionManager manager) {
        return manager.getMessageChannel();
    }

    /**
     * Returns the media session holder that the handlers open, clear and switch sessions through.
     */
    public static final SessionManager getSessionHolder(RoomSessionManager manager) {
        return manager.getMediaSession();
    }

    /**
     * The on* methods below forward unchanged to a handle* method. Their raw ObjectRef and
     * ConcurrentHashMap parameters pass unchecked into the typed signatures, so maps with other
     * element types fail only at a cast inside the handler.
     */
    public static final void onRemoteMute(RoomSessionManager connectionManager, RemoteMute it) {
        handleRemoteMute(connectionManager, it);
    }

    public static final void onIncomingSessionReplaced(ObjectRef connectedIncomingSessionId, ObjectRef connectedOutgoingSessionId, RoomSessionManager connectionManager, SessionReplacement it) {
        handleSessionReplaced(connectedIncomingSessionId, connectedOutgoingSessionId, connectionManager, it);
    }

    public static final void onConnectBoth(ObjectRef connectedIncomingSessionId, ObjectRef connectedOutgoingSessionId, RoomSessionManager connectionManager) {
        connectBothSessions(connectedIncomingSessionId, connectedOutgoingSessionId, connectionManager);
    }

    public static final void onIncomingSessionChange(ObjectRef connectedIncomingSessionId, RoomSessionManager connectionManager, ConcurrentHashMap sourceStreamIdToSubscriberMap, ObjectRef connectedOutgoingSessionId, ConcurrentHashMap streamIdToSubscriber, SessionChange it) {
        handleIncomingSessionChange(connectedIncomingSessionId, connectionManager, sourceStreamIdToSubscriberMap, connectedOutgoingSessionId, streamIdToSubscriber, it);
    }

    public static final void onSessionSwitch(RoomSessionManager connectionManager, ObjectRef connectedIncomingSessionId, SessionSwitch it) {
        handleSessionSwitch(connectionManager, connectedIncomingSessionId, it);
    }

    public static final void onSessionPaused(RoomSessionManager connectionManager, SessionPaused it) {
        handleSessionPaused(connectionManager, it);
    }

    public static final void onSessionResumed(RoomSessionManager connectionManager, SessionResumed it) {
        handleSessionResumed(connectionManager, it);
    }

    /**
     * Forwards to closeSecondarySubscribers, which mutes every held subscriber, not just secondary
     * ones.
     */
    public static final void onCloseSecondary(ConcurrentHashMap streamIdToSubscriber, RoomSessionManager connectionManager) {
        closeSecondarySubscribers(streamIdToSubscriber, connectionManager);
    }

    public static final void onStreamPaused(RoomSessionManager connectionManager, ObjectRef connectedIncomingSessionId, ObjectRef connectedOutgoingSessionId, SessionReconnected it) {
        handleStreamPaused(connectionManager, connectedIncomingSessionId, connectedOutgoingSessionId, it);
    }

    public static final void onStopAll(RoomSessionManager connectionManager) {
        handleStopAll(connectionManager);
    }

    public static final void onStreamRemoved(ConcurrentHashMap sourceStreamIdToSubscriberMap, ConcurrentHashMap streamIdToSubscriber, RoomSessionManager connectionManager, ConcurrentHashMap streamDescriptionsMap, StreamRemoved it) {
        handleStreamRemoved(sourceStreamIdToSubscriberMap, streamIdToSubscriber, connectionManager, streamDescriptionsMap, it);
    }

    public static final void onStreamUpdate(ConcurrentHashMap streamDescriptionsMap, ConcurrentHashMap streamIdToSubscriber, RoomSessionManager connectionManager, StreamUpdate it) {
        handleStreamUpdate(streamDescriptionsMap, streamIdToSubscriber, connectionManager, it);
    }

    public static final void onSessionStarting(RoomSessionManager connectionManager, ObjectRef connectedIncomingSessionId, ObjectRef connectedOutgoingSessionId, ObjectRef connectedSecondarySessionId, ConnectedInterpreter it) {
        handleSessionStarting(connectionManager, connectedIncomingSessionId, connectedOutgoingSessionId, connectedSecondarySessionId, it);
    }

    public static final void onOutgoingStarting(RoomSessionManager connectionManager, ObjectRef connectedIncomingSessionId, ObjectRef connectedOutgoingSessionId, OutgoingStarting it) {
        handleOutgoingStarting(connectionManager, connectedIncomingSessionId, connectedOutgoingSessionId, it);
    }

    public static final void onSessionStopped(RoomSessionManager connectionManager, SessionStopped it) {
        handleSessionStopped(connectionManager, it);
    }

    public static final void onSessionUpdate(ObjectRef connectedIncomingSessionId, ObjectRef connectedOutgoingSessionId, RoomSessionManager connectionManager, ObjectRef connectedSecondarySessionId, BaseSession it) {
        handleSessionUpdate(connectedIncomingSessionId, connectedOutgoingSessionId, connectionManager, connectedSecondarySessionId, it);
    }

    public static final void onLeaveSecondary(BooleanRef secondaryMode, RoomSessionManager connectionManager, ObjectRef connectedIncomingSessionId, ObjectRef connectedSecondarySessionId, String sourceStreamId, ConcurrentHashMap streamIdToSubscriber) {
        handleLeaveSecondary(secondaryMode, connectionManager, connectedIncomingSessionId, connectedSecondarySessionId, sourceStreamId, streamIdToSubscriber);
    }

    public static final void onEnterSecondary(BooleanRef secondaryMode, RoomSessionManager connectionManager, ObjectRef connectedIncomingSessionId, ObjectRef connectedSecondarySessionId, String sourceStreamId, ConcurrentHashMap streamIdToSubscriber) {
        handleEnterSecondary(secondaryMode, connectionManager, connectedIncomingSessionId, connectedSecondarySessionId, sourceStreamId, streamIdToSubscriber);
    }

    public static final void onSecondaryUpdate(ObjectRef connectedIncomingSessionId, ObjectRef connectedSecondarySessionId, RoomSessionManager connectionManager, SecondaryUpdate it) {
        handleSecondaryUpdate(connectedIncomingSessionId, connectedSecondarySessionId, connectionManager, it);
    }

    public static final void onRetry(RoomSessionManager connectionManager) {
        handleRetry(connectionManager);
    }

    public static final void onFinishedState(RoomSessionManager connectionManager) {
        handleFinishedState(connectionManager);
    }

    public static final void onErrorState(RoomSessionManager connectionManager) {
        handleErrorState(connectionManager);
    }

    public static final void onStreamSwitch(RoomSessionManager connectionManager, ObjectRef connectedIncomingSessionId, ObjectRef connectedOutgoingSessionId, ObjectRef connectedSecondarySessionId, StreamSwitch it) {
        handleStreamSwitch(connectionManager, connectedIncomingSessionId, connectedOutgoingSessionId, connectedSecondarySessionId, it);
    }

    public static final void onStreamAdded(RoomSessionManager connectionManager, StreamAdded it) {
        handleStreamAdded(connectionManager, it);
    }

    public static final void onStreamSubscribed(ConcurrentHashMap streamDescriptionsMap, ConcurrentHashMap streamIdToSubscriber, RoomSessionManager connectionManager, ObjectRef connectedIncomingSessionId, ObjectRef connectedOutgoingSessionId, ConcurrentHashMap sourceStreamIdToSubscriberMap, BooleanRef secondaryMode, SubscribedToStream it) {
        handleStreamSubscribed(streamDescriptionsMap, streamIdToSubscriber, connectionManager, connectedIncomingSessionId, connectedOutgoingSessionId, sourceStreamIdToSubscriberMap, secondaryMode, it);
    }

    public static final void onStreamError(RoomSessionManager connectionManager, StreamError it) {
        handleStreamError(connectionManager, it);
    }

    public static final void onRendererStyleChanged(ConcurrentHashMap sourceStreamIdToSubscriberMap, RendererStyleChanged it) {
        handleStreamUpdateRenderer(sourceStreamIdToSubscriberMap, it);
    }

    public static final void onSubscriberAudioChanged(ConcurrentHashMap streamIdToSubscriber, SubscriberAudioChanged it) {
        handleSubscriberAudioChanged(streamIdToSubscriber, it);
    }

    public static final void onSessionClosed(RoomSessionManager connectionManager) {
        handleSessionClosed(connectionManager);
    }

    /**
     * Queues a SessionChange, the type handleIncomingSessionChange consumes; the null checks throw
     * on any null argument before anything is queued.
     */
    public final void connectSessionsWithTokens(@NotNull String toIncomingSessionId, @NotNull String toIncomingSessionToken, @NotNull String toOutgoingSessionId, @NotNull String toOutgoingSessionToken) {
        Intrinsics.checkNotNullParameter(toIncomingSessionId, "toIncomingSessionId");
        Intrinsics.checkNotNullParameter(toIncomingSessionToken, "toIncomingSessionToken");
        Intrinsics.checkNotNullParameter(toOutgoingSessionId, "toOutgoingSessionId");
        Intrinsics.checkNotNullParameter(toOutgoingSessionToken, "toOutgoingSessionToken");
        SessionChange command = new SessionChange(toIncomingSessionId, toIncomingSessionToken, toOutgoingSessionId, toOutgoingSessionToken);
        sendCommand(command);
    }

    /**
     * Queues a SessionReplacement, the type handleSessionReplaced consumes.
     */
    public final void reconnectSessions(@NotNull String toIncomingSessionId, @NotNull String toIncomingSessionToken, @NotNull String toOutgoingSessionId, @NotNull String toOutgoingSessionToken) {
        Intrinsics.checkNotNullParameter(toIncomingSessionId, "toIncomingSessionId");
        Intrinsics.checkNotNullParameter(toIncomingSessionToken, "toIncomingSessionToken");
        Intrinsics.checkNotNullParameter(toOutgoingSessionId, "toOutgoingSessionId");
        Intrinsics.checkNotNullParameter(toOutgoingSessionToken, "toOutgoingSessionToken");
        SessionReplacement command = new SessionReplacement(toIncomingSessionId, toIncomingSessionToken, toOutgoingSessionId, toOutgoingSessionToken);
        sendCommand(command);
    }

    /**
     * Queues a SessionSwitch, the type handleSessionSwitch consumes; that handler has no duplicate
     * guard.
     */
    public final void startSessions(@NotNull String incomingSessionId, @NotNull String incomingSessionToken, @NotNull String outgoingSessionId, @NotNull String outgoingSessionToken) {
        Intrinsics.checkNotNullParameter(incomingSessionId, "incomingSessionId");
        Intrinsics.checkNotNullParameter(incomingSessionToken, "incomingSessionToken");
        Intrinsics.checkNotNullParameter(outgoingSessionId, "outgoingSessionId");
        Intrinsics.checkNotNullParameter(outgoingSessionToken, "outgoingSessionToken");
        SessionSwitch command = new SessionSwitch(incomingSessionId, incomingSessionToken, outgoingSessionId, outgoingSessionToken);
        sendCommand(command);
    }

    /**
     * Only queues a stop request; this method changes no state itself.
     */
    public final void stopSessions() {
        sendCommand(StopSessionsRequest.INSTANCE);
    }

    /**
     * Launches the session loop in this manager's coroutine scope on the main dispatcher with
     * default start, so it is scheduled at once; the returned Job can cancel that loop.
     */
    public final Job launchSessionJob() {
        return BuildersKt.launch(this, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SessionLoop(this));
    }

    @Override
    public void onBackgrounded() {
        // Backgrounding and foregrounding are queued as SessionPaused and SessionResumed, the
        // types handleSessionPaused and handleSessionResumed consume.
        sendCommand(SessionPaused.INSTANCE);
    }

    @Override
    public void onForegrounded() {
        sendCommand(SessionResumed.INSTANCE);
    }

    @Override
    public void stop() {
        // After the parent stop, the manager sets up again and relaunches its loop. initManager
        // throws if a connection job is still set, so this sequence requires the job to be cleared
        // before it runs.
        super.stop();
        initManager();
        startJob();
    }

    /**
     * The Job from launchSessionJob is dropped here, so callers of startJob cannot cancel that
     * loop through it.
     */
    public final void startJob() {
        this.launchSessionJob();
    }

    public final void sendMuteStatus(boolean isMuted) {
        // Queues the mute flag as a RemoteMute, which handleRemoteMute sends on as a chat message.
        this.sendCommand(new RemoteMute(isMuted));
    }

    /**
     * Sets up the connection job and channel wiring; a call made while a connection job exists
     * throws IllegalStateException.
     */
    public final void initManager() {
        if (this.getConnectionJob() != null) {
            throw new IllegalStateException("Do not reuse manager instance");
        }
        // The new Job has getScope() as its parent, so cancelling that parent cancels this job
        // too.
        this.setConnectionJob(JobKt.Job(this.getScope()));
        Job job = this.getConnectionJob();
        Intrinsics.checkNotNull(job);
        Channel streamsInput = getStreamChannel();
        Channel audioInput = getAudioChannel();
        Channel signalInput = getSignalChannel();
        Channel streamEventInput = getEventChannel();
        Channel settingsInput = getMessageChannel();
        Channel chatInput = getChatChannel();
        // Channels are passed by position; the message channel goes last, after chat, even though
        // it is read before chat above.
        LaunchSetup.launchSetup(this, job, streamsInput, audioInput, signalInput, streamEventInput, getFrameChannel(), getEventChannel2(), chatInput, settingsInput);
        // The messenger starts only if it is not running yet, so setting up again through stop
        // does not start it twice.
        if (!getMessenger().isStarted()) {
            getMessenger().start();
        }
    }

    /**
     * Queues a per-stream audio toggle; handleSubscriberAudioChanged ignores ids that have no
     * recorded holder.
     */
    public final void setSubscriberAudio(@NotNull String streamId, boolean enabled) {
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        SubscriberAudioChanged command = new SubscriberAudioChanged(streamId, enabled);
        sendCommand(command);
    }

    /**
     * Only queues a StopStreamsRequest; no state changes here.
     */
    public final void stopStreams() {
        sendCommand(StopStreamsRequest.INSTANCE);
    }

    /**
     * The superclass constructor runs first, as Java requires, so a null argument reaches it
     * before these checks throw.
     */
    public RoomSessionManager(@NotNull Context context, @NotNull String name, @NotNull AudienceSettings settings, @NotNull ModelRoom room) {
        super(context, name, settings, room);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(room, "room");
    }
}
