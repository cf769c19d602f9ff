/*
 * Lets a Kotlin sequence be used where an Iterable is needed. Each iterator call asks the sequence
 * for a new iterator, so whether repeated passes work depends on the sequence.
 */
package app.core;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class IterableAdapter implements Iterable, KMappedMarker {

    @NotNull
    public final Sequence source;

    public IterableAdapter(@NotNull Sequence source) {
        this.source = source;
    }

    @Override
    @NotNull
    public Iterator iterator() {
        return this.source.iterator();
    }
}
