/*
 * An abstract base for a connection that runs its coroutines on the IO dispatcher under one
 * SupervisorJob. It holds bounded channels for commands, session updates, audio requests, signals,
 * publisher commands, listener events and levels, plus flows that publish events, connection state
 * and level. Callers queue work through the handle and send methods, which begin sending on the
 * caller's thread. stop() registers a process lifecycle observer and switches audio to
 * communication mode, and releaseAudio() undoes both, queues ReleaseCommand, cancels the scope and
 * releases the messenger outside it. The videoFit flag is set by setMuted, cleared by stop and
 * releaseAudio, and read by applyRendererStyle.
 */
package com.lorvotix.interprefy.main.session

import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.AudienceSettings
import app.core.AudioEvent
import app.core.AudioLevel
import app.core.AudioListenerEvent
import app.core.AudioRequest
import app.core.ConnectionCommand
import app.core.ConnectionState
import app.core.EventUpdate
import app.core.InitialConnectionState
import app.core.SessionInitializer
import app.core.SessionManager as MediaSessionController
import app.core.Messenger
import app.core.NetworkMonitor
import app.core.NetworkState
import app.core.NetworkType
import app.core.PublisherCommand
import app.core.ReleaseCommand
import app.core.SetMutedCommand
import app.core.StopListeningEvent
import app.core.StreamIdDictionary
import app.core.VideoTaskEvent
import com.lorvotix.interprefy.datastore.models.ModelRoom
import com.opentok.android.BaseVideoRenderer
import com.opentok.android.OpenTokExtKt
import com.opentok.android.Subscriber
import com.opentok.android.VideoRendererStyle
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

