package app.core;

import org.jetbrains.annotations.NotNull;

public abstract class SelectSentinels {

    /**
     * Unique marker objects compared by identity, not by their labels.
     */
    @NotNull
    public static final Object conditionFalse = new Marker("CONDITION_FALSE");

    @NotNull
    public static final Object listEmpty = new Marker("LIST_EMPTY");

    @NotNull
    public static final Object getConditionFalse() {
        return conditionFalse;
    }

    @NotNull
    public static final Object getListEmpty() {
        return listEmpty;
    }

    @NotNull
    public static final NodeDescriptor unwrapDescriptor(@NotNull Object obj) {
        NodeDescriptor descriptor;
        WrappedDescriptor wrapped;

        if (obj instanceof WrappedDescriptor) {
            wrapped = (WrappedDescriptor) obj;
        } else {
            wrapped = null;
        }

        if (wrapped != null) {
            descriptor = wrapped.descriptor;
        } else {
            descriptor = null;
        }

        if (descriptor != null) {
            return descriptor;
        }

        return (NodeDescriptor) obj;
    }
}
