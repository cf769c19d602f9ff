package app.core

import android.content.SharedPreferences
import com.opentok.android.Subscriber
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The audio switch commands that SessionAudioSwitcher sends to its own event flow. */
enum class VolumeState { Reset, SwitchToSource, SwitchToSourceDelayed, SwitchToSecondary }

/** What the switcher hears of the followed audio (SessionAudioSwitcher.onAudioLevel). */
object IdleLevel : AudioListenerEvent()

data class TargetActivatedLevel(val target: TargetRef) : AudioListenerEvent()

data class TargetChangedLevel(val target: TargetRef) : AudioListenerEvent()

data class SourceLevel(val level: Float) : AudioListenerEvent()

data class SecondaryLevel(val level: Float) : AudioListenerEvent()

/** The switcher under the name its command job gives it. */
typealias AutoVolumeHandler = SessionAudioSwitcher

class SessionAudioSwitcherCompanion(marker: DefaultConstructorMarker?)

object MutableEventFlow {
    /** MutableSharedFlow with its defaults for the arguments whose bits are set in [mask]. */
    @JvmStatic
    fun <T> create(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow?, mask: Int, marker: Any?): MutableSharedFlow<T> =
        MutableSharedFlow(if (mask and 1 != 0) 0 else replay, if (mask and 2 != 0) 0 else extraBufferCapacity,
            if (mask and 4 != 0 || onBufferOverflow == null) BufferOverflow.SUSPEND else onBufferOverflow)
}

object OpenTokHelper {
    @JvmStatic
    fun getStreamId(subscriber: Subscriber): String = SubscriberIdHelper.getStreamId2(subscriber)
}

suspend fun <T> MutableSharedFlow<T>.send(value: T) = emit(value)

/** The switcher's loop over its commands (started by its constructor). */
class AutoVolumeJob(private val switcher: SessionAudioSwitcher, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = autoVolumeJob(switcher)
}

/**
 * Carries out one command at a time: a switch cancels the pending return to the source, and a
 * delayed return starts only when none is pending (AutoVolumeResetCoroutine, 5 s).
 */
internal class AudioEventCollector(
    private val switcher: SessionAudioSwitcher,
    private val holder: ChannelHandle<Job>,
) : FlowCollector<VolumeState> {
    private val heldSource = ObjectRef<String?>()

    override suspend fun emit(value: VolumeState) {
        when (value) {
            VolumeState.Reset -> cancelAndClear(holder)
            VolumeState.SwitchToSource -> { cancelAndClear(holder); switcher.activateSource() }
            VolumeState.SwitchToSecondary -> { cancelAndClear(holder); switcher.activateSecondary() }
            VolumeState.SwitchToSourceDelayed -> if (holder.job?.isActive != true && switcher.currentChannel != SourceState.Source) {
                heldSource.element = switcher.sourceSessionId
                holder.job = SessionAudioSwitcher.getScope(switcher).launch { AutoVolumeResetCoroutine(switcher, heldSource)() }
            }
        }
    }
}

/** AudienceVolumeSession's isEnabled: a change sends the routing that auto-volume on or off asks. */
class AudienceEnabledDelegate(initial: Boolean, private val value: Boolean, private val session: AudienceVolumeSession) :
    ObservableProperty<Boolean>(initial) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        if (oldValue != newValue) AudienceVolumeSession.onEnabledChanged(session, newValue)
    }
}

/** The session the audience listens to (its manager's connectedIncomingSessionId): a change tells the auto-volume. */
class AudienceDelegate(initial: String?, value: String?, private val session: AudienceVolumeSession) :
    ObservableProperty<String?>(initial) {
    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) = session.setSpeakerSession(newValue)
}

/* The audience manager's names for the switcher's stream and session callbacks. */

fun SessionAudioSwitcher.addSubscriber(sessionId: String, subscriber: Subscriber) = onStreamReceived(sessionId, subscriber)
fun SessionAudioSwitcher.removeStream(streamId: String) = onStreamDestroyed(streamId)
fun SessionAudioSwitcher.setSpeakerSession(sessionId: String?) = setConnectedSessionId(sessionId)
fun SessionAudioSwitcher.onReconnect() = refreshRouting()
fun SessionAudioSwitcher.onLevel(event: AudioLevelEvent) =
    onAudioLevel(if (event.target == TargetRef.Source) SourceLevel(event.level) else SecondaryLevel(event.level))

/**
 * The audience manager's auto-volume: hears the levels of the streams the manager follows, and is
 * on while the settings' auto-volume switch (use_autovolume) is.
 */
fun AudienceVolumeSession(manager: AbstractSessionManager) =
    AudienceVolumeSession(manager.room.sessionId, true, manager).also { session ->
        manager.levelListener = session::onLevel
        manager.launch { followAutoVolumeSetting(PrefsHelper.getPrefs(manager.context), session) }
    }

private suspend fun followAutoVolumeSetting(preferences: SharedPreferences, session: AudienceVolumeSession) {
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        if (key == "use_autovolume") session.setEnabled(prefs.getBoolean(key, false))
    }
    session.setEnabled(preferences.getBoolean("use_autovolume", false))
    // The preferences hold their listeners weakly: this coroutine keeps it until the manager ends.
    preferences.registerOnSharedPreferenceChangeListener(listener)
    try {
        awaitCancellation()
    } finally {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}

/* The video audience's manager (SessionConnectionManager) names them so. */

val SessionAudioSwitcher.switching get() = supportsSwitching()
fun SessionAudioSwitcher.applySubscription(sessionId: String, subscriber: Subscriber) = onStreamReceived(sessionId, subscriber)
fun SessionAudioSwitcher.removeSubscription(streamId: String) = onStreamDestroyed(streamId)
fun SessionAudioSwitcher.connectSecondary() = refreshRouting()
fun SessionAudioSwitcher.updateSessionType(sessionType: String) = refreshRouting()
fun SessionAudioSwitcher.clear() = reset()
