/*
 * Groups three rc instances built with 256, two typed for ArrayRow and one for SolverVariable,
 * plus a 32-element SolverVariable array.
 */
package app.core;

import androidx.constraintlayout.solver.ArrayRow;
import androidx.constraintlayout.solver.SolverVariable;

public class lc {
  public qc<ArrayRow> a = new rc<>(256);
  public qc<ArrayRow> b = new rc<>(256);
  public qc<SolverVariable> c = new rc<>(256);
  public SolverVariable[] d = new SolverVariable[32];
}
