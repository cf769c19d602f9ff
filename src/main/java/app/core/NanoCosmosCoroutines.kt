package app.core

import com.lorvotix.interprefy.main.roles.audience.service.lanvarel.ServiceAudienceLanvaRel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The large-event service connects: it runs in the foreground and tells the screen it is connecting. */
class NanoCosmosConnectCoroutine(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val service: ServiceAudienceLanvaRel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.start()
        service.events().emit(ConnectingEvent)
    }
}

/** The nanoStream player started playing the stream. */
class NanoCosmosStartCoroutine(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val service: ServiceAudienceLanvaRel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.events().emit(StartingEvent)
    }
}
