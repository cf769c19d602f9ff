/*
 * Tests a value with accepts and scores it with rank.
 */
package app.core;

public interface Selector<T> {
    boolean accepts(T t);

    int rank(T t);
}
