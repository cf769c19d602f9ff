/*
 * Unchecked exception carrying an optional message and cause, which its constructors hand straight
 * to RuntimeException, so callers need not declare it.
 */
package net.lanvarel.nanoStream.streamer;

public class CameraAlreadyInUseException extends RuntimeException {
    /**
     * Leaves both message and cause null.
     */
    public CameraAlreadyInUseException() {
    }

    public CameraAlreadyInUseException(String s) {
        super(s);
    }

    public CameraAlreadyInUseException(String s, Throwable throwable) {
        super(s, throwable);
    }

    /**
     * The message becomes the cause's toString, or null when the cause is null.
     */
    public CameraAlreadyInUseException(Throwable throwable) {
        super(throwable);
    }
}
