/*
 * A contract for objects that release what they hold when dispose is called.
 */
package app.core;

public interface Disposable {
    void dispose();
}
