package app.core

object InvalidTokenError : MfaError(null)

object MobileAccessBlockedError : MfaError(null)

object EventDisabledError : MfaError(null)

object IncorrectPasscodeError : MfaError(null)

object ThrottledError : MfaError(null)

object ConcurrentVerificationError : MfaError(null)

object InvalidPhoneError : MfaError(null)

object UnknownError : MfaError(null)

/** The name VmMFA gives the not-whitelisted error (IdleState5 in ErrorMapper). */
val NotWhitelistedError: MfaError get() = IdleState5.instance
