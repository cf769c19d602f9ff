package app.core

/** A video-SDK session id with the token to connect to it. */
data class SessionInfo(val id: String, val token: String)
