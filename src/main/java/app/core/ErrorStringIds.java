package app.core;

/** The error messages of the login screens. */
public final class ErrorStringIds {
    public static final int error_mobile_access_blocked = R.string.error_mobile_access_blocked;
    public static final int error_invalid_token = R.string.error_invalid_token;
    public static final int event_is_disabled = R.string.event_is_disabled;
    public static final int error_mfa_required = R.string.error_mfa_required;
    public static final int error_unknown = R.string.error_unknown;
}
