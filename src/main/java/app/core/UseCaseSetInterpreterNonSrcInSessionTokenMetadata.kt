package app.core

/**
 * An interpreter's token for a listening session other than the floor (SetConnectionInfoCoroutine,
 * POST events/session-token with the interpreter's connection metadata); SessionTokenManager's fetcher.
 */
class UseCaseSetInterpreterNonSrcInSessionTokenMetadata(
    val connectionInfoSource: SessionConnectionInfoSource,
    val sessionStorage: AuthStorage,
) : SessionTokenFetcher {
    override suspend fun fetchSessionToken(code: String): DataResult<String, Unit> = SetConnectionInfoCoroutine(this, code)()
}
