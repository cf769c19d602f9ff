/*
 * Iterates the keys of a ValueBundle's underlying map, taking the key iterator once at
 * construction.
 */
package app.core;

import java.util.Iterator;

public final class MapKeyIterator implements Iterator {
    public final ValueBundle source;
    public Iterator<String> keyIterator;

    public MapKeyIterator(ValueBundle source) {
        this.source = source;
        this.keyIterator = ValueBundle.getMap(source).keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return keyIterator.hasNext();
    }

    @Override
    public final Object next() {
        return keyIterator.next();
    }

    @Override
    public final void remove() {
        // Removal always throws, so iterating can never change the bundle.
        throw new UnsupportedOperationException("Remove not supported");
    }
}
