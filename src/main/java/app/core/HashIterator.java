/*
 * Base iterator over a SimpleArrayMap that walks entries by index and delegates element extraction
 * to valueAt in subclasses. It captures the map's modification count at creation and rejects use
 * after the map changes elsewhere. remove goes through the map and then adjusts both the expected
 * count and the next index so iteration can continue.
 */
package app.core;

import androidx.collection.SimpleArrayMap;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class HashIterator<T> implements Iterator<T> {
    /**
     * Must equal the map's count at every next and remove, otherwise
     * ConcurrentModificationException is thrown.
     */
    public int expectedModCount;
    public final SimpleArrayMap map;
    /**
     * Index of the entry next returns; a negative value means iteration is finished.
     */
    public int nextIndex;
    /**
     * Index of the entry last given out, or -1 when there is none yet or it has already been
     * removed.
     */
    public int lastReturned = -1;

    public abstract T valueAt(int index);

    public HashIterator(SimpleArrayMap map) {
        this.map = map;
        this.expectedModCount = SimpleArrayMap.getModCount(map);
        this.nextIndex = map.firstEntryIndex();
    }

    /**
     * The marker argument only selects this overload; construction is the same as with the map
     * alone.
     */
    public HashIterator(SimpleArrayMap map, IteratorMarker marker) {
        this(map);
    }

    public final void checkForComodification() {
        if (SimpleArrayMap.getModCount(this.map) != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.nextIndex >= 0;
    }

    @Override // java.util.Iterator
    public T next() {
        // The check comes before hasNext, so a changed map fails with
        // ConcurrentModificationException even when nothing is left to return.
        checkForComodification();
        if (hasNext()) {
            int i = this.nextIndex;
            this.lastReturned = i;
            T valueAt = valueAt(i);
            this.nextIndex = this.map.getSuccessor(this.nextIndex);
            return valueAt;
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public void remove() {
        checkForComodification();
        boolean z = true;
        // lastReturned is -1 before the first next and after each remove, so remove twice in a row
        // fails the state check.
        if (this.lastReturned < 0) {
            z = false;
        }
        StateChecks.checkState(z, "no calls to next() since the last call to remove()");
        // Raised by 32 before the map's own remove so the next check still matches; this holds
        // only if a single map.remove advances the count by exactly 32.
        this.expectedModCount += 32;
        SimpleArrayMap map = this.map;
        map.remove(map.keys[this.lastReturned]);
        // Computed from the removed index rather than kept as is, because the stored next index
        // was taken before the map changed.
        this.nextIndex = SimpleArrayMap.adjustAfterRemove(this.nextIndex, this.lastReturned);
        this.lastReturned = -1;
    }
}
