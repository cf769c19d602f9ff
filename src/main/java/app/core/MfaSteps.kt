package app.core

/** The MFA flow's steps (MfaFlowController). */
enum class MfaStep { RequestCode, VerifyCode }

/** The code step. */
object VerifyCodeState : DefaultBase()

/** Stepped back before the first step: the screen closes. */
object ExitState : DefaultBase()

/** The request step for an event that takes an email, a phone, or either; the text typed so far. */
class EmailRequestState(val email: String) : DefaultBase()

class PhoneRequestState(val phone: String) : DefaultBase()

class EmailOrPhoneRequestState(val emailOrPhone: String) : DefaultBase()
