/*
 * Value object holding phone text as entered. The constructor passes null to DefaultBase and
 * rejects a null phoneText through the Kotlin null check.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class PhoneNumberInput extends DefaultBase {
    @NotNull
    public final String phoneText;

    public PhoneNumberInput(@NotNull String str) {
        super(null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "phoneText");
        this.phoneText = str;
    }

    @NotNull
    public final String getPhoneText() {
        return this.phoneText;
    }
}
