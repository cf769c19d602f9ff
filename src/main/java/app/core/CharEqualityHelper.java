/*
 * Compares two chars, optionally ignoring case by comparing their uppercase forms and then, if
 * those differ, their lowercase forms.
 */
package app.core;

public abstract class CharEqualityHelper {
  public static final boolean charsEqual(char c1, char c2, boolean ignoreCase) {
    if (c1 == c2) {
      return true;
    } else if (!ignoreCase) {
      return false;
    } else {
      final char u1 = Character.toUpperCase(c1);
      char u2 = Character.toUpperCase(c2);
      // Lowercasing the uppercased chars also matches characters whose uppercase forms differ but
      // share a lowercase form.
      if (u1 != u2) {
        char l1 = Character.toLowerCase(u1);
        char l2 = Character.toLowerCase(u2);
        if (l1 != l2) {
          return false;
        }
      }

      return true;
    }
  }
}
