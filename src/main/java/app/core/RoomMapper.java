/*
 * Converts a datastore room model into a list of Language items.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.lorvotix.interprefy.datastore.models.ModelRoom;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RoomMapper {
    @NotNull
    public final List<Language> mapRoomToItems(@NotNull ModelRoom roomInfo) {
        Intrinsics.checkNotNullParameter(roomInfo, "roomInfo");
        // Returns whatever RoomMappings.toLanguages builds; a null roomInfo throws before the
        // mapping starts.
        return RoomMappings.toLanguages(roomInfo);
    }
}
