/*
 * Constraint-solver helpers. a fixes the edges of a MATCH_PARENT child to constant positions,
 * taking each axis on its own, while b tests bit flags.
 */
package app.core;

import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.solver.LinearSystem;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintAnchor;

public abstract class ld {
  public static boolean[] a_3 = new boolean[3];

  // Pins MATCH_PARENT children to the parent's edges unless the parent wraps its content.
  public static void a(ConstraintWidgetContainer container, LinearSystem system, ConstraintWidget widget) {
    // q and r start at -1 so that an axis left untouched keeps -1, while each handled axis sets 2.
    widget.q = -1;
    widget.r = -1;
    ConstraintWidget.DimensionBehaviour parentHorizontal = container.W[0];
    ConstraintWidget.DimensionBehaviour wrapContent = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
    // The horizontal step runs only when the parent is not WRAP_CONTENT horizontally and the child
    // is MATCH_PARENT. For example, R() of 400 with L.g 16 and N.g 16 gives begin 16 and end 384,
    // which go to z0(16, 384).
    if (parentHorizontal != wrapContent && widget.W[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
      int begin = widget.L.g;
      int end = container.R() - widget.N.g;
      ConstraintAnchor beginAnchor = widget.L;
      // Each anchor's i is assigned from system.q before system.f reads it.
      beginAnchor.i = system.q(beginAnchor);
      ConstraintAnchor endAnchor = widget.N;
      endAnchor.i = system.q(endAnchor);
      system.f(widget.L.i, begin);
      system.f(widget.N.i, end);
      widget.q = 2;
      widget.z0(begin, end);
    }

    // The vertical counterpart uses M, O and container.v(), and it may also place P.
    if (container.W[1] != wrapContent && widget.W[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
      int begin = widget.M.g;
      int end = container.v() - widget.O.g;
      ConstraintAnchor beginAnchor = widget.M;
      beginAnchor.i = system.q(beginAnchor);
      ConstraintAnchor endAnchor = widget.O;
      endAnchor.i = system.q(endAnchor);
      system.f(widget.M.i, begin);
      system.f(widget.O.i, end);
      // P is set to begin plus i0 when i0 is positive or Q() returns 8. For example, begin 20 with
      // i0 12 gives 32.
      if (widget.i0 > 0 || widget.Q() == 8) {
        ConstraintAnchor baselineAnchor = widget.P;
        baselineAnchor.i = system.q(baselineAnchor);
        system.f(widget.P.i, widget.i0 + begin);
      }

      widget.r = 2;
      widget.P0(begin, end);
    }
  }

  // True when every bit of flag is set in level.
  public static final boolean b(int level, int flag) {
    // For example, level 6 with flag 2 gives true and with flag 9 gives false, and flag 0 always
    // gives true.
    return (level & flag) == flag;
  }
}
