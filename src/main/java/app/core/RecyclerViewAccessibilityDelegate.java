/*
 * Accessibility delegate for a RecyclerView that forwards event setup, node info and actions to
 * the view's layout manager. It also holds a separate item delegate for the children. Each
 * forwarding step is skipped while the RecyclerView is computing layout or has no layout manager.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate.ItemDelegate;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateCompat {
  public final RecyclerView recyclerView;
  public final ItemDelegate itemDelegate;

  public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    // getItemDelegate runs before the field is assigned, so only an override can supply an
    // existing ItemDelegate to reuse. Otherwise a new one wrapping this delegate is created.
    AccessibilityDelegateCompat itemDelegate = getItemDelegate();
    if (itemDelegate == null || !(itemDelegate instanceof ItemDelegate)) {
      this.itemDelegate = new ItemDelegate(this);
    } else {
      this.itemDelegate = (ItemDelegate) itemDelegate;
    }
  }

  public boolean isComputingLayout() {
    return recyclerView.isComputingLayout();
  }

  @Override
  public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(host, event);
    // Events are forwarded only for a RecyclerView host, and only when no layout computation is in
    // progress, the same guard the other two overrides use.
    if ((host instanceof RecyclerView) && !isComputingLayout()) {
      RecyclerView rv = (RecyclerView) host;
      // This override uses the host's own layout manager, while the node-info and action overrides
      // use the recyclerView field.
      if (rv.getLayoutManager() != null) {
        rv.getLayoutManager().onInitializeAccessibilityEvent(event);
      }
    }
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    super.onInitializeAccessibilityNodeInfo(host, info);
    if (!isComputingLayout() && recyclerView.getLayoutManager() != null) {
      recyclerView.getLayoutManager().onInitializeAccessibilityNodeInfo(info);
    }
  }

  @Override
  public boolean performAccessibilityAction(View host, int action, Bundle args) {
    // The base handling takes priority. The layout manager is asked only when the base declines
    // the action, and the result is false if neither handles it.
    if (super.performAccessibilityAction(host, action, args)) {
      return true;
    } else {
      if (!isComputingLayout() && recyclerView.getLayoutManager() != null) {
        return recyclerView.getLayoutManager().performAccessibilityAction(action, args);
      }
      return false;
    }
  }

  public AccessibilityDelegateCompat getItemDelegate() {
    return itemDelegate;
  }
}
