package app.core

import android.content.Context
import android.view.View
import com.opentok.android.Session
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import timber.log.Timber

/** What the speaker's publisher is asked, one at a time (runPublisherTasks); AttachAudioVideo is one too. */
interface PublisherTask

data class AttachAudio(val context: Context, val name: String, val forAudio: Boolean, val session: Session) : PublisherTask
data class ReAttach(val session: Session) : PublisherTask
data class Reconnect(val context: Context, val name: String, val forAudio: Boolean, val forVideo: Boolean, val session: Session) : PublisherTask
data class SetAudioEnabled(val enabled: Boolean) : PublisherTask
data class SetVideoEnabled(val enabled: Boolean) : PublisherTask
data class ZoomTo(val zoom: Float) : PublisherTask
object ToggleAudio : PublisherTask
object ToggleVideo : PublisherTask
object SwitchCamera : PublisherTask
object Pause : PublisherTask
object Resume : PublisherTask
object Unpublish : PublisherTask
object Release : PublisherTask

/** What the publisher's task loop reports (its notify channel). */
object AudioAttached : Notification2(null)
data class AudioVideoAttached(val view: View, val isFrontCamera: Boolean, val isZoomSupported: Boolean, val maxZoom: Float) : Notification2(null)
object PublisherReattached : Notification2(null)
data class PublisherReconnected(val view: View) : Notification2(null)
data class CameraChanged(val isFrontCamera: Boolean, val isZoomSupported: Boolean, val zoom: Float, val maxZoom: Float) : Notification2(null)
data class ZoomChanged(val zoomLevel: Float) : Notification2(null)
/** The microphone is published (its level is followed) or not. */
object StartCommand : Notification2(null)
object StopCommand : Notification2(null)
object NoViewCommand : Notification2(null)

/** The publisher of the task loop is the app's PublisherController, asked in getter form. */
typealias Publisher2 = PublisherController

fun PublisherController.isConnected() = isConnected
fun PublisherController.isAudioEnabled() = isAudioEnabled
fun PublisherController.isVideoEnabled() = isVideoEnabled
fun PublisherController.isFrontCamera() = isFrontCamera
fun PublisherController.isZoomSupported() = isZoomSupported
fun PublisherController.getMaxZoom() = maxZoom
fun PublisherController.getCurrentZoom() = currentZoom
fun PublisherController.getView() = view

/** The microphone's level, after a reattach or a reconnect, to the audio level channel. */
fun ReattachAudioLevelListener(scope: CoroutineScope, levels: SendChannel<ConnectionEvent>): (Float) -> Unit =
    { PublisherTasks.submitAudioLevel(scope, levels, it) }

fun ReconnectAudioLevelListener(scope: CoroutineScope, levels: SendChannel<ConnectionEvent>) = ReattachAudioLevelListener(scope, levels)

inline fun trclog(message: () -> String) = Timber.v(message())

/** PublisherTasks.launchPublisherTasks's body. */
class HandlePublisherTasksCoroutine(
    unused: Continuation<*>?,
    private val tasks: ReceiveChannel<PublisherTask>,
    private val scope: CoroutineScope,
    private val notifications: SendChannel<Notification2>,
    private val levels: SendChannel<ConnectionEvent>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = runPublisherTasks(tasks, scope, notifications, levels)
}

/** Sends one notification of the publisher (PublisherTasks.launchTask). */
class PublisherNotifyTask(unused: Continuation<*>?, private val sender: SendChannel<Notification2>, private val command: Notification2) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = sender.send(command)
}

/** Sends one level of the microphone (PublisherTasks.launchAudioLevelTask) as an AudioLevel. */
class AudioLevelTask(unused: Continuation<*>?, private val sender: SendChannel<ConnectionEvent>, private val level: Float) :
    suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope) = (sender as SendChannel<Any>).send(AudioLevel(level))
}
