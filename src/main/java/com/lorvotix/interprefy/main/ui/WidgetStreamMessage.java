/*
 * A text view that shows short status messages: showMessage sets the text, fades the view in after
 * an optional start delay and, unless told not to, schedules hideRunnable to fade it out after
 * 5000 ms. The single hideRunnable instance is shared by delayed and immediate hides, so
 * removeCallbacks on it cancels any pending hide before a new message or a new hide request.
 * Fading out animates alpha to 0 over 160 ms and then sets the view to GONE, and fadeIn makes it
 * VISIBLE again from alpha 0. Detaching from the window drops pending hides and running
 * animations.
 */
package com.lorvotix.interprefy.main.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WidgetStreamMessage extends MaterialTextView {
    /**
     * Built once in the constructor so that postDelayed and removeCallbacks receive the same
     * object; a fresh lambda per call could never be removed.
     */
    @NotNull
    public final Runnable hideRunnable;

    public WidgetStreamMessage(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        // Mask 4 keeps the given attribute set and swaps the 0 for the textViewStyle theme
        // attribute.
        this(context, attributeSet, 0, 4, null);
    }

    public WidgetStreamMessage(@NotNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        hideRunnable = () -> fadeOut$lambda$2(this);
    }

    // Fills in the default attribute set and style selected by the mask.
    public WidgetStreamMessage(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? android.R.attr.textViewStyle : i);
    }

    public static final void fadeOut$lambda$2(WidgetStreamMessage widgetStreamMessage) {
        // The end action runs only after the 160 ms fade finishes, so the view stays laid out
        // until it is fully transparent.
        widgetStreamMessage.animate().alpha(0.0f).withLayer().setDuration(160L).withEndAction(() -> fadeOut$lambda$2$lambda$1(widgetStreamMessage));
    }

    public static final void fadeOut$lambda$2$lambda$1(WidgetStreamMessage widgetStreamMessage) {
        widgetStreamMessage.setVisibility(8);
    }

    public static void hideAfterDelay$default(WidgetStreamMessage widgetStreamMessage, long j, int i, Object obj) {
        // Bit 1 of the mask means no delay was passed, so the 5000 ms default is used.
        if ((i & 1) != 0) {
            j = 5000;
        }
        widgetStreamMessage.hideAfterDelay(j);
    }

    public static void showMessage$default(WidgetStreamMessage widgetStreamMessage, String str, long j, boolean z, int i, Object obj) {
        // Bit 2 selects no start delay and bit 4 selects auto-hide, so a call giving only the text
        // shows at once and hides after 5 s.
        if ((i & 2) != 0) {
            j = 0;
        }
        if ((i & 4) != 0) {
            z = true;
        }
        widgetStreamMessage.showMessage(str, j, z);
    }

    public static void showResourceMessageOptional$default(WidgetStreamMessage widgetStreamMessage, int i, long j, boolean z, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            j = 0;
        }
        if ((i2 & 4) != 0) {
            z = true;
        }
        widgetStreamMessage.showResourceMessageOptional(i, j, z);
    }

    public final void fadeIn(long j) {
        // A running fade is cancelled first. A hidden view starts from alpha 0, and any view that is
        // not fully opaque is faded in. An already opaque one keeps its current alpha and text.
        animate().cancel();
        if (getVisibility() != 0) {
            setAlpha(0.0f);
            setVisibility(0);
        }
        if (getAlpha() < 1.0f) {
            animate().setStartDelay(j).alpha(1.0f).setDuration(160L).withLayer();
        }
    }

    public final void hide(long j) {
        // Nothing to hide when the view is already gone, so pending callbacks and animations are
        // left as they are.
        if (getVisibility() != 0) {
            return;
        }
        removeCallbacks(this.hideRunnable);
        animate().cancel();
        // A zero delay fades out right away on the calling thread instead of posting to the view's
        // queue.
        if (j == 0) {
            this.hideRunnable.run();
        } else {
            hideAfterDelay(j);
        }
    }

    public final void hideAfterDelay(long j) {
        // Only a visible view gets a hide posted, which is why showMessage calls this after
        // fadeIn.
        if (getVisibility() != 0) {
            return;
        }
        postDelayed(this.hideRunnable, j);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this.hideRunnable);
        animate().cancel();
    }

    public final void showMessage(@NotNull String str, long j, boolean z) {
        setText(str);
        fadeIn(j);
        // Cancels a hide left over from an earlier message so it cannot cut the new one short.
        removeCallbacks(this.hideRunnable);
        if (z) {
            hideAfterDelay$default(this, 0, 1, null);
        }
    }

    public final void showResourceMessage(int i, long j) {
        String string = getContext().getString(i);
        // Resource messages shown this way stay visible until hide is called.
        showMessage(string, j, false);
    }

    public final void showResourceMessageOptional(int i, long j, boolean z) {
        String string = getContext().getString(i);
        showMessage(string, j, z);
    }
}
