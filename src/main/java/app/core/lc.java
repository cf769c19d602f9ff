package app.core;

public class lc {
  /**
   * The three qc fields each get capacity 256. Array d starts with 32 null slots.
   */
  public qc<kc> a = new rc<>(256);
  public qc<kc> b = new rc<>(256);
  public qc<wc> c = new rc<>(256);
  public wc[] d = new wc[32];
}
