package app.core;

import java.io.IOException;

public class lc3 extends IOException {
  public lc3() {
    // The message is fixed and no cause is attached.
    super("CodedOutputStream was writing to a flat byte array and ran out of space.");
  }
}
