/*
 * Token tracking event that hands its session token to the base class with null as the second
 * argument.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class SessionTokenRequest extends TokenTrackingEvent {
    public SessionTokenRequest(@NotNull String sessionToken) {
        super(sessionToken, null);
        // The null check runs only after the super call, so the base constructor has already
        // received the token by then.
        Intrinsics.checkNotNullParameter(sessionToken, "sessionToken");
    }
}
