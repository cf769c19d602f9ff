package app.core

/** The MFA flow's steps (MfaFlowController). */
enum class MfaStep { RequestCode, VerifyCode }

/** The code step. */
object VerifyCodeState : DefaultBase()

/** Stepped back before the first step: the screen closes. */
object ExitState : DefaultBase()

/** The request step for an event that takes an email or either (the phone step is PhoneNumberInput); the text typed so far. */
class EmailRequestState(val email: String) : DefaultBase()

class EmailOrPhoneRequestState(val emailOrPhone: String) : DefaultBase()
