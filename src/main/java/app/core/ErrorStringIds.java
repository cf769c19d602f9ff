/*
 * Holds the string resource ids of the login screens' error messages as int constants, each named
 * after its resource, so the wording lives in the string resources and not here.
 */
package app.core;

/** The error messages of the login screens. */
public final class ErrorStringIds {
    /**
     * Each value is an id, not a text: it becomes words only when resolved through a Context, in
     * the device's language.
     */
    public static final int error_mobile_access_blocked = R.string.error_mobile_access_blocked;
    public static final int error_invalid_token = R.string.error_invalid_token;
    public static final int event_is_disabled = R.string.event_is_disabled;
    public static final int error_mfa_required = R.string.error_mfa_required;
    public static final int error_unknown = R.string.error_unknown;
    public static final int error_no_internet = R.string.error_no_internet;
    public static final int error_login_not_in_whitelist = R.string.error_login_not_in_whitelist;
    public static final int text_incorrect_passcode = R.string.text_incorrect_passcode;
    public static final int text_incorrect_passcode_throttle = R.string.text_incorrect_passcode_throttle;
    public static final int error_concurrent_verification = R.string.error_concurrent_verification;
    public static final int text_invalid_phone_number = R.string.text_invalid_phone_number;
    public static final int error_verification_unknown = R.string.error_verification_unknown;
}
