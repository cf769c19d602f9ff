package app.core;

import java.util.Comparator;

/**
 * Sorts prefetch tasks in this order: tasks with a RecyclerView before those without, then
 * immediate tasks, then higher priority, then shorter distance.
 */
public class ItemComparator implements Comparator<androidx.recyclerview.widget.GapWorker.Task> {
    @Override
    public int compare(androidx.recyclerview.widget.GapWorker.Task first, androidx.recyclerview.widget.GapWorker.Task second) {
        if ((first.recyclerView == null) != (second.recyclerView == null)) {
            return first.recyclerView != null ? -1 : 1;
        }
        if (first.immediate != second.immediate) {
            return first.immediate ? -1 : 1;
        }
        if (first.priority != second.priority) {
            // Reversed subtraction sorts by descending priority: priority 5 against 2 gives -3, so
            // 5 comes first.
            return second.priority - first.priority;
        }
        if (first.distance != second.distance) {
            // Ascending distance: 10 against 40 gives -30, so the nearer task comes first.
            return first.distance - second.distance;
        }
        return 0;
    }
}
