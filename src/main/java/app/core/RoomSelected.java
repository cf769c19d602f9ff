/*
 * MFA event carrying the room the user picked, checked to be non-null on construction.
 */
package app.core;

import com.lorvotix.interprefy.datastore.models.ModelRoom;

import org.jetbrains.annotations.NotNull;

public final class RoomSelected extends MfaEvent {
    @NotNull
    public final ModelRoom room;

    public RoomSelected(@NotNull ModelRoom room) {
        super(null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(room, "room");
        this.room = room;
    }

    @NotNull
    public final ModelRoom getRoom() {
        return this.room;
    }
}
