/*
 * IOException with a fixed message about a flat byte array running out of space.
 */
package app.core;

import java.io.IOException;

public class OutOfSpaceException extends IOException {
  public OutOfSpaceException() {
    super("CodedOutputStream was writing to a flat byte array and ran out of space.");
  }
}
