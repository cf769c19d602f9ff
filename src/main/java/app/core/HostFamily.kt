package app.core

/** The kind of event a token belongs to: regular events, or large events streamed to an audience. */
sealed class HostFamily

object RtcHostFamily : HostFamily()

object EventHostFamily : HostFamily()
