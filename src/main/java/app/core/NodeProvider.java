package app.core;

import android.os.Bundle;

public class NodeProvider extends NodeProviderBase {
    public final TouchExplorationHelper host;

    public NodeProvider(TouchExplorationHelper helper) {
        this.host = helper;
    }

    @Override
    public AccessibilityNodeHost createNodeInfo(int i) {
        return AccessibilityNodeHost.obtain(this.host.obtainNodeInfo(i));
    }

    @Override
    public AccessibilityNodeHost findFocus(int i) {
        int focusedId;
        if (i == 2) {
            focusedId = this.host.accessibilityFocusedId;
        } else {
            focusedId = this.host.keyboardFocusedId;
        }
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return createNodeInfo(focusedId);
    }

    @Override
    public boolean performAction(int i, int action, Bundle bundle) {
        return this.host.performAction(i, action, bundle);
    }
}
