package app.core

/** Tells PingHandlerTask to start or stop pinging one usage token. */
abstract class TokenTrackingEvent(val token: String, @Suppress("UNUSED_PARAMETER") marker: Any?)

/** The pings of a token start with its SessionTokenRequest. */
typealias StartPing = SessionTokenRequest

class StopPing(token: String) : TokenTrackingEvent(token, null)
