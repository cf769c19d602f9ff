/*
 * Runnable that adjusts the bar's view g when a computed bottom offset falls short of the value
 * from o. The offset is m minus n plus the view's current translation. If it is smaller, the
 * shortfall is added to the view's bottom margin and a layout is requested.
 */
package app.core;

import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarShiftTask implements Runnable {
    public final BaseTransientBottomBar bar;

    public SnackbarShiftTask(BaseTransientBottomBar baseTransientBottomBar) {
        this.bar = baseTransientBottomBar;
    }

    public void run() {
        if (this.bar.g != null && BaseTransientBottomBar.l(this.bar) != null) {
            // Example: m gives 100 and n gives 40 with translation 0, so the offset is 60; if o
            // gives 80, the margin grows by 20.
            int childBottom = BaseTransientBottomBar.m(this.bar);
            int rowBottom = childBottom - BaseTransientBottomBar.n(this.bar);
            int translationY = (int) this.bar.g.getTranslationY();
            int snackbarBottom = rowBottom + translationY;
            // Grow the bottom margin so the bar clears the required bottom inset.
            if (snackbarBottom < BaseTransientBottomBar.o(this.bar)) {
                ViewGroup.LayoutParams childLayoutParams = this.bar.g.getLayoutParams();
                if (childLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) childLayoutParams).bottomMargin += BaseTransientBottomBar.o(this.bar) - snackbarBottom;
                    this.bar.g.requestLayout();
                    return;
                }
                // Layout params without margins cannot be adjusted, so the static q helper is
                // called instead.
                BaseTransientBottomBar.q();
            }
        }
    }
}
