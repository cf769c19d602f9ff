package app.core;

import org.jetbrains.annotations.NotNull;

public final class TrimmedLengthValidator implements Validator {

    @NotNull
    public static final TrimmedLengthValidator INSTANCE = new TrimmedLengthValidator();

    @Override
    public boolean isValid(@NotNull CharSequence data) {
        RuntimeChecks.checkParameterNotNull(data, "data");
        // At least four characters must remain after trimming; three trimmed characters fail, four
        // pass.
        return StringUtils.trim(data).length() >= 4;
    }
}
