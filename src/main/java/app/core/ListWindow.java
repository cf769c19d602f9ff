/*
 * Indexed view over an ImmutableList: it passes the list's size and a start position to
 * AbstractIndexedView and serves items by direct lookup.
 */
package app.core;

import com.google.common.collect.ImmutableList;

public final class ListWindow<E> extends AbstractIndexedView<E> {
  public final ImmutableList<E> source;

  public ListWindow(ImmutableList<E> source, int position) {
    super(source.size(), position);
    this.source = source;
  }

  @Override
  public final E getItem(int index) {
    return source.get(index);
  }
}
