/*
 * Shared marker for a coroutine state that is not yet complete; its only behaviour is printing as
 * "Active".
 */
package app.core;

import kotlinx.coroutines.NotCompleted;
import org.jetbrains.annotations.NotNull;

public final class ActiveState implements NotCompleted {

    @NotNull
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    @NotNull
    public String toString() {
        return "Active";
    }
}
