package app.core;

import org.jetbrains.annotations.NotNull;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

public abstract class ResultFailures {
   @NotNull
   public static final Object createFailure(@NotNull Throwable exception) {
      Intrinsics.checkNotNullParameter(exception, "exception");
      return new Result.Failure(exception);
   }

   public static final void throwOnFailure(@NotNull Object result) {
      try {
         // Only a failure result throws. Any other value returns normally.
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
