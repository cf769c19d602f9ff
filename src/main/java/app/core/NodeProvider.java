/*
 * Accessibility node provider that delegates node creation, focus lookup and actions to an
 * ExploreByTouchHelper, wrapping the helper's node info in AccessibilityNodeInfoCompat.
 */
package app.core;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.customview.widget.ExploreByTouchHelper;
import android.os.Bundle;

public class NodeProvider extends AccessibilityNodeProviderCompat {
    public final ExploreByTouchHelper host;

    public NodeProvider(ExploreByTouchHelper helper) {
        this.host = helper;
    }

    @Override
    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int i) {
        return AccessibilityNodeInfoCompat.obtain(this.host.obtainNodeInfo(i));
    }

    @Override
    public AccessibilityNodeInfoCompat findFocus(int i) {
        int focusedId;
        // Focus type 2 reads the helper's accessibility-focused id; any other type reads its
        // keyboard-focused id.
        if (i == 2) {
            focusedId = this.host.accessibilityFocusedId;
        } else {
            focusedId = this.host.keyboardFocusedId;
        }
        // Integer.MIN_VALUE is treated as no focused node, so null is returned and no node info is
        // built.
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return createAccessibilityNodeInfo(focusedId);
    }

    @Override
    public boolean performAction(int i, int action, Bundle bundle) {
        return this.host.performAction(i, action, bundle);
    }
}
