package app.core;

import java.util.Iterator;

/**
 * An iterator whose elements are computed one at a time (BaseIterator's next).
 */
public interface ComputingIterator extends Iterator<Object> {
    Object computeNext();
}
