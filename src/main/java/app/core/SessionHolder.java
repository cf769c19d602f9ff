/*
 * A SessionEvent that carries one OpenTok Session. The constructor rejects a null session and
 * passes null to the SessionEvent constructor.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.opentok.android.Session;

import org.jetbrains.annotations.NotNull;

public final class SessionHolder extends SessionEvent {
    @NotNull
    public final Session session;

    public SessionHolder(@NotNull Session target) {
        super(null);
        Intrinsics.checkNotNullParameter(target, "target");
        this.session = target;
    }

    @NotNull
    public final Session getSession() {
        return this.session;
    }
}
