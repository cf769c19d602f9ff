/*
 * Callable that runs j0 on ub2.D0(b) and then returns Z().L applied to a.a.
 */
package app.core;

import java.util.concurrent.Callable;

public final class lc2 implements Callable {
   public final ub2 b;
   public final yg2 a;

   public lc2(ub2 owner, yg2 data) {
      b = owner;
      a = data;
   }

   @Override
   public final Object call() {
      // j0 runs before the lookup on every call.
      ub2.D0(b).j0();
      return ub2.D0(b).Z().L(a.a);
   }
}
