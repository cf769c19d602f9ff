package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * State carrying a non-null message text.
 */
public final class TextState extends MessageState {
    @NotNull
    public final String text;

    public TextState(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        super(null);
        this.text = message;
    }

    @NotNull
    public final String getText() {
        return this.text;
    }
}
