/*
 * Keeps a global list of planted trees plus a snapshot array that readers can iterate without
 * locking.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public abstract class Timber {

    public static final ThreadLocalHolder[] EMPTY_TREES = {};

    public static final List<ThreadLocalHolder> FOREST = new ArrayList<>();
    public static final ThreadLocalHolder TREE_OF_SOULS = new RootHolder();

    public static volatile ThreadLocalHolder[] forestAsArray = EMPTY_TREES;

    public static void plant(@NotNull ThreadLocalHolder tree) {
        Objects.requireNonNull(tree, "tree == null");
        if (tree == TREE_OF_SOULS) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }

        synchronized (FOREST) {
            FOREST.add(tree);
            // The snapshot is rebuilt under the lock and published through the volatile field;
            // planting the same tree twice stores it twice.
            forestAsArray = FOREST.toArray(new ThreadLocalHolder[FOREST.size()]);
        }
    }

}
