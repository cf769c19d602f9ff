/*
 * Singleton validator that accepts text at least four characters long after whitespace is trimmed
 * from both ends.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class TrimmedLengthValidator implements Validator {

    @NotNull
    public static final TrimmedLengthValidator INSTANCE = new TrimmedLengthValidator();

    @Override
    public boolean isValid(@NotNull CharSequence data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // For example, "  abc " trims to "abc" (length 3) and fails, while " abcd" trims to length
        // 4 and passes.
        return kotlin.text.StringsKt.trim(data).length() >= 4;
    }
}
