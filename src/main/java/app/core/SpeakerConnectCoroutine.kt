package app.core

import kotlin.Unit
import com.lorvotix.interprefy.main.roles.speaker.service.ServiceSpeaker

/**
 * Collects the speaker's state flow into a collector wrapping the callback, suspending while
 * collection continues.
 */
suspend fun speakerConnectCoroutine(speaker: ServiceSpeaker, callback: StreamingDelegate) : Unit {
    val flow = speaker.state
    flow.collect(SpeakerStateCollector(callback))
}
