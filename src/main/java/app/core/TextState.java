/*
 * MFA event that carries a non-null text message.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class TextState extends MfaEvent {
    @NotNull
    public final String text;

    public TextState(@NotNull String message) {
        super(null);
        // A null message throws at construction, so getText never returns null.
        Intrinsics.checkNotNullParameter(message, "message");
        this.text = message;
    }

    @NotNull
    public final String getText() {
        return this.text;
    }
}
