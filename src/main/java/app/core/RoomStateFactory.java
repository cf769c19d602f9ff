/*
 * Builds NavDirections for a room's states, each wrapping the given ModelRoom in its own direction
 * type after rejecting a null room. The factory holds no state, so one instance serves any number
 * of calls.
 */
package app.core;

import androidx.navigation.NavDirections;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.lorvotix.interprefy.datastore.models.ModelRoom;

import org.jetbrains.annotations.NotNull;

public final class RoomStateFactory {
    public RoomStateFactory() {}

    /**
     * Takes a DefaultConstructorMarker only to tell this overload apart; it ignores the marker and
     * runs the plain constructor.
     */
    public RoomStateFactory(DefaultConstructorMarker marker) {
        this();
    }

    @NotNull
    public final NavDirections createJoinedState(@NotNull ModelRoom roomInfo) {
        // Throws at once, naming roomInfo, if a Java caller passes null, so no direction built
        // here holds a null room.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(roomInfo, "roomInfo");
        return new JoinedState(roomInfo);
    }

    @NotNull
    public final NavDirections createConnectingState(@NotNull ModelRoom roomInfo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(roomInfo, "roomInfo");
        return new ConnectingDirection(roomInfo);
    }

    @NotNull
    public final NavDirections createLiveState(@NotNull ModelRoom roomInfo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(roomInfo, "roomInfo");
        return new LiveState(roomInfo);
    }

    @NotNull
    public final NavDirections createClosedState(@NotNull ModelRoom roomInfo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(roomInfo, "roomInfo");
        return new ClosedState(roomInfo);
    }
}
