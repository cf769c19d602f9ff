/*
 * Immutable list view of the entries of an ImmutableMapImpl, whose table stores keys and values
 * interleaved.
 */
package app.core;

import java.util.AbstractMap;
import com.google.common.collect.ImmutableList;
import com.google.common.base.Preconditions;

public final class MapEntryView extends ImmutableList {
  public final ImmutableMapImpl map;

  public MapEntryView(ImmutableMapImpl map) {
    this.map = map;
  }

  @Override
  public final Object get(int index) {
    // The index is checked against the entry count, not the table length. For example, index 2
    // reads table slot 4 as the key and slot 5 as the value.
    Preconditions.checkElementIndex(index, ImmutableMapImpl.size(map));
    Object k = ImmutableMapImpl.table(map)[index * 2];
    Object v = ImmutableMapImpl.table(map)[index * 2 + 1];
    // Each get call builds a new entry object.
    return new AbstractMap.SimpleImmutableEntry(k, v);
  }

  @Override
  public final int size() {
    return ImmutableMapImpl.size(map);
  }

  @Override
  public final boolean isImmutable() {
    return true;
  }
}
