package app.core;

public final class lb1 extends bb1 {
  public Integer a;
  public String b;
  public String c;
  public String d;
  public String e;
  public String f;
  public String g;
  public String h;

  /**
   * Setter names do not match field names: b sets d, d sets h, e sets c, f sets g, g sets b, h
   * sets f, i sets e.
   */
  @Override
  public bb1 a(Integer value) {
    this.a = value;
    return this;
  }

  @Override
  public bb1 b(String value) {
    this.d = value;
    return this;
  }

  @Override
  public cb1 c() {
    // Fields go in a to h order. Any field never set stays null, and the last argument is always
    // null.
    return new mb1(a, b, c, d, e, f, g, h, null);
  }

  @Override
  public bb1 d(String value) {
    this.h = value;
    return this;
  }

  @Override
  public bb1 e(String value) {
    this.c = value;
    return this;
  }

  @Override
  public bb1 f(String value) {
    this.g = value;
    return this;
  }

  @Override
  public bb1 g(String value) {
    this.b = value;
    return this;
  }

  @Override
  public bb1 h(String value) {
    this.f = value;
    return this;
  }

  @Override
  public bb1 i(String value) {
    this.e = value;
    return this;
  }
}
