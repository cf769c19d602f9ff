/*
 * A protobuf enum verifier that accepts a number only when IdLookup.f returns a non-null value for
 * it, shared through INSTANCE.
 */
package app.core;

import com.google.protobuf.Internal.EnumVerifier;

public final class ValidIdFilter implements EnumVerifier {
   public static final EnumVerifier INSTANCE = new ValidIdFilter();

   @Override
   public final boolean isInRange(int it) {
      boolean valid;
      if (IdLookup.f(it) != null) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }
}
