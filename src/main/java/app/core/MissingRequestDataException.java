/*
 * Unchecked exception, with a fixed message, signalling that a request carries no data.
 */
package app.core;

public final class MissingRequestDataException extends RuntimeException {
    public MissingRequestDataException() {
        super("The request's data is null.");
    }
}
