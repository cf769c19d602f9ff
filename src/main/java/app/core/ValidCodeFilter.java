/*
 * A protobuf enum verifier that accepts a number only when CodeLookup.f returns a non-null value
 * for it. INSTANCE is a shared stateless singleton.
 */
package app.core;

import com.google.protobuf.Internal.EnumVerifier;

public final class ValidCodeFilter implements EnumVerifier {
   public static final EnumVerifier INSTANCE = new ValidCodeFilter();

   @Override
   public final boolean isInRange(int it) {
      boolean valid;
      if (CodeLookup.f(it) != null) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }
}
