/*
 * MfaEvent carrying a ModelRoom; the constructor throws on a null room, and getRoom returns that
 * same stored reference.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.lorvotix.interprefy.datastore.models.ModelRoom;

import org.jetbrains.annotations.NotNull;

public final class RoomState extends MfaEvent {
  @NotNull
  public final ModelRoom room;

  /**
   * Contains room information.
   * @param room room data
   */
  public RoomState(@NotNull ModelRoom room) {
    super(null);
    Intrinsics.checkNotNullParameter(room, "room");
    this.room = room;
  }

  @NotNull
  public final ModelRoom getRoom() {
    return room;
  }
}
