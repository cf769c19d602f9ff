package app.core;

import android.util.JsonReader;

import java.io.IOException;

public final class lb3 implements nb3 {

  /**
   * This single shared instance is returned by b(). a() keeps no state of its own.
   */
  public static final lb3 a = new lb3();

  public static nb3 b() {
    return a;
  }

  /**
   * Reads a value from the given {@link JsonReader}.
   */
  @Override
  public Object a(JsonReader reader) throws IOException {
    return ob3.f(reader);
  }
}
