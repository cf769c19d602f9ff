package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Why a login or MFA call failed; ErrorMapper maps the backend's error codes to these. */
public abstract class MfaError {
    public MfaError(DefaultConstructorMarker marker) {
    }
}
