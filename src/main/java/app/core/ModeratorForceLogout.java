/*
 * Room event with the name user-force-logout, carrying the connection id it concerns. Equality,
 * hash code and string form all depend only on that id, read through getName. Two instances with
 * the same id are therefore equal and interchangeable as map or set keys.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ModeratorForceLogout extends RoomEvent {
    @NotNull
    public final String connectionId;

    public ModeratorForceLogout(@NotNull String connectionId) {
        super("user-force-logout", null);
        this.connectionId = connectionId;
    }

    @Override
    @NotNull
    public String getName() {
        // getName returns the connection id, not the event name passed to the superclass.
        return this.connectionId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ModeratorForceLogout)) {
            return false;
        }
        ModeratorForceLogout moderatorForceLogout = (ModeratorForceLogout) other;
        // Only the connection id is compared. Any state held by RoomEvent plays no part in
        // equality.
        if (!java.util.Objects.equals(getName(), moderatorForceLogout.getName())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "ModeratorForceLogout(connectionId=" + getName() + ")";
    }
}
