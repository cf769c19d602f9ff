/*
 * Holds a present value: isPresent is always true and get returns it. The value must be non-null,
 * since equals and hashCode call it.
 */
package app.core;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Subclass of {@code ps1} that contains a reference to a value.
 */
public final class PresentOptional<T> extends Optional<T> {
  public final T value;

  public PresentOptional(T value) {
    this.value = value;
  }

  @Override
  public boolean isPresent() {
    return true;
  }

  @Override
  public T get() {
    return value;
  }

  @Override
  public boolean equals(@NullableDecl Object object) {
    // Equal only to another PresentOptional with an equal value.
    if (object instanceof PresentOptional) {
      PresentOptional<?> other = (PresentOptional<?>) object;
      return value.equals(other.value);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return 0x598df91c + value.hashCode();
  }

  @Override
  public String toString() {
    return "Optional.of(" + value + ")";
  }
}
