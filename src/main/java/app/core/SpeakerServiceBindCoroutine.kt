/*
 * Suspends while collecting the speaker service's state, passing each emitted value to a collector
 * that wraps the streaming delegate.
 */
package app.core

import com.lorvotix.interprefy.main.roles.speaker.service.ServiceSpeaker

class SpeakerServiceBindCoroutine(
    private val service: ServiceSpeaker,
    private val listener: StreamingDelegate
) {
    suspend operator fun invoke() {
        service.state.collect(SpeakerStateCollector(listener))
    }
}
