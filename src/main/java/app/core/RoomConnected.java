package app.core;

import com.lorvotix.interprefy.datastore.models.ModelRoom;

import org.jetbrains.annotations.NotNull;

public final class RoomConnected extends MfaEvent {
    @NotNull
    public final ModelRoom room;

    /**
     * The null check runs first, so a null room fails before MfaEvent is constructed.
     */
    public RoomConnected(@NotNull ModelRoom room) {
        RuntimeChecks.checkNotNullParameter(room, "room");
        super(null);
        this.room = room;
    }

    @NotNull
    public final ModelRoom getRoom() {
        return this.room;
    }
}
