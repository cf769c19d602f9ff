/*
 * Immutable room event of type "update-mute-state" carrying a connection id and two flags, publish
 * permission and host presence. It follows Kotlin data-class conventions: copy, copy$default with
 * a bitmask of defaulted arguments, value-based equals and hashCode, and a descriptive toString.
 * The id is checked for null both in copy and in the main constructor.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ModeratorStreamingUpdate extends RoomEvent {
    public final boolean canPublish;
    public final boolean hostPresent;

    @NotNull
    public final String connectionId;

    /**
     * Each set bit in mask takes that value from the existing event: 1 the id, 2 canPublish, 4
     * hostPresent. For example, mask 6 keeps the passed id but copies both flags.
     */
    public static ModeratorStreamingUpdate copy$default(ModeratorStreamingUpdate moderatorStreamingUpdate, String connectionId, boolean canPublish, boolean hostPresent, int mask, Object unused) {
        if ((mask & 1) != 0) {
            connectionId = moderatorStreamingUpdate.getName();
        }
        if ((mask & 2) != 0) {
            canPublish = moderatorStreamingUpdate.canPublish;
        }
        if ((mask & 4) != 0) {
            hostPresent = moderatorStreamingUpdate.hostPresent;
        }
        return moderatorStreamingUpdate.copy(connectionId, canPublish, hostPresent);
    }

    @Override
    @NotNull
    public String getName() {
        return this.connectionId;
    }

    @NotNull
    public final ModeratorStreamingUpdate copy(@NotNull String connectionId, boolean canPublish, boolean hostPresent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectionId, "connectionId");
        return new ModeratorStreamingUpdate(connectionId, canPublish, hostPresent);
    }

    public final boolean getCanPublish() {
        return this.canPublish;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModeratorStreamingUpdate)) {
            return false;
        }
        ModeratorStreamingUpdate moderatorStreamingUpdate = (ModeratorStreamingUpdate) obj;
        // Events are equal only when id and both flags match; the event type string is not
        // compared here.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(getName(), moderatorStreamingUpdate.getName()) || this.canPublish != moderatorStreamingUpdate.canPublish || this.hostPresent != moderatorStreamingUpdate.hostPresent) {
            return false;
        }
        return true;
    }

    public final boolean getHostPresent() {
        return this.hostPresent;
    }

    public int hashCode() {
        // Hash is ((name hash × 31) + canPublish) × 31 + hostPresent with flags as 1 or 0; a name
        // hash of 2 with true and false gives (62 + 1) × 31 + 0 = 1953.
        int hashCode = getName().hashCode() * 31;
        boolean canPublish = this.canPublish;
        int i = 1;
        int i2 = canPublish ? 1 : 0;
        if (canPublish) {
            i2 = 1;
        }
        int i3 = (hashCode + i2) * 31;
        boolean hostPresent = this.hostPresent;
        if (!hostPresent) {
            i = 0;
        }
        return i3 + i;
    }

    @NotNull
    public String toString() {
        // The label differs from the class name, so log lines show
        // ModeratorAllowOrDisallowStreaming.
        return "ModeratorAllowOrDisallowStreaming(connectionId=" + getName() + ", canPublish=" + this.canPublish + ", hostPresent=" + this.hostPresent + ')';
    }

    public ModeratorStreamingUpdate(@NotNull String connectionId, boolean canPublish, boolean hostPresent) {
        // The fixed event type goes to RoomEvent before the id is validated, so every instance
        // carries "update-mute-state".
        super("update-mute-state", null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectionId, "connectionId");
        this.connectionId = connectionId;
        this.canPublish = canPublish;
        this.hostPresent = hostPresent;
    }

    public ModeratorStreamingUpdate(String connectionId, boolean canPublish, boolean hostPresent, int mask, DefaultConstructorMarker marker) {
        // Bit 4 of mask forces hostPresent to false; other bits leave the arguments as passed.
        this(connectionId, canPublish, (mask & 4) != 0 ? false : hostPresent);
    }
}
