/*
 * Shared single instance of a SerialKind subclass with no members.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import kotlinx.serialization.descriptors.SerialKind;

public final class SilentState extends SerialKind {
    @NotNull
    public static final SilentState INSTANCE = new SilentState();

    public SilentState() {
        super(null);
    }
}
