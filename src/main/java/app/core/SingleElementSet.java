/*
 * Immutable set holding exactly one element, built on Guava's ImmutableSet. Membership, iteration,
 * the list view and array copy all work on that one element. The hash is computed lazily and
 * cached in cachedHash.
 */
package app.core;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;
import java.util.Iterator;

public final class SingleElementSet<E> extends ImmutableSet<E> {
    public final transient E element;
    public transient int cachedHash;

    /**
     * Takes a precomputed hash; a nonzero value also makes isPartialView return true.
     */
    public SingleElementSet(E element, int hash) {
        this.element = element;
        this.cachedHash = hash;
    }

    /**
     * Leaves cachedHash at zero, so hashCode computes it on first use.
     */
    public SingleElementSet(E element) {
        this.element = NullChecks.checkNotNull(element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final boolean contains(Object object) {
        // Uses element.equals, so contains(null) returns false rather than throwing.
        return element.equals(object);
    }

    @Override
    public final UnmodifiableIterator<E> unmodifiableIterator() {
        return Iterators.singletonIterator(element);
    }

    @Override
    public final Iterator<E> iterator() {
        return unmodifiableIterator();
    }

    @Override
    public final boolean isHashCodeFast() {
        return false;
    }

    @Override
    public final int hashCode() {
        int code = cachedHash;
        // Zero doubles as "not yet computed", so an element whose hash is zero is rehashed on
        // every call.
        if (code == 0) {
            this.cachedHash = code = element.hashCode();
        }

        return code;
    }

    @Override
    public final boolean isPartialView() {
        return cachedHash != 0;
    }

    @Override
    public final int copyIntoArray(Object[] dst, int offset) {
        dst[offset] = element;
        // Returns the next free index, which is offset + 1.
        return offset + 1;
    }

    @Override
    public final ImmutableList<E> asList() {
        return ImmutableList.of(element);
    }

    @Override
    public final String toString() {
        String elementToString = element.toString();
        // The capacity is the element text plus two brackets, so "a" gives "[a]".
        return (new StringBuilder(2 + String.valueOf(elementToString).length())).append('[').append(elementToString).append(']').toString();
    }
}
