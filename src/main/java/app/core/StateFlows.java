package app.core;

import kotlinx.coroutines.flow.MutableStateFlow;


import org.jetbrains.annotations.NotNull;

public abstract class StateFlows {
    @NotNull
    public static final Marker none = new Marker("NONE");
    @NotNull
    public static final Marker pending = new Marker("PENDING");

    @NotNull
    public static final <T> MutableStateFlow<T> createStateFlow(T t) {
        if (t == null) {
            // A null initial value is replaced by the library's NULL surrogate before the flow is built.
            t = (T) kotlinx.coroutines.flow.internal.NullSurrogateKt.NULL;
        }
        return new kotlinx.coroutines.flow.StateFlowImpl<>(t);
    }

    public static final Marker getNone() {
        return none;
    }

    public static final Marker getPending() {
        return pending;
    }

    // Retries until the compare-and-set succeeds
    public static final void incrementCounter(@NotNull MutableStateFlow<Integer> flow, int n) {
        // Example: value 5 and n 3 store 8; if another update lands first, the sum is redone on
        // the newer value. Sums wrap on int overflow.
        int current;
        do {
            current = ((Number) flow.getValue()).intValue();
        } while (!flow.compareAndSet(current, Integer.valueOf(current + n)));
    }
}
