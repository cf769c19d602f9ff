/*
 * Runs the speaker event loop forever. It first builds one SpeakerEventHandler whose listeners
 * share caches, then dispatches events from five manager channels. Each select round takes one
 * ready event and hands it to the matching handler, together with the shared maps and counter.
 */
package app.core

import kotlin.Unit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.selects.select

suspend fun speakerEventLoop(manager: SpeakerConnectionManager) {
    // Null when the media session has no current session; that null is passed on to the handlers.
    val sessionId = manager.mediaSession.currentSession?.sessionId
    val speakerEventHandler = SpeakerEventHandler(sessionId, manager.room.event.id, manager)
    val timers = ConcurrentHashMap<String, Any>()
    val halloTimers = ConcurrentHashMap<String, Any>()
    val bttvSnippetCache = ConcurrentHashMap<String, Any>()
    val subscriberMap = AtomicInteger(0)
    val exceptionHandler = SpeakerExceptionHandler(speakerEventHandler)
    // State shared between the select handlers across loop iterations
    var uiSlot: Any? = null
    var sharedSlot: Any? = null
    var mediaSlot: Any? = null
    val speakerList = manager.messenger.speakers
    // Listeners are attached before the loop, so they are in place for the first event; level and
    // frame listeners share bttvSnippetCache, frame and audio listeners share halloTimers.
    speakerEventHandler.setSpeakerList(speakerList)
    speakerEventHandler.setLevelListener(LevelListener(bttvSnippetCache, manager))
    speakerEventHandler.setFrameListener(FrameListener(bttvSnippetCache, halloTimers, manager))
    speakerEventHandler.setAudioListener(AudioListener(halloTimers, manager))
    // Handles whichever channel delivers first, forever
    while (true) {
        // select is biased, so when several channels are ready the first listed clause wins; a
        // closed channel makes onReceive throw and ends the loop.
        select<Unit> {
            manager.commandChannel.onReceive { event ->
                handleUiEvent(
                    event, manager, uiSlot, sessionId, bttvSnippetCache, sharedSlot,
                    exceptionHandler, halloTimers, speakerEventHandler
                )
            }
            manager.messageChannel.onReceive { event ->
                handleMediaEvent(
                    event, manager, sessionId, exceptionHandler, timers, halloTimers,
                    bttvSnippetCache, sharedSlot, speakerEventHandler, mediaSlot, subscriberMap
                )
            }
            manager.frameChannel.onReceive { event ->
                handleSessionEvent(event, manager, speakerEventHandler)
            }
            manager.streamChannel.onReceive { event ->
                handleSessionSource(event, manager)
            }
            manager.roomEventChannel.onReceive { event ->
                handleTask(event, subscriberMap, manager)
            }
        }
    }
}
