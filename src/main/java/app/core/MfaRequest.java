package app.core;

/**
 * The second-factor methods of an event, sent and received under the serial name
 * com.lorvotix.interprefy.authorization.data.MFA.
 */
public enum MfaRequest {
    NONE,
    EMAIL,
    PHONE,
    BOTH
}
