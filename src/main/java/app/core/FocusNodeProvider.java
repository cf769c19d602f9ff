package app.core;

import android.view.accessibility.AccessibilityNodeInfo;

public class FocusNodeProvider extends AccessibilityNodeProviderBase {
  public FocusNodeProvider(NodeProviderCompat host) {
    super(host);
  }

  @Override
  public AccessibilityNodeInfo findFocus(int focus) {
    AccessibilityNodeHost node = delegate.findFocus(focus);
    // Returns null when no node has focus instead of unwrapping.
    if (node == null) return null;
   return node.unwrap();
  }
}
