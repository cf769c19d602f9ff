package app.core

/** Fetches the token of a session by its video-SDK session id (SessionTokenProvider). */
interface SessionTokenSource {
    suspend fun fetchToken(useCase: String): DataResult<String, Unit>
}
