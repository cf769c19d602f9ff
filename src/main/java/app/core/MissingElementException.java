/*
 * NoSuchElementException subclass that takes a possibly null message and passes it to its parent.
 */
package app.core;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.Nullable;

public final class MissingElementException extends NoSuchElementException {
  public MissingElementException(@Nullable String message) {
    super(message);
  }
}
