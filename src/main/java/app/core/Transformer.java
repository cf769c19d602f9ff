/*
 * Single-method interface that maps any object to another object.
 */
package app.core;

public interface Transformer {
    Object transform(Object value);
}
