/*
 * Declares a single refresh action that takes no arguments and returns nothing.
 */
package app.core;

public interface Refreshable {
    void refresh();
}
