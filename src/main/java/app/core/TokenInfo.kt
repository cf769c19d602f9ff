package app.core

import com.lorvotix.interprefy.authorization.rest.EntityCheckTokenInfo

/** The backend's answer on a token, with the token and the role it was decoded to. */
class TokenInfo(val token: String, val userRole: UserRole, private val check: EntityCheckTokenInfo) {
    val isValid get() = check.tokenIsValid
    val isSpeakerBlocked get() = check.eventData?.toggles?.mobileSpeakersBlocked == true
    val isAudienceBlocked get() = check.eventData?.audienceBlocked == true
    val isMobileBlocked get() = check.eventData?.mobileBlocked == true
    val mfaType: MfaRequest get() = check.eventData?.mfa ?: MfaRequest.NONE
    val mfaTarget: String get() = check.eventData?.id ?: ""
}
