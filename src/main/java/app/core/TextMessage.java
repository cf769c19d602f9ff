/*
 * A ChatMessage that holds non-null text. The constructor passes null to the ChatMessage
 * superclass and throws if text is null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class TextMessage extends ChatMessage {
   @NotNull
   public final String text;

   public TextMessage(@NotNull String text) {
      super(null);
      Intrinsics.checkNotNullParameter(text, "text");
      this.text = text;
   }

   @NotNull
   public final String getText() {
      return this.text;
   }
}
