/*
 * Event carrying the ModelRoom that was connected; the room must be non-null, is fixed at
 * construction and is exposed through getRoom.
 */
package app.core;

import com.lorvotix.interprefy.datastore.models.ModelRoom;

import org.jetbrains.annotations.NotNull;

public final class RoomConnected extends MfaEvent {
    @NotNull
    public final ModelRoom room;

    public RoomConnected(@NotNull ModelRoom room) {
        super(null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(room, "room");
        this.room = room;
    }

    @NotNull
    public final ModelRoom getRoom() {
        return this.room;
    }
}
