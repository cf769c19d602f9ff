package app.core;

/**
 * Unchecked wrapper, so an Exception cause can pass through code that cannot declare checked
 * exceptions.
 */
public class WrappedException extends RuntimeException {

    /**
     * Constructs a new runtime exception with the specified detail message and
     * cause.  <p>Note that the detail message associated with {@code cause} is
     * <i>not</i> automatically incorporated into this runtime exception's detail
     * message.
     *
     * @param message A String describing the exception details.
     * @param cause   The Exception that caused this WrappedException.
     */
    public WrappedException(String message, Exception cause) {
        super(message, cause);
    }
}
