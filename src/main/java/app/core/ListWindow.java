package app.core;

public final class ListWindow<E> extends AbstractIndexedView<E> {
  public final ot1<E> source;

  public ListWindow(ot1<E> source, int position) {
    // source.size() is read once, at construction.
    super(source.size(), position);
    this.source = source;
  }

  @Override
  public final E getItem(int index) {
    // The index goes to source unchanged, with no offset applied.
    return source.get(index);
  }
}
