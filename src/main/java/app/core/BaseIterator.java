/*
 * Iterator base whose next delegates to computeNext; remove always throws
 * UnsupportedOperationException.
 */
package app.core;

public abstract class BaseIterator implements ComputingIterator {
    @Override
    public Object next() {
        return computeNext();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
