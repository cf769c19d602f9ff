/*
 * An immutable key set backed by two shared structures: membership and size come from the map,
 * while order, iteration and array copying come from the list. It copies nothing and reports
 * itself as a view, so the list must hold exactly the map's keys for size and iteration to agree.
 */
package app.core;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.UnmodifiableIterator;
import com.google.common.collect.ImmutableList;

import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ImmutableKeySet<K> extends ImmutableSet<K> {
    public final transient ImmutableList<K> list;
    public final transient ImmutableMap<K, ?> map;

    public ImmutableKeySet(ImmutableMap<K, ?> map, ImmutableList<K> list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final boolean contains(@NullableDecl Object obj) {
        // A key counts as present when the map returns a non-null value for it, which relies on
        // Guava's ImmutableMap never holding null values.
        return this.map.get(obj) != null;
    }

    @Override
    public final int copyInto(Object[] objArr, int i) {
        return asList().f(objArr, i);
    }

    @Override
    public final UnmodifiableIterator<K> readOnlyIterator() {
        return (UnmodifiableIterator) asList().iterator();
    }

    @Override
    public final ImmutableList<K> asList() {
        return this.list;
    }

    @Override
    public final Iterator iterator() {
        return readOnlyIterator();
    }

    @Override
    public final boolean isView() {
        return true;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
