/*
 * IllegalStateException subtype for room state errors; the message may be null.
 */
package app.core;

import org.jetbrains.annotations.Nullable;

public final class RoomStateException extends IllegalStateException {
    public RoomStateException(@Nullable String str) {
        super(str);
    }
}
