package app.core

/** What a token tells before any call: the role, the backend host and the host family. */
class DecodedToken(val token: String, val userRole: UserRole, val host: Host, val hostFamily: HostFamily)
