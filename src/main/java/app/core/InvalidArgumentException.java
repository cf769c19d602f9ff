/*
 * IllegalArgumentException subclass that takes a nullable message and an optional cause, so
 * handlers that catch IllegalArgumentException also catch it.
 */
package app.core;

import org.jetbrains.annotations.Nullable;

public class InvalidArgumentException
extends IllegalArgumentException {
    public InvalidArgumentException(@Nullable String message) {
        super(message);
    }

    public InvalidArgumentException(@Nullable String message, @Nullable Throwable throwable) {
        super(message, throwable);
    }
}
