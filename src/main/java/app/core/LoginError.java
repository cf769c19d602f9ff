/*
 * Abstract MfaError subtype; both constructors pass null to the MfaError constructor.
 */
package app.core;

public abstract class LoginError extends MfaError {
    public LoginError() {
        super(null);
    }

    public LoginError(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }
}
