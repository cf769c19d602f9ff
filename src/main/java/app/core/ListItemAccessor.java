package app.core;

/**
 * Passes the index straight to list.get without a bounds check of its own.
 */
public class ListItemAccessor implements Accessor<ItemList2<AccessibilityNodeHost>, AccessibilityNodeHost> {
    @Override
    public AccessibilityNodeHost getItem(ItemList2<AccessibilityNodeHost> list, int index) {
        return list.get(index);
    }

    @Override
    public int getCount(ItemList2<AccessibilityNodeHost> list) {
        return list.size();
    }
}
