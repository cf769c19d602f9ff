package app.core;

public final class ValidCodeFilter implements IdFilter {
   public static final IdFilter INSTANCE = new ValidCodeFilter();

   @Override
   public final boolean isValid(int it) {
      boolean valid;
      // Valid only when CodeLookup.f finds an entry for the code.
      if (CodeLookup.f(it) != null) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }
}
