package app.core

import com.lorvotix.interprefy.authorization.rest.EntityLoginInfo

/** Logs in with a token (and the display name, where the role has one) and keeps the session tokens. */
class LoginNoMfaUseCase(private val service: MfaCodeService, private val storage: AuthStorage) {

    suspend fun login(token: String, name: String?): DataResult<EntityLoginInfo, MfaError> {
        val result = service.login(token, name)
        result.value?.let {
            storage.authToken = it.token
            storage.setRefreshToken(it.refreshToken)
        }
        return result
    }
}
