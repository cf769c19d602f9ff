/*
 * An unchecked exception with a fixed message for a failed bind to a service; it carries no cause.
 */
package app.core;

public final class ServiceBindException extends RuntimeException {
    public ServiceBindException() {
        super("Failed to bind to the service.");
    }
}
