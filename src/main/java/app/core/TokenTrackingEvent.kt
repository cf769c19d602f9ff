package app.core

/** Tells PingHandlerTask to start or stop pinging one usage token. */
sealed class TokenTrackingEvent {
    abstract val token: String
}

data class StartPing(override val token: String) : TokenTrackingEvent()

data class StopPing(override val token: String) : TokenTrackingEvent()
