package app.core;

import org.jetbrains.annotations.NotNull;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

public abstract class lc5 {
   @NotNull
   public static final Object a(@NotNull Throwable exception) {
      Intrinsics.checkNotNullParameter(exception, "exception");
      return new Result.Failure(exception);
   }

   public static final void b(@NotNull Object result) {
      try {
         // Only a jc5 result throws. Any other value returns normally.
         if (result instanceof Result.Failure) {
            throw ((Result.Failure) result).exception;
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
