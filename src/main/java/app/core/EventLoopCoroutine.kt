package app.core

import kotlin.Unit
import kotlin.jvm.internal.Ref.ObjectRef
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.selects.select

/**
 * Runs until the surrounding scope is cancelled, because the loop below has no exit.
 */
suspend fun CoroutineScope.eventLoopCoroutine(manager: BaseAudienceConnectionManager) : Unit {
    val sessionId = manager.getSessionManager().getSessionId()
    val session = AudienceVolumeSession(sessionId, manager.getRoom().getEvent().getConfig(), manager)
    // These maps and the two refs are shared by the stream and audio handlers on every pass.
    val subscribers = ConcurrentHashMap<Any, Any>()
    val subscriberInfos = ConcurrentHashMap<Any, Any>()
    val pendingStreams = ConcurrentHashMap<Any, Any>()
    val delegate = AudienceDelegate(null, null, session)
    val textChannel = ObjectRef<Any>()
    val resultChannel = ObjectRef<Any>()

    // With the feature off, the session stays disabled and no enabled or disabled handlers are
    // registered.
    if (manager.getRoom().getEvent().isFeatureEnabled()) {
        session.setEnabled(manager.getSettings().isEnabled())
        session.setOnEnabledChanged(enabledHandler(pendingStreams, manager))
        session.setOnDisabledChanged(disabledHandler(pendingStreams, manager))
    } else {
        session.setEnabled(false)
    }

    var propertyDelegate = delegate

    // Handle whichever of the three channels delivers first, then wait again.
    while (true) {
        // Handlers are rebuilt on each pass but always wrap the same shared state.
        select<Unit> {
            manager.getStreamFlow().onReceive(sessionHandler(manager, sessionId, pendingStreams, textChannel, propertyDelegate, subscriberInfos, session, subscribers, resultChannel))
            manager.getAudioStateFlow().onReceive(audioHandler(manager, propertyDelegate, session, resultChannel, subscribers, textChannel, subscriberInfos, pendingStreams))
            manager.getConnectionFlow().onReceive(connectionHandler(manager, session))
        }
    }
}
