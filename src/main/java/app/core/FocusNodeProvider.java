/*
 * Accessibility node provider whose findFocus asks the wrapped compat provider for the focused
 * node and unwraps it to the platform AccessibilityNodeInfo.
 */
package app.core;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import android.view.accessibility.AccessibilityNodeInfo;

public class FocusNodeProvider extends AccessibilityNodeProviderBase {
  public FocusNodeProvider(AccessibilityNodeProviderCompat host) {
    super(host);
  }

  @Override
  public AccessibilityNodeInfo findFocus(int focus) {
    AccessibilityNodeInfoCompat node = delegate.findFocus(focus);
    // No focused node gives null, not an unwrap call on null.
    if (node == null) return null;
   return node.unwrap();
  }
}
