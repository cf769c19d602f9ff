/*
 * Mutable AndroidClientInfo builder in which each setter stores its argument in one field and
 * returns this for chaining. c() passes all eight fields, in field order a to h, to mb1. Setter
 * and field letters do not match: b(String) fills d and g(String) fills b, so check the mapping
 * before editing.
 */
package app.core;

import com.google.android.datatransport.cct.internal.AndroidClientInfo;

public final class lb1 extends AndroidClientInfo.Builder {
  public Integer a;
  public String b;
  public String c;
  public String d;
  public String e;
  public String f;
  public String g;
  public String h;

  @Override
  public AndroidClientInfo.Builder a(Integer value) {
    this.a = value;
    return this;
  }

  @Override
  public AndroidClientInfo.Builder b(String value) {
    this.d = value;
    return this;
  }

  @Override
  public AndroidClientInfo c() {
    // Any field that was never set reaches mb1 as null, and nothing is validated here.
    return new mb1(a, b, c, d, e, f, g, h, null);
  }

  @Override
  public AndroidClientInfo.Builder d(String value) {
    this.h = value;
    return this;
  }

  @Override
  public AndroidClientInfo.Builder e(String value) {
    this.c = value;
    return this;
  }

  @Override
  public AndroidClientInfo.Builder f(String value) {
    this.g = value;
    return this;
  }

  @Override
  public AndroidClientInfo.Builder g(String value) {
    this.b = value;
    return this;
  }

  @Override
  public AndroidClientInfo.Builder h(String value) {
    this.f = value;
    return this;
  }

  @Override
  public AndroidClientInfo.Builder i(String value) {
    this.e = value;
    return this;
  }
}
