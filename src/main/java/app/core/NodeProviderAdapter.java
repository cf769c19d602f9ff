/*
 * Exposes an AccessibilityNodeProviderCompat to the framework as a plain
 * AccessibilityNodeProvider. It forwards node creation, text search and actions to the delegate,
 * and unwraps each compat node into the framework node it wraps. Callbacks not overridden here
 * keep the framework provider's default behavior.
 */
package app.core;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

public class NodeProviderAdapter extends AccessibilityNodeProvider {
    public final AccessibilityNodeProviderCompat delegate;

    public NodeProviderAdapter(AccessibilityNodeProviderCompat accessibilityHostManager) {
        this.delegate = accessibilityHostManager;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat node = this.delegate.createAccessibilityNodeInfo(virtualViewId);
        // A null node from the delegate is passed on as null rather than unwrapped.
        if (node == null) {
            return null;
        }
        return node.unwrap();
    }

    @Override
    public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        List<AccessibilityNodeInfoCompat> nodes = this.delegate.findAccessibilityNodeInfosByText(text, virtualViewId);
        if (nodes == null) {
            return null;
        }
        // Builds a new list in the delegate's order; a null list from the delegate stays null
        // instead of becoming an empty list.
        List<AccessibilityNodeInfo> arrayList = new ArrayList<>();
        for (int index = 0; index < nodes.size(); index++) {
            arrayList.add(nodes.get(index).unwrap());
        }
        return arrayList;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.delegate.performAction(virtualViewId, action, arguments);
    }
}
