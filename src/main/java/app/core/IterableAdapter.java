package app.core;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class IterableAdapter implements Iterable, MappedMarker {

    @NotNull
    public final ElementSequence source;

    public IterableAdapter(@NotNull ElementSequence source) {
        this.source = source;
    }

    @Override
    @NotNull
    public Iterator iterator() {
        // Delegates straight to the source; this adapter keeps no iteration state.
        return this.source.iterator();
    }
}
