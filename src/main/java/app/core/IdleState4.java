/*
 * A shared singleton MfaError subtype whose constructor passes null to its superclass.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class IdleState4 extends MfaError {
   @NotNull
   public static final IdleState4 INSTANCE = new IdleState4();

   public IdleState4() {
      super(null);
   }
}
