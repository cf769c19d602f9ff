/*
 * Wraps a single non-null Content value in an immutable holder.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class ContentHolder {
    @NotNull
    public final Content content;

    public ContentHolder(@NotNull Content content) {
        this.content = content;
    }
}
