package app.core

/** Whether the event's captions can be had, by the captions flag of the login (SessionStartTask). */
sealed class CaptionsState

object Connected : CaptionsState()

object NotConnected : CaptionsState()
