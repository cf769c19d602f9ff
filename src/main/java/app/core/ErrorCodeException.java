/*
 * Unchecked exception that carries an integer error code alongside its message and optional cause.
 * Constructors that take no code argument store -1, so -1 means that no code was supplied.
 */
package app.core;

public final class ErrorCodeException extends RuntimeException {
    public final int errorCode;

    public ErrorCodeException(String message) {
        super(message);
        this.errorCode = -1;
    }

    public ErrorCodeException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(String message, Exception exception) {
        super(message, exception);
        this.errorCode = -1;
    }

    public ErrorCodeException(String message, Exception exception, int errorCode) {
        super(message, exception);
        this.errorCode = errorCode;
    }
}
