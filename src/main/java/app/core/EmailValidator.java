/*
 * Validator that accepts text matching the platform's EMAIL_ADDRESS pattern once leading and
 * trailing whitespace is trimmed.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.util.Patterns;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public final class EmailValidator implements Validator {

    @NotNull
    public static final EmailValidator INSTANCE = new EmailValidator();

    public static final Pattern emailPattern = Patterns.EMAIL_ADDRESS;

    @Override // app.core.Validator
    public boolean isValid(@NotNull CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "data");
        // Trimming first lets padded input pass, and matches() then requires the whole trimmed
        // text, not just a substring, to fit the pattern.
        return emailPattern.matcher(kotlin.text.StringsKt.trim(charSequence)).matches();
    }
}
