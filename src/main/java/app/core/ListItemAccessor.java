/*
 * Adapts a SparseArrayCompat of accessibility nodes to the Accessor interface, so generic code can
 * count and fetch the nodes.
 */
package app.core;

import androidx.collection.SparseArrayCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class ListItemAccessor implements Accessor<SparseArrayCompat<AccessibilityNodeInfoCompat>, AccessibilityNodeInfoCompat> {
    @Override
    public AccessibilityNodeInfoCompat getItem(SparseArrayCompat<AccessibilityNodeInfoCompat> list, int index) {
        // get looks the value up by key and returns null when no entry has that key.
        return list.get(index);
    }

    @Override
    public int getCount(SparseArrayCompat<AccessibilityNodeInfoCompat> list) {
        return list.size();
    }
}
