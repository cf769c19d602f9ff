package app.core;

import org.jetbrains.annotations.NotNull;

public abstract class lc5 {
   @NotNull
   public static final Object a(@NotNull Throwable exception) {
      aj5.e(exception, "exception");
      return new jc5(exception);
   }

   public static final void b(@NotNull Object result) {
      try {
         // Only a jc5 result throws. Any other value returns normally.
         if (result instanceof jc5) {
            throw ((jc5) result).a;
         }
      } catch (Throwable thrown) {
         // rethrow always throws, so this return is never reached. Checked throwables pass through
         // unchanged.
         throw rethrow(thrown);
      }
   }

   // Lets a checked throwable escape without a throws clause.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
