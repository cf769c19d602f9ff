/*
 * Immutable set backed by two arrays. elements holds the members in iteration order and backs
 * copying, the list view and the iterator. table is an open-addressed hash table that contains
 * probes. The hash code is computed beforehand and passed in. Every field is fixed at
 * construction.
 */
package app.core;

import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.UnmodifiableIterator;
import com.google.common.collect.ImmutableList;

public final class HashedFrozenSet<E>
    extends ImmutableSet<E> {
    /**
     * With a null table, contains returns false for every argument, and size is 0.
     */
    public static final HashedFrozenSet<Object> EMPTY = new HashedFrozenSet<Object>(new Object[0], 0, null, 0, 0);
    public final transient Object[] elements;
    public final transient int hashCode;
    public final transient int size;
    /**
     * Open-addressed slots in which null marks an empty slot. contains only ends a search on a
     * match or an empty slot, so a missing key can be rejected only if at least one slot is null.
     */
    public final transient Object[] table;
    /**
     * ANDed with the hash to pick a slot.
     */
    public final transient int tableMask;

    public HashedFrozenSet(
             Object[] elements,
            int hashCode,
             Object[] table,
            int tableMask,
            int size) {
        this.elements = elements;
        this.table = table;
        this.tableMask = tableMask;
        this.hashCode = hashCode;
        this.size = size;
    }

    @Override
    public final boolean hasFastHashCode() {
        return true;
    }

    @Override
    public final boolean contains(@NullableDecl Object object) {
        Object key = object;
        Object[] table = this.table;
        // Null is never a member, and a set without a table contains nothing.
        if (key == null || table == null) {
            return false;
        }
        int hashcode = HashUtils.smearedHash(key);
        // linear probing until an empty slot is found
        while (true) {
            // Linear probing. With mask 7 and smeared hash 13 the search starts at slot 5. On a
            // mismatch it tries 6, then 7, then (7 + 1) & 7 = 0, wrapping around.
            int i = hashcode & this.tableMask;
            Object terminator = table[i];
            if (terminator != null) {
                if (!terminator.equals(key)) {
                    // The next index is derived from the slot just checked, not from the original
                    // hash.
                    hashcode = i + 1;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public final int copyIntoArray(Object[] objects, int offset) {
        System.arraycopy(this.elements, 0, objects, offset, this.size);
        // Returns the next free position: with offset 3 and size 4, positions 3 through 6 are
        // filled and 7 is returned. The target array must have that room.
        return offset + this.size;
    }

    @Override
    public final UnmodifiableIterator<E> frozenIterator() {
        // Iteration goes through the list view, so its order matches elements.
        return (UnmodifiableIterator<E>) asList().iterator();
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final Iterator<E> iterator() {
        return frozenIterator();
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final ImmutableList<E> createAsList() {
        // Only the first size entries of elements are exposed.
        return ImmutableList.fromArray(this.elements, this.size);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
