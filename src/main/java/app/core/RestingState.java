/*
 * Shared single instance of a StateBase subclass with no fields.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class RestingState extends StateBase {
    @NotNull
    public static final RestingState INSTANCE = new RestingState();

    public RestingState() {
        super(null);
    }
}
