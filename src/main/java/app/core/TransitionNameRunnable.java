/*
 * Runnable that assigns transition names to two parallel sets of views. Target views take their
 * names from targetNames and source views from sourceNames, paired by position.
 */
package app.core;

import androidx.core.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;

public class TransitionNameRunnable implements Runnable {
  public final FragmentTransitionHelper support;
  public final ArrayList targetViews;
  public final ArrayList sourceViews;
  public final ArrayList targetNames;
  public final ArrayList sourceNames;
  public final int numberOfRefs;

  /**
   * The arguments interleave views and names per side (target views, target names, source views,
   * source names), which differs from the field order.
   */
  public TransitionNameRunnable(
      FragmentTransitionHelper support,
      int numberOfRefs,
      ArrayList targetViews,
      ArrayList targetNames,
      ArrayList sourceViews,
      ArrayList sourceNames) {
    this.support = support;
    this.numberOfRefs = numberOfRefs;
    this.targetViews = targetViews;
    this.sourceViews = sourceViews;
    this.targetNames = targetNames;
    this.sourceNames = sourceNames;
  }

  @Override
  public void run() {
    // Only the first numberOfRefs positions are set, so all four lists need at least that many
    // entries or get throws. For example, numberOfRefs 2 names targetViews 0 and 1 and sourceViews
    // 0 and 1.
    for (int i = 0; i < numberOfRefs; i++) {
      View view = (View) targetViews.get(i);
      String name = (String) targetNames.get(i);
      ViewCompat.setTransitionName(view, name);

      view = (View) sourceViews.get(i);
      name = (String) sourceNames.get(i);
      ViewCompat.setTransitionName(view, name);
    }
  }
}
