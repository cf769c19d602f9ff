package app.core

/**
 * Implementation of Session Token loader, that support: loading from backend, storing and reading
 * from Cache
 */
class SessionTokenManager(
    private val tokenCache: TokenCache = TokenCache(),
    private val setSessionTokenMetadata: SetSessionTokenMetadata,
    private val cacheEnabled: Boolean
) {
    /**
     * Clear all token from cache
     */
    fun clearCache() {
        tokenCache.clear()
    }

    /**
     * Request session token for specific streaming session
     *
     * @param session streaming session for token
     * @return token for [session]
     */
    suspend fun getSessionToken(session: StreamSession): String {
        // A cached token wins over everything else; the !! relies on contains and get agreeing for
        // the same key.
        if (cacheEnabled && tokenCache.contains(session.streamSessionId)) {
            return tokenCache[session.streamSessionId]!!
        }
        // Floor sessions, and sessions whose token is already cached, use the token they carry and
        // make no request.
        if (!shouldRequestToken(session)) {
            val token = session.streamSessionToken
            cacheToken(session.streamSessionId, token)
            return token
        }
        val orError = setSessionTokenMetadata.fetchSessionToken(session.streamSessionId)
        val token = orError.value
        token?.let { cacheToken(session.streamSessionId, it) }
        // If the request yields no token, fall back to the session's own token, which is not
        // cached.
        return token ?: session.streamSessionToken
    }

    /**
     * Stores only when caching is enabled, so with it off every call goes past the cache check.
     */
    private fun cacheToken(sessionId: String, token: String) {
        if (cacheEnabled) {
            tokenCache[sessionId] = token
        }
    }

    fun shouldRequestToken(session: StreamSession) =
        !session.isFloor && !tokenCache.contains(session.streamSessionId)
}
