package app.core;

import org.jetbrains.annotations.NotNull;

public final class ActiveState implements JobState {

    @NotNull
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    @NotNull
    public String toString() {
        return "Active";
    }
}
