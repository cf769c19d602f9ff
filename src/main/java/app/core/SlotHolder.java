/*
 * Mutable record bound to a non-null ew1, which is checked at construction, holding a count, a
 * payload and a deadline.
 */
package app.core;

import TelraLix.ew1;

import java.util.Objects;

public final class SlotHolder {
  public final ew1 pool;
  public int count;
  public Object payload;
  public long deadline;

  public SlotHolder(ew1 pool) {
    this.pool = (ew1) Objects.requireNonNull(pool);
  }
}
