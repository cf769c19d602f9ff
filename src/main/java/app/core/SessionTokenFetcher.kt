package app.core

/** Fetches the token of a session by its video-SDK session id (SessionRepository). */
interface SessionTokenFetcher {
    suspend fun fetchSessionToken(code: String): DataResult<String, Unit>
}

/** The name SessionTokenManager gives its token fetcher. */
typealias SetSessionTokenMetadata = SessionTokenFetcher

/** The session tokens SessionTokenManager keeps, by video-SDK session id. */
typealias TokenCache = HashMap<String, String>
