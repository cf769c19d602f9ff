package common

/** The MFA screen's step that Widget2FA marks as active: the email/phone step or the code step. */
enum class Step2FA { FIRST, SECOND }
