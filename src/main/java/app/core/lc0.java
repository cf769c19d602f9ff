package app.core;

import android.os.Handler;

/**
 * b, g, h and j all take a kc0 caller. k pairs a listener with a Handler.
 */
public interface lc0 {
  Object a();

  void b(kc0 caller, ui0 extra);

  void c(ic0 item);

  void e(yc0 listener);

  void f();

  void g(kc0 caller);

  void h(kc0 caller);

  ic0 i(jc0 key, vg0 provider, long time);

  void j(kc0 caller);

  void k(Handler handler, yc0 listener);
}
