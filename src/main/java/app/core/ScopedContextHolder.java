/*
 * Descriptor2 subtype that holds a single Disposable, fixed at construction.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class ScopedContextHolder extends Descriptor2 {
   @NotNull
   public final Disposable context;

   public ScopedContextHolder(@NotNull Disposable context) {
      this.context = context;
   }

}
