/*
 * Returns shared Validator singletons by input kind: TrimmedLengthValidator for codes,
 * EmailValidator for email and NoOpValidator for phone.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public abstract class AppDispatchers {
   @NotNull
   public static final Validator code() {
      return TrimmedLengthValidator.INSTANCE;
   }

   @NotNull
   public static final Validator email() {
      return EmailValidator.INSTANCE;
   }

   @NotNull
   public static final Validator phone() {
      return NoOpValidator.INSTANCE;
   }
}
