/*
 * Returns the text after the last dot in a file's name, or an empty string when there is no dot;
 * "a.tar.gz" gives "gz".
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.io.File;

import org.jetbrains.annotations.NotNull;

public abstract class FileExtensions {
    @NotNull
    public static final String fileExtension(@NotNull File $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$extension");
        String name = $receiver.getName();
        Intrinsics.checkNotNullExpressionValue(name, "name");
        return kotlin.text.StringsKt.substringAfterLast(name, '.', "");
    }
}
