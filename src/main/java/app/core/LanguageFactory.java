/*
 * Creates a Language from a name, passing the name as the constructor's second argument; a null
 * name fails with an error naming langName.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class LanguageFactory {
    public LanguageFactory() {
    }

    public LanguageFactory(DefaultConstructorMarker marker) {
        this();
    }

    @NotNull
    public final Language createLanguage(@NotNull String languageName) {
        Intrinsics.checkNotNullParameter(languageName, "langName");
        return new Language("", languageName);
    }
}
