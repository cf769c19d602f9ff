package app.core;

public abstract class LoginError extends MfaError {
    public LoginError() {
        super(null);
    }

    public LoginError(si5 marker) {
        this();
    }
}
