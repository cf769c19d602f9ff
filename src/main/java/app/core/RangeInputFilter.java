/*
 * Input filter that accepts an edit only if the resulting text parses as an integer no greater
 * than maxValue.
 */
package app.core;

import android.text.InputFilter;
import android.text.Spanned;

public class RangeInputFilter implements InputFilter {
    public int maxValue;

    public RangeInputFilter(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Applies the proposed edit to a copy of the current text to test the outcome.
            // Example: text "20", typing "5" at the end gives "205", rejected when maxValue is
            // 100.
            StringBuilder sb = new StringBuilder(dest);
            sb.replace(dstart, dend, source.subSequence(start, end).toString());
            int year = Integer.parseInt(sb.toString());

            if (year <= maxValue) {
                return null; // Allow valid input
            }
        } catch (NumberFormatException ignored) {
        }
        // Reached when the value is too large or parsing fails, including when the result is
        // empty; returning "" discards the edit, while null above keeps it.
        return ""; // Reject invalid input
    }
}
