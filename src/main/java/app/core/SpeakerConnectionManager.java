/*
 * Coordinates a speaker's side of a media room. Public methods turn caller intents either into
 * commands through sendCommand or into coroutines that feed the manager's request, view, state,
 * event and media queues. initializeSession starts one main loop over all these channels, once per
 * job. The static handlers below react to loop messages. They share state that the loop passes in:
 * stream-id maps of subscribers and stream descriptions, a publisher connection counter,
 * references holding the publisher session id, token and a pending switch token, and a delegated
 * connected incoming session id. Results leave through collectEvents, postMessage, sendEvent,
 * sendRequest, sendChatMessage and view or state updates.
 */
package app.core;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import okio.Source;
import android.content.Context;
import android.view.View;

import com.lorvotix.interprefy.datastore.models.ModelRoom;
import com.lorvotix.interprefy.main.session.StreamDataConnectionInfo;
import com.opentok.android.BaseVideoRenderer;
import com.opentok.android.InterprefyOpenTokSession;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.VideoRendererStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class SpeakerConnectionManager extends RoomConnectionManager {
   /**
    * Descriptor array holding the one delegated property, connectedIncomingSessionId; the getter
    * and setter below read index 0 as the property reference when calling the delegate.
    */
   public static final KProperty<Object>[] $$delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(SpeakerConnectionManager.class, "connectedIncomingSessionId", "<v#0>", 0))};
   @NotNull
   public final Channel<SessionRequest> requestChannel = EventChannels.create(64, null, null, 6, null);
   @NotNull
   public final Channel<ViewUpdate> viewUpdateChannel = EventChannels.create(64, null, null, 6, null);
   @NotNull
   public final Channel<StateUpdate> stateUpdateChannel = EventChannels.create(64, null, null, 6, null);
   @NotNull
   public final Channel<RoomEvent> roomEventChannel = EventChannels.create(64, null, null, 6, null);
   @NotNull
   public final MutableSharedFlow<RoomEvent> uiFlow = MutableEventChannels.create(0, 0, null, 7, null);
   @NotNull
   public final MutableSharedFlow<SessionEvent> eventFlow2 = MutableEventChannels.create(0, 0, null, 7, null);
   @NotNull
   public final MutableSharedFlow<MediaEvent> mediaEventFlow = MutableEventChannels.create(0, 0, null, 7, null);

   @Override
   public void onBackgrounded() {
      // The background transition is only queued as a command here; whatever handles
      // PublisherCommandBackground acts on it later.
      this.sendCommand(PublisherCommandBackground.INSTANCE);
   }

   @Override
   public void onForegrounded() {
      // Mirrors onBackgrounded with the foreground command object.
      this.sendCommand(PublisherCommandForeground.INSTANCE);
   }

   @Override
   public void stop() {
      // The base teardown runs first, so the restart below sees whatever state the base stop
      // leaves behind.
      super.stop();
      // initializeSession throws IllegalStateException while getJob is non-null, so this restart
      // succeeds only if the base stop has cleared the connection job.
      this.initializeSession();
      // Starts a new event-loop coroutine on the main dispatcher after the new loop exists.
      this.refreshSession();
   }

   public final void switchSession(@NotNull String toSessionId, @NotNull String targetSessionToken) {
      // The SessionSwitchEvent built here is the message type applySessionChange takes; the token
      // travels with the session id so the session can be opened with it.
      this.sendCommand(new SessionSwitchEvent(toSessionId, targetSessionToken));
   }

   public final Job sendRequest(SessionRequest n) {
      // Each call launches its own coroutine in this manager's scope and returns its Job, so
      // callers can cancel or join a single request.
      return CoroutineLauncher.launch(this, null, null, new SpeakerSendRequestTask(this, n, null), 3, null);
   }

   public final void joinIncomingSession(@NotNull String incomingSessionId, @NotNull String incomingSessionToken) {
      // Sends a SessionJoinEvent, the message type applySessionSwitch takes; it opens the new
      // session with the supplied token.
      this.sendCommand(new SessionJoinEvent(incomingSessionId, incomingSessionToken));
   }

   public final Job sendViewUpdate(ViewUpdate viewUpdate) {
      // Launches SpeakerExecuteTask for this one view update; handlers such as applySessionChange
      // call this and do not wait for the returned Job.
      return CoroutineLauncher.launch(this, null, null, new SpeakerExecuteTask(this, viewUpdate, null), 3, null);
   }

   public final void requestStop() {
      // Queues StopRequest as a command rather than stopping directly, so it is handled in order
      // with earlier commands.
      this.sendCommand(StopRequest.INSTANCE);
   }

   public final Job sendStateUpdate(StateUpdate state) {
      // Launches SpeakerSendStateTask for one state value; resetConnectionState and connectSession
      // use it for IdleSessionState and ReadySession.
      return CoroutineLauncher.launch(this, null, null, new SpeakerSendStateTask(this, state, null), 3, null);
   }

   public final Job sendEvent(SessionEvent event) {
      // Launches SpeakerPostEventTask for one SessionEvent; postSessionNotice,
      // postStreamingStarted and postStreamingStopped go through here.
      return CoroutineLauncher.launch(this, null, null, new SpeakerPostEventTask(this, event, null), 3, null);
   }

   @NotNull
   public final MutableSharedFlow<SessionEvent> getEventFlow2() {
      return this.eventFlow2;
   }

   public final Job sendMediaEvent(MediaEvent event) {
      // Launches SpeakerPostMediaTask for one MediaEvent; handleStreamConnected uses it to report
      // PublisherConnected.
      return CoroutineLauncher.launch(this, null, null, new SpeakerPostMediaTask(this, event, null), 3, null);
   }

   @NotNull
   public final MutableSharedFlow<MediaEvent> getMediaEventFlow() {
      return this.mediaEventFlow;
   }

   public final Job sendTask(RoomEvent task) {
      // Launches SpeakerPostTaskTask for one RoomEvent.
      return CoroutineLauncher.launch(this, null, null, new SpeakerPostTaskTask(this, task, null), 3, null);
   }

   @NotNull
   public final MutableSharedFlow<RoomEvent> getUiFlow() {
      return this.uiFlow;
   }

   public final Job launchRefreshJob() {
      DispatcherHolder dispatchers = DispatcherHolder.INSTANCE;
      // Uses the main dispatcher from DispatcherHolder; each call starts a separate
      // SpeakerEventLoopCoroutine, so repeated calls run loops side by side unless earlier ones
      // end.
      return CoroutineLauncher.launch(this, DispatcherHolder.getMainDispatcher(), null, new SpeakerEventLoopCoroutine(null, this), 2, null);
   }

   public final void refreshSession() {
      // The Job is dropped here; call launchRefreshJob directly to keep a handle for cancelling.
      this.launchRefreshJob();
   }

   public final void setCameraEnabled(boolean enabled) {
      // CameraState is handled by applyCameraState, which turns it into an enable request or a
      // disable request bound to the current session.
      this.sendCommand(new CameraState(enabled));
   }

   public final void setAudioEnabled(boolean enabled) {
      // AudioState is handled by applyAudioState, which follows the same enable or disable split
      // as the camera.
      this.sendCommand(new AudioState(enabled));
   }

   public final void setPublishing(boolean publish) {
      // PublishingState ends in applyPublishing, which passes the flag to the publisher unchanged.
      this.sendCommand(new PublishingState(publish));
   }

   public final void setNetworkAvailable(boolean isAvailable) {
      // The boolean maps onto the two NetworkState constants; markNetworkState maps AVAILABLE back
      // to true and any other value to false.
      this.sendCommand(isAvailable ? NetworkState.AVAILABLE : NetworkState.UNAVAILABLE);
   }

   public final void setConnected(boolean connected) {
      // ConnectionToggle is handled by markConnectionState, which forwards isConnected as a
      // ConnectionAction.
      this.sendCommand(new ConnectionToggle(connected));
   }

   public final void initializeSession() {
      // A live job means this instance already runs a loop; a second loop over the same channels
      // is refused rather than started.
      if (this.getJob() != null) {
         throw new IllegalStateException("Do not reuse manager instance");
      }
      // The new job is created from getParentJob, which returns the base scope, and stored through
      // setJob into the base connection job slot.
      this.setJob(JobFactory.create(this.getParentJob()));
      Job job = this.getJob();
      Channel<SessionCommand> sessionEventChannel = this.getSessionEventChannel();
      Channel<ConnectionCommand> connectionChannel = this.getConnectionChannel();
      Channel<VideoTaskEvent> signalChannel = this.getSignalChannel();
      Channel<AudioListenerEvent> listenerChannel = this.getListenerChannel();
      // getConnectionChannel also returns getCommandChannel, so the loop receives this same
      // channel both as its connection channel and as its last argument.
      Channel<ConnectionCommand> commandChannel = this.getCommandChannel();
      Channel<PublishConnection> chatChannel = this.getChatChannel();
      Channel<SessionRequest> requests = this.requestChannel;
      Channel<ViewUpdate> viewUpdates = this.viewUpdateChannel;
      // All channels are handed to one launcher call, so the loop starts with every source in
      // place; argument order must match the launcher's parameter order because several channels
      // share element types.
      MainLoopLauncher.launch(this, job, sessionEventChannel, connectionChannel, signalChannel, listenerChannel, this.getAudienceEventChannel(), this.getMessageChannel(), chatChannel, requests, viewUpdates, this.stateUpdateChannel, this.roomEventChannel, commandChannel);
      // The messenger is started only when it is not running yet, so a restart through stop does
      // not start it a second time.
      if (!this.getMessenger().isStarted()) {
         this.getMessenger().start();
      }
   }

   public final void setStreamAudioEnabled(@NotNull String streamId, boolean enabled) {
      // SubscriberAudioChange is handled by setSubscriberAudio, which looks up the stream id in
      // the subscriber map and does nothing for unknown ids.
      this.sendCommand(new SubscriberAudioChange(streamId, enabled));
   }

   public final void requestAudioMute() {
      // Queues AudioMuteRequest as a command for the loop.
      this.sendCommand(AudioMuteRequest.INSTANCE);
   }

   public final void requestSubscriberStop() {
      // Queues SubscriberStopRequest as a command for the loop.
      this.sendCommand(SubscriberStopRequest.INSTANCE);
   }

   public final void requestPause() {
      // Queues PauseRequest; markSessionPaused turns a pause into PausePublisherAction.
      this.sendCommand(PauseRequest.INSTANCE);
   }

   public final void setPlaybackVolume(float volume) {
      // The volume travels inside a RetryRequest; postRetryEvent later copies getVolume into a
      // RetryAction.
      this.sendCommand(new RetryRequest(volume));
   }

   /**
    * Static pass-throughs that take the manager as an explicit argument and return one of its
    * channels or collaborators unchanged, for code that holds only a reference to the instance.
    */
   public static final Channel access$getRequestChannel$p(SpeakerConnectionManager this$0) {
      return this$0.requestChannel;
   }

   public static final Channel access$getViewUpdateChannel$p(SpeakerConnectionManager this$0) {
      return this$0.viewUpdateChannel;
   }

   public static final Channel access$getAudienceEventChannel(SpeakerConnectionManager this$0) {
      return this$0.getAudienceEventChannel();
   }

   public static final Channel access$getRoomEventChannel$p(SpeakerConnectionManager this$0) {
      return this$0.roomEventChannel;
   }

   public static final Channel access$getMessageChannel(SpeakerConnectionManager this$0) {
      return this$0.getMessageChannel();
   }

   public static final ModelRoom access$getRoom(SpeakerConnectionManager this$0) {
      return this$0.getRoom();
   }

   public static final SessionManager access$getMediaSession(SpeakerConnectionManager this$0) {
      return this$0.getMediaSession();
   }

   public static final AudienceSettings access$getSettings(SpeakerConnectionManager this$0) {
      return this$0.getSettings();
   }

   public static final Channel access$getStateUpdateChannel$p(SpeakerConnectionManager this$0) {
      return this$0.stateUpdateChannel;
   }

   public static final Channel access$getCommandChannel(SpeakerConnectionManager this$0) {
      return this$0.getCommandChannel();
   }

   public static final Channel access$getOutputChannel(SpeakerConnectionManager this$0) {
      return this$0.getOutputChannel();
   }

   /**
    * Static entry points that forward sendMediaEvent and sendTask for a given instance.
    */
   public static final Job access$sendMediaEvent(SpeakerConnectionManager this$0, MediaEvent event) {
      return this$0.sendMediaEvent(event);
   }

   public static final Job access$sendTask(SpeakerConnectionManager this$0, RoomEvent task) {
      return this$0.sendTask(task);
   }

   /**
    * Each on* entry point forwards its arguments unchanged to one handler below; parameters with a
    * dollar prefix are loop-owned shared state, such as maps, counters and references, captured
    * per loop.
    */
   public static final void onPublisherEvent(ObjectRef $publisherStreamRef, AtomicInteger counter, SpeakerConnectionManager this$0, PublisherEvent event) {
      handlePublisherEvent($publisherStreamRef, counter, this$0, event);
   }

   public static final void onConnectionReset(SpeakerConnectionManager this$0, PublisherManager $publisher) {
      resetConnectionState(this$0, $publisher);
   }

   public static final void onConnectionStateChanged(SpeakerConnectionManager this$0, ConnectionToggle msg) {
      markConnectionState(this$0, msg);
   }

   public static final void onSessionPaused(SpeakerConnectionManager this$0) {
      markSessionPaused(this$0);
   }

   public static final void onSourceEnded(SpeakerConnectionManager this$0, SourceEnded event) {
      postSourceEnded(this$0, event);
   }

   public static final void onSessionStopped(SpeakerConnectionManager this$0) {
      markDisconnected(this$0);
   }

   public static final void onRetryRequested(SpeakerConnectionManager this$0, RetryRequest msg) {
      postRetryEvent(this$0, msg);
   }

   public static final void onSessionError(SpeakerConnectionManager this$0, SessionError msg) {
      postSessionError(this$0, msg);
   }

   public static final void onCameraSwitch(SpeakerConnectionManager this$0, CameraState msg) {
      applyCameraState(this$0, msg);
   }

   public static final void onPublishingChanged(PublisherManager $publisher, PublishingState msg) {
      applyPublishing($publisher, msg);
   }

   public static final void onSessionAbort(SpeakerConnectionManager this$0) {
      markSessionClosed(this$0);
   }

   public static final void onUnmuteAudio(PublisherManager $publisher, SpeakerConnectionManager this$0) {
      applyAudioUnmute($publisher, this$0);
   }

   public static final void onMuteAudio(PublisherManager $publisher, SpeakerConnectionManager this$0) {
      applyAudioMute($publisher, this$0);
   }

   public static final void onStartConnection(SpeakerConnectionManager this$0, StreamStart event) {
      postStartConnection(this$0, event);
   }

   public static final void onIdleRequested(SpeakerConnectionManager this$0) {
      markIdle(this$0);
   }

   /**
    * The host stream map comes first and the subscriber map second, the same order
    * applyStreamMediaChange expects.
    */
   public static final void onStreamMediaChanged(ConcurrentHashMap $hostStreamMap, ConcurrentHashMap $streamIdToSubscriber, SpeakerConnectionManager this$0, StreamMediaChange msg) {
      applyStreamMediaChange($hostStreamMap, $streamIdToSubscriber, this$0, msg);
   }

   public static final void onSessionRecovered(SpeakerConnectionManager this$0) {
      publishSessionInfo(this$0);
   }

   public static final void onSessionReset(SpeakerConnectionManager this$0) {
      resetSessionState(this$0);
   }

   public static final void onNetworkStateChanged(SpeakerConnectionManager this$0, NetworkState msg) {
      markNetworkState(this$0, msg);
   }

   public static final void onSubscriberAudioToggled(ConcurrentHashMap $streamIdToSubscriber, SubscriberAudioChange msg) {
      setSubscriberAudio($streamIdToSubscriber, msg);
   }

   public static final void onSubscriberEvent(AtomicInteger counter, ObjectRef $publisherStreamRef, SpeakerConnectionManager this$0, SubscriberEvent event) {
      handleSubscriberEvent(counter, $publisherStreamRef, this$0, event);
   }

   public static final void onSessionSwitch(SpeakerConnectionManager this$0, ObjectRef $pendingSwitchToken, SessionJoinEvent msg) {
      applySessionSwitch(this$0, $pendingSwitchToken, msg);
   }

   /**
    * Bundles every piece of state a session change touches: target token, both subscriber maps,
    * publisher id and token references and the connected-session delegate.
    */
   public static final void onSessionChangeRequested(String $targetSessionToken, SpeakerConnectionManager this$0, ConcurrentHashMap $sourceStreamIdToSubscriberMap, ObjectRef $publisherStreamRef, ObjectRef $publisherSessionRef, ReadWriteProperty connectedIncomingSessionId$delegate, ConcurrentHashMap $streamIdToSubscriber, SessionSwitchEvent msg) {
      applySessionChange($targetSessionToken, this$0, $sourceStreamIdToSubscriberMap, $publisherStreamRef, $publisherSessionRef, connectedIncomingSessionId$delegate, $streamIdToSubscriber, msg);
   }

   public static final void onMuteAllSubscribers(ConcurrentHashMap $streamIdToSubscriber, SpeakerConnectionManager this$0) {
      muteAllSubscribers($streamIdToSubscriber, this$0);
   }

   public static final void onRoomEvent(SpeakerConnectionManager this$0, RoomEventData msg) {
      postRoomEvent(this$0, msg);
   }

   public static final void onConnectDone(SpeakerConnectionManager this$0, ConnectDone msg) {
      applyConnectDone(this$0, msg);
   }

   public static final void onSessionConnect(SpeakerConnectionManager this$0, String $targetSessionToken, ReadWriteProperty connectedIncomingSessionId$delegate, SessionConnectRequest msg) {
      connectSession(this$0, $targetSessionToken, connectedIncomingSessionId$delegate, msg);
   }

   public static final void onAudioStateChanged(SpeakerConnectionManager this$0, AudioState msg) {
      applyAudioState(this$0, msg);
   }

   /**
    * The map named here for source-to-host ids arrives in handleStreamCreated as its host stream
    * map.
    */
   public static final void onStreamCreated(ConcurrentHashMap $sourceStreamIdToHostStreamIdMap, ConcurrentHashMap $streamIdToSubscriber, SpeakerConnectionManager this$0, ConcurrentHashMap $sourceStreamIdToSubscriberMap, ObjectRef $publisherStreamRef, PublisherManager $publisher, ReadWriteProperty connectedIncomingSessionId$delegate, SubscribedToStream msg) {
      handleStreamCreated($sourceStreamIdToHostStreamIdMap, $streamIdToSubscriber, this$0, $sourceStreamIdToSubscriberMap, $publisherStreamRef, $publisher, connectedIncomingSessionId$delegate, msg);
   }

   /**
    * Forwards the two subscriber maps, publisher and host stream map so one drop can be removed
    * from all of them.
    */
   public static final void onStreamDropped(ConcurrentHashMap $sourceStreamIdToSubscriberMap, SpeakerConnectionManager this$0, ConcurrentHashMap $streamIdToSubscriber, PublisherManager $publisher, ConcurrentHashMap $hostStreamMap, StreamDropped msg) {
      handleStreamDropped($sourceStreamIdToSubscriberMap, this$0, $streamIdToSubscriber, $publisher, $hostStreamMap, msg);
   }

   public static final void onStreamLeft(SpeakerConnectionManager this$0, StreamLeft msg) {
      postStreamLeft(this$0, msg);
   }

   public static final void onIdle(SpeakerConnectionManager this$0) {
      postIdleEvent(this$0);
   }

   public static final void onViewCommand(SpeakerConnectionManager this$0, ViewCommand command) {
      postViewMessage(this$0, command);
   }

   public static final void onStreamCreatedData(SpeakerConnectionManager this$0, StreamCreatedData info) {
      postStreamCreatedEvent(this$0, info);
   }

   public static final void onEmptyState(SpeakerConnectionManager this$0) {
      postEmptyEvent(this$0);
   }

   public static final void onRendererStyleChanged(ConcurrentHashMap $sourceStreamIdToSubscriberMap, RendererStyleChange msg) {
      applyRendererStyle($sourceStreamIdToSubscriberMap, msg);
   }

   public static final void onSessionNotice(SpeakerConnectionManager this$0, SessionNotice msg) {
      postSessionNotice(this$0, msg);
   }

   public static final void onStreamingStarted(SpeakerConnectionManager this$0) {
      postStreamingStarted(this$0);
   }

   public static final void onStreamingStopped(SpeakerConnectionManager this$0) {
      postStreamingStopped(this$0);
   }

   /**
    * The pending switch token reference is passed so the remote change can clear it.
    */
   public static final void onRemoteSessionChange(SpeakerConnectionManager this$0, String $targetSessionToken, ObjectRef $pendingSwitchToken, ReadWriteProperty connectedIncomingSessionId$delegate, RemoteSessionChange msg) {
      applyRemoteSessionChange(this$0, $targetSessionToken, $pendingSwitchToken, connectedIncomingSessionId$delegate, msg);
   }

   public static final void postStartConnection(SpeakerConnectionManager $this$postStartConnection, StreamStart event) {
      // The context comes from the manager, not from the event; only the connection config is
      // taken from the StreamStart.
      Context context = $this$postStartConnection.getContext();
      ConnectionConfig config = event.getConfig();
      // The ConnectRequest carries the flags false and true in that order and goes through the
      // postEvent overload that sends into subscribeChannel.
      $this$postStartConnection.postEvent(new ConnectRequest(context, config, false, true));
   }

   public static final void postRoomEvent(SpeakerConnectionManager $this$postRoomEvent, RoomEventData event) {
      // Copies type, payload, room id and sender id into the outgoing message in that order.
      $this$postRoomEvent.postMessage(new RoomEventMessage(event.getType(), event.getPayload(), event.getRoomId(), event.getSenderId()));
   }

   public static final void postSessionError(SpeakerConnectionManager $this$postSessionError, SessionError event) {
      // Only the error value is carried over into the outgoing message.
      $this$postSessionError.postMessage(new SessionErrorMessage(event.getError()));
   }

   public static final void postSourceEnded(SpeakerConnectionManager $this$postSourceEnded, SourceEnded event) {
      // Every SourceEnded yields the same shared AudienceSourceEnded instance; nothing from the
      // event is read.
      $this$postSourceEnded.collectEvents(AudienceSourceEnded.INSTANCE);
   }

   public static final void postEmptyEvent(SpeakerConnectionManager $this$postEmptyEvent) {
      // A new AudienceReset is built on each call, unlike the singleton events elsewhere.
      $this$postEmptyEvent.collectEvents(new AudienceReset());
   }

   public static final void postIdleEvent(SpeakerConnectionManager $this$postIdleEvent) {
      // Idle is reported as the shared IdleMessage through postMessage.
      $this$postIdleEvent.postMessage(IdleMessage.INSTANCE);
   }

   public static final void postStreamCreatedEvent(SpeakerConnectionManager $this$postStreamCreatedEvent, StreamCreatedData event) {
      // Maps session id, stream id, name and connection id into the audience event in that order.
      $this$postStreamCreatedEvent.collectEvents(new AudienceStreamCreated(event.getSessionId(), event.getStreamId(), event.getName(), event.getConnectionId()));
   }

   public static final void postStreamLeft(SpeakerConnectionManager $this$postStreamLeft, StreamLeft event) {
      // A stream leaving is reported as the shared DefaultSnapshot.
      $this$postStreamLeft.collectEvents(DefaultSnapshot.INSTANCE);
   }

   public static final void postViewMessage(SpeakerConnectionManager $this$postViewMessage, ViewCommand command) {
      // Only the command's payload is wrapped into the ViewMessage.
      $this$postViewMessage.postMessage(new ViewMessage(command.getPayload()));
   }

   public static final void postSessionNotice(SpeakerConnectionManager $this$postSessionNotice, SessionNotice notice) {
      // Goes through sendEvent, so the notice value reaches the session event path through
      // SpeakerPostEventTask.
      $this$postSessionNotice.sendEvent(new SessionNoticeEvent(notice.getValue()));
   }

   public static final void postStreamingStarted(SpeakerConnectionManager $this$postStreamingStarted) {
      $this$postStreamingStarted.sendEvent(StreamingStartedEvent.INSTANCE);
   }

   public static final void postStreamingStopped(SpeakerConnectionManager $this$postStreamingStopped) {
      $this$postStreamingStopped.sendEvent(StreamingStoppedEvent.INSTANCE);
   }

   /**
    * Reads the media session's current session at call time, so the request carries whatever
    * session is current when the recovery is handled.
    */
   public static final void publishSessionInfo(SpeakerConnectionManager $this$publishSessionInfo) {
      InterprefyOpenTokSession sessionData = $this$publishSessionInfo.getMediaSession().getCurrentSession();
      $this$publishSessionInfo.sendRequest(new SessionInfoRequest(sessionData.getSession()));
   }

   public static final void markIdle(SpeakerConnectionManager $this$markIdle) {
      // The mark* helpers below all go through sendChatMessage, so their actions enter
      // speakerActionChannel in the order the handlers run.
      $this$markIdle.sendChatMessage(IdleAction.INSTANCE);
   }

   public static final void markConnectionState(SpeakerConnectionManager $this$markConnectionState, ConnectionToggle state) {
      // Copies isConnected into the ConnectionAction.
      $this$markConnectionState.sendChatMessage(new ConnectionAction(state.isConnected()));
   }

   public static final void markSessionPaused(SpeakerConnectionManager $this$markSessionPaused) {
      // Pausing is expressed as the shared PausePublisherAction.
      $this$markSessionPaused.sendChatMessage(PausePublisherAction.INSTANCE);
   }

   public static final void markDisconnected(SpeakerConnectionManager $this$markDisconnected) {
      // A stopped session is sent as the shared Disconnected action.
      $this$markDisconnected.sendChatMessage(Disconnected.INSTANCE);
   }

   public static final void markSessionClosed(SpeakerConnectionManager $this$markSessionClosed) {
      // An aborted session is sent as the shared SessionClosed action.
      $this$markSessionClosed.sendChatMessage(SessionClosed.INSTANCE);
   }

   public static final void postRetryEvent(SpeakerConnectionManager $this$postRetryEvent, RetryRequest request) {
      // The volume from the request is the only value carried into RetryAction.
      $this$postRetryEvent.sendChatMessage(new RetryAction(request.getVolume()));
   }

   public static final void resetSessionState(SpeakerConnectionManager $this$resetSessionState) {
      // A session reset becomes the shared ResetState action.
      $this$resetSessionState.sendChatMessage(ResetState.INSTANCE);
   }

   public static final void markNetworkState(SpeakerConnectionManager $this$markNetworkState, NetworkState state) {
      // The action holds true only for AVAILABLE; UNAVAILABLE and any other value give false.
      $this$markNetworkState.sendChatMessage(new NetworkAction(state == NetworkState.AVAILABLE));
   }

   public static final void handlePublisherEvent(ObjectRef<Job> $publisherStreamRef, AtomicInteger counter, SpeakerConnectionManager this$0, PublisherEvent event) {
      // Unwraps the connection info so connect and disconnect share one counter and one
      // pending-job reference.
      handleStreamConnected($publisherStreamRef, counter, this$0, event.getConnectionInfo());
   }

   public static final void handleSubscriberEvent(AtomicInteger $publisherDisconnectCounter, ObjectRef<Job> $publisherStreamRef, SpeakerConnectionManager this$0, SubscriberEvent event) {
      // Unwraps the connection info for the disconnect path with the same counter and reference.
      handleStreamDisconnected($publisherDisconnectCounter, $publisherStreamRef, this$0, event.getConnectionInfo());
   }

   // Cancels a pending disconnect job and reports the publisher only on the first connection.
   public static final void handleStreamConnected(ObjectRef<Job> $publisherStreamRef, AtomicInteger $publisherDisconnectCounter, SpeakerConnectionManager this$0, StreamDataConnectionInfo info) {
      // Non-publisher connections leave the counter and pending job untouched.
      if (info.isPublisher()) {
         Job pendingJob = $publisherStreamRef.value;
         if (pendingJob != null) {
            // Stops a pending PublisherDisconnectTask started by a previous drop to zero, so a
            // quick reconnect does not end as a disconnect.
            JobCancellation.cancel(pendingJob, null, 1, null);
         }

         // Example: two publisher connections move the counter 0 to 1 to 2, and only the step to 1
         // sends PublisherConnected.
         if ($publisherDisconnectCounter.incrementAndGet() == 1) {
            this$0.sendMediaEvent(PublisherConnected.INSTANCE);
         }
      }
   }

   // When the last publisher connection is gone, a delayed disconnect job is started.
   public static final void handleStreamDisconnected(AtomicInteger $publisherDisconnectCounter, ObjectRef<Job> $publisherStreamRef, SpeakerConnectionManager this$0, StreamDataConnectionInfo info) {
      // Example: with the counter at 1 a publisher disconnect makes it 0 and starts the task; an
      // extra disconnect at 0 makes it -1, which also counts.
      if (info.isPublisher() && $publisherDisconnectCounter.decrementAndGet() <= 0) {
         // Clamping back to 0 means the next publisher connection reaches 1 and reports
         // PublisherConnected again.
         $publisherDisconnectCounter.set(0);
         // The job is stored so handleStreamConnected can cancel it if a publisher connects before
         // it finishes.
         $publisherStreamRef.value = CoroutineLauncher.launch(this$0, null, null, new PublisherDisconnectTask(this$0, null), 3, null);
      }
   }

   /**
    * Clears every layer of connection state: the started flag, video signals, listeners, view,
    * publisher session command, state, and finally the publisher.
    */
   public static final void resetConnectionState(SpeakerConnectionManager $this$resetConnectionState, PublisherManager $publisher) {
      // Started is cleared first, so later readers see the connection as not started while the
      // clears are still queued.
      $this$resetConnectionState.getStarted().set(false);
      $this$resetConnectionState.postSignal(ClearAllEvent.INSTANCE);
      $this$resetConnectionState.postListenerEvent(ClearAllListenersEvent.INSTANCE);
      $this$resetConnectionState.sendViewUpdate(ResetConnection.INSTANCE);
      $this$resetConnectionState.postSessionEvent(ClearPublisher.INSTANCE);
      $this$resetConnectionState.sendStateUpdate(IdleSessionState.INSTANCE);
      // The publisher is stopped after the reset messages have been queued.
      $publisher.stop();
   }

   public static final void setSubscriberAudio(ConcurrentHashMap<String, SubscriberHolder> $streamIdToSubscriber, SubscriberAudioChange msg) {
      // Keyed by stream id; a missing holder or a holder with no subscriber makes the change a
      // no-op.
      SubscriberHolder holder = $streamIdToSubscriber.get(msg.getStreamId());
      if (holder != null) {
         Subscriber subscriber = holder.getSubscriber();
         if (subscriber != null) {
            SubscriberUtils.setSubscriberAudio(subscriber, msg.isEnabled());
         }
      }
   }

   public static final void applyStreamMediaChange(ConcurrentHashMap<String, StreamDescription> $hostStreamMap, ConcurrentHashMap<String, SubscriberHolder> $streamIdToSubscriber, SpeakerConnectionManager this$0, StreamMediaChange msg) {
      // The same stream id keys both the host stream map and the subscriber map.
      String streamId = msg.getStreamId();
      StreamMediaState mediaState = msg.getMediaState();
      StreamDescription currentHostStream = $hostStreamMap.get(streamId);
      SubscriberHolder holder = $streamIdToSubscriber.get(streamId);
      Subscriber subscriber;
      if (holder == null) {
         subscriber = null;
      } else {
         subscriber = holder.getSubscriber();
      }

      // Updates only when a description and a subscriber exist for the id and matchesStream
      // confirms they belong together; otherwise the change, including its media state, is
      // dropped.
      if (currentHostStream != null && subscriber != null && SubscriberUtils.matchesStream(currentHostStream, subscriber)) {
         Stream stream = subscriber.getStream();
         boolean hasVideo = stream.hasVideo();
         boolean hasAudio = stream.hasAudio();
         View view = subscriber.getView();
         // The copy keeps id, session, name, source and enabled from the stored description and
         // takes audio, video and view from the live subscriber stream.
         StreamDescription copy = currentHostStream.copy(currentHostStream.getStreamId(), currentHostStream.getSessionId(), currentHostStream.getName(), hasAudio, hasVideo, view, currentHostStream.isSource(), currentHostStream.getEnabled());
         // Replacing the map entry keeps later lookups and removal events in step with the
         // published copy.
         $hostStreamMap.put(streamId, copy);
         this$0.collectEvents(new AudienceStreamChanged(copy));
         // The state flow is set after the change event, with the media state carried by the
         // message.
         this$0.getStateFlow().setValue(mediaState);
      }
   }

   public static final String getConnectedIncomingSessionId(ReadWriteProperty<Object, String> connectedIncomingSessionId$delegate) {
      // The delegate is read with a null receiver and the stored property reference; a null result
      // means no incoming session is connected.
      return connectedIncomingSessionId$delegate.getValue(null, $$delegatedProperties[0]);
   }

   public static final void setConnectedIncomingSessionId(ReadWriteProperty<Object, String> connectedIncomingSessionId$delegate, String value) {
      // Writes through the same delegate with a null receiver.
      connectedIncomingSessionId$delegate.setValue(null, $$delegatedProperties[0], value);
   }

   /**
    * The argument is compared with each holder's session id, so callers pass a session id;
    * applySessionChange passes the previously connected session.
    */
   public static final void setSubscribersAudioForStream(ConcurrentHashMap<String, SubscriberHolder> $streamIdToSubscriber, String streamId, boolean enabled) {
      Iterable<SubscriberHolder> holders = $streamIdToSubscriber.values();
      // Matches are collected first and changed afterwards, so the loop that filters the map does
      // not also call into the subscribers.
      ArrayList<SubscriberHolder> matching = new ArrayList<>();
      for (SubscriberHolder holder : holders) {
         if (Objects.equals(holder.getSessionId(), streamId)) {
            matching.add(holder);
         }
      }

      Iterator<SubscriberHolder> iterator = matching.iterator();
      while (iterator.hasNext()) {
         SubscriberUtils.setAudioSubscribed(iterator.next().getSubscriber(), enabled);
      }
   }

   public static final void handleStreamCreated(ConcurrentHashMap<String, StreamDescription> $hostStreamMap, ConcurrentHashMap<String, SubscriberHolder> $streamIdToSubscriber, SpeakerConnectionManager this$0, ConcurrentHashMap<String, Subscriber> $sourceStreamIdToSubscriberMap, ObjectRef<String> publisherStreamRef, PublisherManager $publisher, ReadWriteProperty<Object, String> connectedIncomingSessionId$delegate, SubscribedToStream msg) {
      // Registers a newly subscribed stream in the maps, renderer setup and publisher, and decides
      // whether its audio is heard.
      Subscriber subscriber = msg.getSubscriber();
      StreamDescription hostStream = msg.getStreamDescription();
      // The previous description is read before the put, so it can be compared with the new
      // subscriber below.
      StreamDescription existingStream = $hostStreamMap.get(hostStream.getStreamId());
      $hostStreamMap.put(hostStream.getStreamId(), hostStream);
      // The holder records the stream's session id, which setSubscribersAudioForStream later
      // matches on.
      $streamIdToSubscriber.put(hostStream.getStreamId(), new SubscriberHolder(hostStream.getSessionId(), subscriber));
      BaseVideoRenderer renderer = subscriber.getRenderer();
      // The renderer gets the manager's renderer style as soon as the subscriber arrives.
      this$0.registerRenderer(renderer);
      if (hostStream.isSource()) {
         // A change event is emitted only when isSubscriberFor relates the earlier description to
         // this subscriber; existingStream is null for a first-seen id.
         if (SubscriberUtils.isSubscriberFor(existingStream, subscriber)) {
            this$0.collectEvents(new AudienceStreamChanged(hostStream));
         }

         // Source streams are also kept in the source map used for renderer style, session changes
         // and drops.
         $sourceStreamIdToSubscriberMap.put(hostStream.getStreamId(), subscriber);
         this$0.postSignal(new SubscribeEvent(hostStream.getStreamId(), subscriber));
      }

      // Audio is on when the stream's session equals the connected incoming session or the
      // publisher session id stored by applySessionChange. Example: connected session A with
      // stream session B gives no audio unless B is the stored publisher id.
      if (!Objects.equals(hostStream.getSessionId(), getConnectedIncomingSessionId(connectedIncomingSessionId$delegate)) && !Objects.equals(hostStream.getSessionId(), publisherStreamRef.value)) {
         SubscriberUtils.setAudioSubscribed(subscriber, false);
      } else {
         SubscriberUtils.setAudioSubscribed(subscriber, true);
         // Source streams listen as Source and all others as Secondary.
         TargetRef status = hostStream.isSource() ? TargetRef.Source : TargetRef.Secondary;
         this$0.postListenerEvent(new StartListeningEvent(status, subscriber));
      }

      // The publisher tracks subscribers by the stream's session id, not its stream id.
      $publisher.addSubscriber(hostStream.getSessionId(), subscriber);
   }

   public static final void handleStreamDropped(ConcurrentHashMap<String, Subscriber> $sourceStreamIdToSubscriberMap, SpeakerConnectionManager this$0, ConcurrentHashMap<String, SubscriberHolder> $streamIdToSubscriber, PublisherManager $publisher, ConcurrentHashMap<String, StreamDescription> $hostStreamMap, StreamDropped msg) {
      // The stream id from the dropped stream info keys every removal below.
      String streamId = msg.getStreamInfo().getStream().getStreamId();
      // Source streams are removed from both subscriber maps and unsubscribed from video signals;
      // other streams only leave the general map.
      if (msg.getStreamInfo().isSource()) {
         // remove returns null for an unknown id, so releaseSubscriber may receive null.
         this$0.releaseSubscriber($sourceStreamIdToSubscriberMap.remove(streamId));
         $streamIdToSubscriber.remove(streamId);
         this$0.postSignal(new UnsubscribeEvent(streamId));
      } else {
         SubscriberHolder holder = $streamIdToSubscriber.remove(streamId);
         this$0.releaseSubscriber(holder == null ? null : holder.getSubscriber());
      }

      // Publisher and subscription cleanup run even when no description is stored for the id.
      $publisher.removeStream(streamId);
      this$0.postEvent(new UnsubscribeAction(streamId));
      StreamDescription removedStream = $hostStreamMap.remove(streamId);
      // Without a stored description no removal event is sent, so an unknown stream drops without
      // notice to the audience.
      if (removedStream == null) {
         return;
      }
      this$0.collectEvents(new AudienceStreamRemoved(removedStream));
   }

   public static final void applySessionChange(String $targetSessionToken, SpeakerConnectionManager this$0, ConcurrentHashMap<String, Subscriber> $sourceStreamIdToSubscriberMap, ObjectRef<String> $publisherStreamRef, ObjectRef<String> $publisherSessionRef, ReadWriteProperty<Object, String> connectedIncomingSessionId$delegate, ConcurrentHashMap<String, SubscriberHolder> $streamIdToSubscriber, SessionSwitchEvent msg) {
      // Switching to the session that is already connected does nothing.
      if (Objects.equals(msg.getSessionId(), getConnectedIncomingSessionId(connectedIncomingSessionId$delegate))) {
         return;
      }

      // When a session was connected, its subscribers lose audio and its view is updated before
      // the new session opens.
      if (getConnectedIncomingSessionId(connectedIncomingSessionId$delegate) != null) {
         String previousSessionId = getConnectedIncomingSessionId(connectedIncomingSessionId$delegate);
         setSubscribersAudioForStream($streamIdToSubscriber, previousSessionId, false);
         // The target session stays registered as a speaker; any other previous session is
         // removed.
         if (!Objects.equals(getConnectedIncomingSessionId(connectedIncomingSessionId$delegate), $targetSessionToken)) {
            this$0.removeSpeaker(getConnectedIncomingSessionId(connectedIncomingSessionId$delegate));
         }

         // The delegate is not changed here, so this view update carries the previous connected
         // session id.
         String connectedSessionId = getConnectedIncomingSessionId(connectedIncomingSessionId$delegate);
         this$0.sendViewUpdate(new ViewSessionId(connectedSessionId));
      }

      // All listeners are cleared before any are restarted, so no previous session stays heard.
      this$0.postListenerEvent(ClearAllListenersEvent.INSTANCE);
      // Moving to a session other than the target only announces the switch; returning to the
      // target turns audio back on for each source subscriber and restarts listening as Source.
      if (!Objects.equals(msg.getSessionId(), $targetSessionToken)) {
         this$0.collectEvents(AudienceSessionSwitched.INSTANCE);
      } else {
         Iterable<Subscriber> subscribers = $sourceStreamIdToSubscriberMap.values();
         for (Subscriber subscriber : subscribers) {
            SubscriberUtils.setAudioSubscribed(subscriber, true);
            this$0.postListenerEvent(new StartListeningEvent(TargetRef.Source, subscriber));
         }
      }

      // Opens the session with the message's id and token, shows it in the view and tells the
      // session path to connect.
      InterprefyOpenTokSession session = this$0.getMediaSession().openSessionWithToken(msg.getSessionId(), msg.getToken());
      this$0.sendViewUpdate(new ViewSession(session));
      this$0.postSessionEvent(new SessionConnectCommand(session));
      // These references record the new session id and token; handleStreamCreated checks the id
      // when deciding whether a stream's audio is heard.
      $publisherStreamRef.value = msg.getSessionId();
      $publisherSessionRef.value = msg.getToken();
   }

   public static final void applySessionSwitch(SpeakerConnectionManager $this$applySessionSwitch, ObjectRef<String> $pendingSwitchToken, SessionJoinEvent msg) {
      // The audience hears of the switch before any session is opened.
      $this$applySessionSwitch.collectEvents(AudienceSwitching.INSTANCE);
      // The new session is opened before the current one is read, so both handles are available
      // for the switch command.
      InterprefyOpenTokSession newSessionData = $this$applySessionSwitch.getMediaSession().openSessionWithToken(msg.getSessionId(), msg.getToken());
      InterprefyOpenTokSession oldSessionData = $this$applySessionSwitch.getMediaSession().getCurrentSession();
      // The view gets the new session first and then the old one.
      $this$applySessionSwitch.sendViewUpdate(new ViewSession(newSessionData));
      $this$applySessionSwitch.sendViewUpdate(new ViewSession(oldSessionData));
      // The switch command carries the old session first and the new session second.
      $this$applySessionSwitch.postSessionEvent(new SessionSwitchCommand(oldSessionData, newSessionData));
      // The token waits here until applyRemoteSessionChange clears it.
      $pendingSwitchToken.value = msg.getToken();
   }

   public static final void muteAllSubscribers(ConcurrentHashMap<String, SubscriberHolder> $streamIdToSubscriber, SpeakerConnectionManager this$0) {
      // Every subscriber loses audio, whatever its session.
      Iterable<SubscriberHolder> holders = $streamIdToSubscriber.values();
      for (SubscriberHolder holder : holders) {
         SubscriberUtils.setSubscriberAudio(holder.getSubscriber(), false);
      }
      // One AudienceAllMuted event is sent after the loop, even when the map is empty.
      this$0.collectEvents(new AudienceAllMuted());
   }

   public static final void applyCameraState(SpeakerConnectionManager $this$applyCameraState, CameraState msg) {
      // Enabling needs no session, while disabling binds the request to the session current at
      // that moment.
      if (msg.isEnabled()) {
         $this$applyCameraState.sendRequest(CameraEnabledRequest.INSTANCE);
      } else {
         InterprefyOpenTokSession sessionData = $this$applyCameraState.getMediaSession().getCurrentSession();
         $this$applyCameraState.sendRequest(new CameraDisabledRequest(sessionData.getSession()));
      }
   }

   public static final void applyAudioState(SpeakerConnectionManager $this$applyAudioState, AudioState msg) {
      // Same split as the camera: a plain enable request, or a disable request tied to the current
      // session.
      if (msg.isEnabled()) {
         $this$applyAudioState.sendRequest(EnableAudioRequest.INSTANCE);
      } else {
         InterprefyOpenTokSession sessionData = $this$applyAudioState.getMediaSession().getCurrentSession();
         $this$applyAudioState.sendRequest(new DisableAudioRequest(sessionData.getSession()));
      }
   }

   public static final void applyConnectDone(SpeakerConnectionManager $this$applyConnectDone, ConnectDone msg) {
      // A finished connect attempt clears started before the error event, built from the message,
      // is sent.
      $this$applyConnectDone.getStarted().set(false);
      $this$applyConnectDone.collectEvents(AudienceErrorEvent.Companion.from(msg));
   }

   public static final void applyRemoteSessionChange(SpeakerConnectionManager $this$applyRemoteSessionChange, String $targetSessionToken, ObjectRef<String> $pendingSwitchToken, ReadWriteProperty<Object, String> connectedIncomingSessionId$delegate, RemoteSessionChange msg) {
      // The remote side's session id becomes the connected incoming session before anything else,
      // so the checks below read the new value.
      setConnectedIncomingSessionId(connectedIncomingSessionId$delegate, msg.getSessionId());
      $this$applyRemoteSessionChange.collectEvents(new AudienceReset());
      // The remote session is added as a speaker unless it is the target session.
      if (!Objects.equals(getConnectedIncomingSessionId(connectedIncomingSessionId$delegate), $targetSessionToken)) {
         $this$applyRemoteSessionChange.addSpeaker(getConnectedIncomingSessionId(connectedIncomingSessionId$delegate));
      }

      // Clearing the pending token marks the switch started by applySessionSwitch as finished.
      $pendingSwitchToken.value = null;
   }

   public static final void applyPublishing(PublisherManager $publisher, PublishingState msg) {
      // Passes the flag to the publisher unchanged.
      $publisher.setPublishing(msg.isPublishing());
   }

   public static final void applyAudioMute(PublisherManager $publisher, SpeakerConnectionManager this$0) {
      // The publisher is made inactive before StoppedState is posted.
      $publisher.setActive(false);
      this$0.postMessage(StoppedState.INSTANCE);
   }

   public static final void applyAudioUnmute(PublisherManager $publisher, SpeakerConnectionManager this$0) {
      // The publisher is made active before StartedState is posted.
      $publisher.setActive(true);
      this$0.postMessage(StartedState.INSTANCE);
   }

   public static final void connectSession(SpeakerConnectionManager $this$connectSession, String $targetSessionToken, ReadWriteProperty<Object, String> connectedIncomingSessionId$delegate, SessionConnectRequest msg) {
      // Started is set before any attach or state messages are sent.
      $this$connectSession.getStarted().set(true);
      // Records the session from the request as the connected incoming session;
      // handleStreamCreated reads it when deciding audio.
      setConnectedIncomingSessionId(connectedIncomingSessionId$delegate, msg.getSessionId());
      InterprefyOpenTokSession sessionData = $this$connectSession.getMediaSession().getCurrentSession();
      // Attaches audio and video, both flags true, to the current session under the manager's
      // name.
      $this$connectSession.sendChatMessage(new AttachAudioVideo($this$connectSession.getContext(), $this$connectSession.getName(), sessionData.getSession(), true, true));
      $this$connectSession.sendStateUpdate(new ReadySession(sessionData));
      // The target session is added first; the request's session is added too only when it
      // differs. Example: target T and request S add T then S, while a request for T adds T once.
      $this$connectSession.addSpeaker($targetSessionToken);
      if (!Objects.equals(msg.getSessionId(), $targetSessionToken)) {
         $this$connectSession.addSpeaker(msg.getSessionId());
      }

      String logMessage = "connectedIncomingSessionId = " + getConnectedIncomingSessionId(connectedIncomingSessionId$delegate);
   }

   public static final void applyRendererStyle(ConcurrentHashMap<String, Subscriber> $sourceStreamIdToSubscriberMap, RendererStyleChange msg) {
      // isFit selects VIDEO_FIT; false selects VIDEO_FILL.
      VideoRendererStyle style = msg.isFit() ? VideoRendererStyle.VIDEO_FIT : VideoRendererStyle.VIDEO_FILL;
      Iterable<Subscriber> subscribers = $sourceStreamIdToSubscriberMap.values();
      // The list is presized with sizeOrDefault, using 10 as the default.
      ArrayList<BaseVideoRenderer> renderers = new ArrayList<>(CollectionSizes.sizeOrDefault(subscribers, 10));
      for (Subscriber subscriber : subscribers) {
         renderers.add(subscriber.getRenderer());
      }

      // Renderers are gathered first and styled in a second pass, with the same style for each
      // source subscriber.
      for (BaseVideoRenderer renderer : renderers) {
         SubscriberUtils.applyRendererStyle(renderer, style);
      }
   }

   /**
    * The manager's own session channel and classroom channel, and the members the handlers above
    * call, over the base managers' channels and flows.
    */
   @NotNull
   public final Channel<SessionCommand> sessionCommandChannel = EventChannels.create(64, null, null, 6, null);
   /**
    * Queue of ClassroomTask values created with the same first argument of 64.
    */
   @NotNull
   public final Channel<ClassroomTask> classroomChannel = EventChannels.create(64, null, null, 6, null);
   /**
    * Receives the ConnectRequest values sent by the postEvent overload for that type.
    */
   @NotNull
   public final Channel<ConnectRequest> subscribeChannel = EventChannels.create(64, null, null, 6, null);
   /**
    * Receives the speaker actions sent by sendChatMessage.
    */
   @NotNull
   public final Channel<SpeakerAction> speakerActionChannel = EventChannels.create(64, null, null, 6, null);

   public final Job getJob() {
      // Reads the base connection job slot, so the reuse guard in initializeSession sees the job
      // set through setJob.
      return this.getConnectionJob();
   }

   public final void setJob(Job job) {
      this.setConnectionJob(job);
   }

   public final Job getParentJob() {
      // The base scope serves as the parent for the job created in initializeSession.
      return this.getScope();
   }

   public final Channel<SessionCommand> getSessionEventChannel() {
      // Returns this class's own session command queue, which postSessionEvent fills.
      return this.sessionCommandChannel;
   }

   public final Channel<ConnectionCommand> getConnectionChannel() {
      // Returns the base command channel; getCommandChannel returns the same object.
      return this.getCommandChannel();
   }

   public final Channel<AudioListenerEvent> getListenerChannel() {
      // Listener events share the base stream channel.
      return this.getStreamChannel();
   }

   public final Channel<EventUpdate> getAudienceEventChannel() {
      // Audience events use the base event channel.
      return this.getEventChannel();
   }

   public final Channel<ConnectionEvent> getOutputChannel() {
      // Output uses the base's second event channel.
      return this.getEventChannel2();
   }

   public final Job postMessage(OutgoingMessage message) {
      // Forwards to the sendEvent overload that accepts this message.
      return this.sendEvent(message);
   }

   public final Job postSignal(VideoTaskEvent signal) {
      // The two postSignal overloads are chosen by the argument's static type: video task events
      // go to handleSignal, event updates to handleEventUpdate.
      return this.handleSignal(signal);
   }

   public final Job postSignal(EventUpdate update) {
      return this.handleEventUpdate(update);
   }

   public final Job postListenerEvent(AudioListenerEvent event) {
      return this.handleStream(event);
   }

   public final Job postEvent(AudioRequest request) {
      // The two postEvent overloads are chosen by the argument's static type: audio requests go to
      // handleAudioRequest, connect requests to subscribeChannel.
      return this.handleAudioRequest(request);
   }

   public final Job postEvent(ConnectRequest request) {
      // Uses the default start, so the send is dispatched instead of running in the caller; if the
      // channel cannot accept the value, only this coroutine waits.
      return kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> this.subscribeChannel.send(request, continuation));
   }

   /** Started in the caller's thread (as sendCommand), so the publisher's actions keep their order. */
   public final Job sendChatMessage(SpeakerAction action) {
      // With UNDISPATCHED the send runs at once until its first suspension, so when the channel
      // has room the action is queued before this method returns.
      return kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.UNDISPATCHED, (scope, continuation) -> this.speakerActionChannel.send(action, continuation));
   }

   public final Job postSessionEvent(SessionCommand command) {
      // Sends into sessionCommandChannel from a coroutine using the default start; callers get the
      // Job without waiting for the send.
      return kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> this.sessionCommandChannel.send(command, continuation));
   }

   public final void registerRenderer(BaseVideoRenderer renderer) {
      // Applies the manager's renderer style to a renderer when a subscriber is registered.
      this.applyRendererStyle(renderer);
   }

   public final void releaseSubscriber(Subscriber subscriber) {
      // Passes the subscriber to unsubscribe; handleStreamDropped may pass null for an unknown
      // stream.
      this.unsubscribe(subscriber);
   }

   /**
    * Raises or lowers the speaker's hand in the joined session (classroom).
    */
   public final void setHandRaised(boolean raised) {
      // Travels as a HandRaiseRequest command, in order with the other commands.
      this.sendCommand(new HandRaiseRequest(raised));
   }

   /**
    * The flows the speaker's service follows: publisher level, listened level, the moderator's
    * signals, the events for the screen and the status.
    */
   public final MutableStateFlow<Float> getVolume() {
      // Returns the base volume state flow itself.
      return this.getVolumeFlow();
   }

   public final MutableStateFlow<Float> getLevel() {
      // Returns the base level state flow itself.
      return this.getLevelFlow();
   }

   public final MutableSharedFlow<RoomEvent> getCommands() {
      // Same instance as getUiFlow.
      return this.uiFlow;
   }

   public final MutableSharedFlow<AudienceEvent> getAudienceEvents() {
      // Returns the base audience event flow.
      return this.getEventFlow();
   }

   public final MutableSharedFlow<OutgoingMessage> getEvents() {
      // Returns the base's second state flow, typed for outgoing messages.
      return this.getStateFlow2();
   }

   /**
    * Only passes the arguments to the base; no loop runs until initializeSession is called.
    */
   public SpeakerConnectionManager(@NotNull Context context, @NotNull String name, @NotNull AudienceSettings settings, @NotNull ModelRoom room) {
      super(context, name, settings, room);
   }
}
