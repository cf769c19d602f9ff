/*
 * Hash iterator over the manager's storage whose items are MapEntry views created for each visited
 * index, not stored entry objects.
 */
package app.core;

import com.google.common.collect.CompactHashMap.MapEntry;

public final class PagerFragmentAdapter extends HashIterator {
  public final FragmentStateManager manager;

  public PagerFragmentAdapter(FragmentStateManager manager) {
    super(manager, null);
    this.manager = manager;
  }

  @Override
  public final Object valueAt(int index) {
    return new MapEntry(manager, index);
  }
}
