package app.core;

import java.util.Objects;

public final class SlotHolder {
  public final ExtensionRegistry pool;
  public int count;
  public Object payload;
  public long deadline;

  public SlotHolder(ExtensionRegistry pool) {
    // pool must be non-null. The other fields start at zero or null.
    this.pool = (ExtensionRegistry) Objects.requireNonNull(pool);
  }
}
