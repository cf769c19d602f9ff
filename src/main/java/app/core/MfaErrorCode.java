/*
 * Lists the error kinds the code recognises. Each kind carries a fixed string key, readable
 * through the value field or getValue.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public enum MfaErrorCode {
    TokenNotFound("interprefy.token_not_found"),
    VerifyError("interprefy.mfa_checker_verify_error"),
    AuthenticationError("interprefy.invalid_mfa_authentication"),
    MfaConcurrent("interprefy.mfa_concurrent_disallowed_error"),
    MfaTemporary("interprefy.mfa_temporary_error"),
    MfaInvalidParams("interprefy.mfa_invalid_params_error"),
    MfaTarget("interprefy.mfa_target_barred_error"),
    MfaUnsupportedDestination("interprefy.mfa_unsupported_destination_error"),
    MfaInvalidRequest("interprefy.mfa_invalid_request_error"),
    MfaNotInWhitelist("interprefy.mfa_missing_in_whitelist"),
    MfaInvalidCode("interprefy.mfa_invalid_code_error"),
    MfaWrongCodeThrottled("interprefy.mfa_wrong_code_throttled_error");

    @NotNull
    public final String value;

    /**
     * Each constant receives its key once, at class initialisation, and the key never changes
     * afterwards.
     */
    MfaErrorCode(String value) {
        this.value = value;
    }

    /**
     * Builds a fresh array on each call, holding all twelve constants in declaration order.
     * Callers may change the returned array without affecting other callers.
     */
    public static final MfaErrorCode[] allCodes() {
        return new MfaErrorCode[]{TokenNotFound, VerifyError, AuthenticationError, MfaConcurrent, MfaTemporary, MfaInvalidParams,
                MfaTarget, MfaUnsupportedDestination, MfaInvalidRequest, MfaNotInWhitelist, MfaInvalidCode,
                MfaWrongCodeThrottled};
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
