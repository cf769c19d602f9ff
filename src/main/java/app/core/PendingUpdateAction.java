/*
 * One-argument callback run with an UpdateEvent. When PlayerHolder.c is true for the owner, it
 * reads a position from PlayerHolder.b's d0, calls i0 and h, then passes the saved position to m0.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

public final class PendingUpdateAction extends Lambda implements Function1 {
    public final PlayerHolder owner;

    public PendingUpdateAction(PlayerHolder owner) {
        super(1);
        this.owner = owner;
    }

    public final void applyPendingUpdate(@NotNull UpdateEvent event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "");
        if (PlayerHolder.c(this.owner)) {
            // The position is read before i0 and h run so that the same value can be handed back
            // to m0 afterwards.
            long position = PlayerHolder.b(this.owner).d0();
            PlayerHolder.b(this.owner).i0();
            PlayerHolder.b(this.owner).h();
            PlayerHolder.b(this.owner).m0(position);
        }
    }

    /**
     * Function1 entry point: the cast throws ClassCastException for a non-UpdateEvent argument,
     * and the method returns Unit.
     */
    public Object invoke(Object obj) {
        applyPendingUpdate((UpdateEvent) obj);
        return kotlin.Unit.INSTANCE;
    }
}