abstract class BaseConnectionManager(
    val context: Context,
    val name: String,
    val settings: AudienceSettings,
    val room: ModelRoom

) : CoroutineScope {

    /**
     * Cancelled in releaseAudio together with the scope; if it is null there is nothing to cancel.
     */
    var connectionJob: Job? = null
    /**
     * These hooks run from processLifecycleObserver on process start and stop, so they fire only
     * between stop(), which registers it, and releaseAudio(), which removes it.
     */
    open fun onForegrounded() {}
    open fun onBackgrounded() {}

    /**
     * Each read joins Dispatchers.IO with scope, so every launch here becomes a child of scope;
     * once releaseAudio cancels scope, new launches start already cancelled and their sends never
     * happen.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + scope


    /**
     * A SupervisorJob, so one failing child does not cancel its siblings or the scope.
     */
    val scope: CompletableJob = SupervisorJob()
    /**
     * Each channel holds 64 items (frameChannel holds 100); when one is full, the launched sender
     * suspends instead of dropping the item.
     */
    val commandChannel: Channel<ConnectionCommand> = Channel(64)
    val eventChannel: Channel<EventUpdate> = Channel(64)
    val audioChannel: Channel<AudioRequest> = Channel(64)
    val signalChannel: Channel<VideoTaskEvent> = Channel(64)
    val messageChannel: Channel<PublisherCommand> = Channel(64)
    val streamChannel: Channel<AudioListenerEvent> = Channel(64)
    val frameChannel: Channel<AudioLevel> = Channel(100)

    val messenger: Messenger by lazy {
        Messenger(this)
    }
    open val mediaSession: MediaSessionController by lazy {
        SessionInitializer(this).invoke()
    }
    val dictionary: StreamIdDictionary by lazy {
        StreamIdDictionary(this)
    }
    /**
     * With replay 1, a new collector first gets the latest event; with slow collectors, emit
     * suspends only once 7 values (1 replayed plus 6 extra) are buffered.
     */
    val eventFlow: MutableSharedFlow<AudioEvent> = MutableSharedFlow(replay = 1, extraBufferCapacity = 6)
    val stateFlow: MutableStateFlow<ConnectionState> = MutableStateFlow(InitialConnectionState)
    val levelFlow: MutableStateFlow<Float> = MutableStateFlow(0f)

    var videoFit: Boolean = false

    private val processLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            onForegrounded()
        }

        override fun onStop(owner: LifecycleOwner) {
            onBackgrounded()
        }
    }

    val started = AtomicBoolean(false)

    /**
     * The monitor starts at once, and observing runs in a child of scope, so releaseAudio cancels
     * that coroutine.
     */
    fun monitorWiFi(onWiFiStateChanged: (NetworkState) -> Unit) {
        val wifiManager = NetworkMonitor(context, NetworkType.WIFI)
        wifiManager.start()
        launch(Dispatchers.IO) {
            wifiManager.observe(this@BaseConnectionManager, onWiFiStateChanged)
        }
    }

    open fun setMuted(muted: Boolean) {
        sendCommand(SetMutedCommand(muted))
        videoFit = muted
    }

    /**
     * The order matters. The ReleaseCommand send starts at once (sendCommand), and the 60 ms delay
     * lets the loop act on it before scope is cancelled.
     */
    open suspend fun releaseAudio() {
        videoFit = false
        val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.setMode(AudioManager.MODE_NORMAL)
        sendCommand(ReleaseCommand)

        // Lifecycle observers must be added and removed on the main thread, so stop and
        // releaseAudio need to be called there.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(processLifecycleObserver)
        delay(60)

        scope.cancel()
        connectionJob?.cancel()

        coroutineContext.cancelChildren()

        // Released outside of this manager's scope, which is cancelled above
        val currentMessenger = messenger
        GlobalScope.launch(Dispatchers.IO + Job()) {
            currentMessenger.release()
        }


        // SCO is switched off only if it is on, so a release without Bluetooth audio leaves
        // routing alone.
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (am.isBluetoothScoOn) {
            am.isBluetoothScoOn = false
            am.stopBluetoothSco()
        }
    }

    /**
     * The opposite of releaseAudio: it registers the foreground/background observer, sets
     * communication mode and resets the published level to 0.
     */
    open fun stop() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver)
        val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
        levelFlow.value = 0f
        videoFit = false
    }

    /**
     * A null subscriber is ignored; audio is turned off on the subscriber before
     * StopListeningEvent is queued.
     */
    fun unsubscribe(sub: Subscriber?) {
        sub?.let {
            it.subscribeToAudio = false
            handleStream(StopListeningEvent(it))
        }
    }

    /**
     * The id is mapped through the dictionary before the messenger sees it; null is ignored, and
     * so is removeSpeaker(null).
     */
    fun addSpeaker(it: String?) {
        it?.let {
            messenger.add(resolveStreamId(it))
        }
    }

    fun removeSpeaker(it: String?) {
        it?.let {
            messenger.remove(resolveStreamId(it))
        }
    }

    /**
     * VIDEO_FIT while videoFit is true, as after setMuted(true); otherwise VIDEO_FILL.
     */
    fun applyRendererStyle(renderer: BaseVideoRenderer): Unit = OpenTokExtKt.scaleType(
        renderer,
        if (videoFit) VideoRendererStyle.VIDEO_FIT
        else VideoRendererStyle.VIDEO_FILL
    )

    /**
     * Unlike the handle methods, this launch is dispatched, so two quick calls may emit in either
     * order.
     */
    fun collectEvents(event: AudioEvent) = launch(Dispatchers.IO) { eventFlow.emit(event) }

    // Each send starts in the caller's thread, so commands (a pinch's zooms, a join then a leave), listener events (a clear,
    // then the new listeners), session updates, audio requests and signals reach their loops in the order they were sent.
    fun handleStream(listenerEvent: AudioListenerEvent) = launch(start = CoroutineStart.UNDISPATCHED) { streamChannel.send(listenerEvent) }
    fun handleEventUpdate(update: EventUpdate) = launch(start = CoroutineStart.UNDISPATCHED) { eventChannel.send(update) }
    fun handleAudioRequest(request: AudioRequest) = launch(start = CoroutineStart.UNDISPATCHED) { audioChannel.send(request) }
    fun handleSignal(signal: VideoTaskEvent) = launch(start = CoroutineStart.UNDISPATCHED) { signalChannel.send(signal) }
    fun sendCommand(command: ConnectionCommand) = launch(start = CoroutineStart.UNDISPATCHED) { commandChannel.send(command) }

    fun resolveStreamId(it: String) = dictionary.idOf(it)
}
