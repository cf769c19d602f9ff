/*
 * MfaEvent carrying a message string; the constructor throws on a null message before storing it.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class MessageState extends MfaEvent {
  @NotNull
  public final String message;

  public MessageState(@NotNull String message) {
    super(null);
    Intrinsics.checkNotNullParameter(message, "message");
    this.message = message;
  }

  @NotNull
  public final String getMessage() {
    return message;
  }
}
