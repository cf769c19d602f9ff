/*
 * Holds one integer constant, set once in the static initializer.
 */
package app.core;

public abstract class ViewIdConstants {

    static {
        view_tree_saved_state_registry_owner = 2131362450;

    }
    public static final int view_tree_saved_state_registry_owner;
}
