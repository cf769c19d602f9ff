package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp;

/**
 * Receiver side of a channel hand-off that accepts elements and reports offer results.
 */
public interface MessageSink<E> {
  @NotNull
  public Object peekValue();

  public void accept(E value);

  /**
   * The result may be null, so callers must handle null as well as a Marker.
   */
  @Nullable
  public Marker tryEmit(E elem, @Nullable PrepareOp prepareStep);
}
