package app.core;

public final class ValidIdFilter implements IdFilter {
   public static final IdFilter INSTANCE = new ValidIdFilter();

   @Override
   public final boolean isValid(int it) {
      boolean valid;
      // Valid only when IdLookup.f finds an entry for the id.
      if (IdLookup.f(it) != null) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }
}
