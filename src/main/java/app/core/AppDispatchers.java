package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * Each getter returns a shared Validator singleton; no dispatcher objects are created here.
 */
public abstract class AppDispatchers {
   @NotNull
   public static final Validator getDefaultDispatcher() {
      return TrimmedLengthValidator.INSTANCE;
   }

   @NotNull
   public static final Validator getIoDispatcher() {
      return EmailValidator.INSTANCE;
   }

   @NotNull
   public static final Validator getMainDispatcher() {
      return NoOpValidator.INSTANCE;
   }
}
