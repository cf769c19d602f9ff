/*
 * Runs an endless event loop for one audience connection. It first builds an AudienceVolumeSession
 * for the room's session, three concurrent maps and two mutable refs. Each pass of the loop builds
 * new handlers around that same state and selects on the manager's event and message channels. The
 * loop has no exit of its own and ends only when the scope is cancelled or a handler throws.
 */
package app.core

import kotlin.Unit
import kotlin.jvm.internal.Ref.ObjectRef
import com.opentok.android.Subscriber
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.selects.select

suspend fun CoroutineScope.eventLoopCoroutine(manager: BaseAudienceConnectionManager) : Unit {
    val sessionId = manager.room.sessionId
    val session = AudienceVolumeSession(sessionId, manager.room.event.floorToLanguageOnInterpreterSilence, manager)
    // These maps are the same instances in every iteration, so entries added by one handler are
    // seen by later ones.
    val subscribers = ConcurrentHashMap<String, StreamDescription>()
    val subscriberInfos = ConcurrentHashMap<String, SubscriberHolder>()
    val pendingStreams = ConcurrentHashMap<String, Subscriber>()
    val delegate = AudienceDelegate(null, null, session)
    // The refs let a handler replace a value that later iterations then read.
    val textChannel = ObjectRef<String?>()
    val resultChannel = ObjectRef<Job?>()

    // When the event grants access, auto volume follows the user's setting and the audio callbacks
    // are wired. Otherwise it is switched off whatever the setting is.
    if (manager.room.event.audienceAccessToAutoVolume) {
        session.setEnabled(manager.settings.isAutoVolumeEnabled)
        session.setOnSourceAudioEnabled(enabledHandler(pendingStreams, manager))
        session.setOnSecondaryAudioEnabled(UnsubscribeAllAction(pendingStreams, manager)::unsubscribeAll)
    } else {
        session.setEnabled(false)
    }

    var propertyDelegate = delegate

    // Handle whichever of the three channels delivers first, then wait again.
    while (true) {
        select<Unit> {
            manager.events.onReceive(sessionHandler(manager, sessionId, pendingStreams, textChannel, propertyDelegate, subscriberInfos, session, subscribers, resultChannel))
            manager.messageChannel.onReceive(AudienceEventLoopCoroutine(manager, propertyDelegate, session, resultChannel, subscribers, textChannel, subscriberInfos, pendingStreams)::invoke)
            manager.events.onReceive(connectionHandler(manager, session))
        }
    }
}
