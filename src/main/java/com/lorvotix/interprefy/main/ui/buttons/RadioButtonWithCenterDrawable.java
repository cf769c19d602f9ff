/*
 * A radio button that moves its start compound drawable so the icon and text together sit centred
 * in the measured width. After each measure it takes the space left over once text, icon, paddings
 * and the drawable padding are subtracted, halves it, negates it for right-to-left layout, and
 * shifts the drawable's bounds by that amount. centerOffset caches the last offset applied, so the
 * drawable is reset only when the offset changes.
 */
package com.lorvotix.interprefy.main.ui.buttons;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.core.widget.TextViewCompat;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.radiobutton.MaterialRadioButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RadioButtonWithCenterDrawable extends MaterialRadioButton {
    /**
     * Starts at 0, so a computed offset of 0 on the first measure leaves the drawable bounds
     * untouched.
     */
    public int centerOffset;

    public RadioButtonWithCenterDrawable(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    // Fills in the default attribute set and style selected by the mask.
    public RadioButtonWithCenterDrawable(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? android.R.attr.radioButtonStyle : i);
    }

    public RadioButtonWithCenterDrawable(@NotNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public final boolean isRtl() {
        // 1 is the right-to-left layout direction, in which the offset is negated.
        return ViewCompat.getLayoutDirection(this) == 1;
    }

    public final void setCenteredIcon(Drawable drawable, int horizontalOffset) {
        // Mutating first keeps the bounds change from reaching other users of the same drawable's
        // shared state.
        final Drawable mutate = drawable.mutate();
        // Only the horizontal position moves; width and height stay at the intrinsic size.
        mutate.setBounds(horizontalOffset, 0, mutate.getIntrinsicWidth() + horizontalOffset, mutate.getIntrinsicHeight());
        TextViewCompat.setCompoundDrawablesRelative(this, mutate, null, null, null);
    }

    @Override 
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        final Drawable drawableStart = getCompoundDrawablesRelative()[0];
        if (drawableStart != null) {
            Paint paint = getPaint();
            int iMeasureText = (int) paint.measureText(getText().toString());
            int intrinsicWidth = drawableStart.getIntrinsicWidth();
            // Width 300, text 100, paddingStart 16, icon 24, drawable padding 8, paddingEnd 16
            // leaves 136, so the offset is 68, or -68 in RTL; content wider than the view gives a
            // negative value.
            int measuredWidth = ((((getMeasuredWidth() - iMeasureText) - ViewCompat.getPaddingStart(this)) - intrinsicWidth) - getCompoundDrawablePadding()) - ViewCompat.getPaddingEnd(this);
            int i3 = measuredWidth / 2;
            if (isRtl()) {
                i3 = -i3;
            }
            if (this.centerOffset != i3) {
                this.centerOffset = i3;
                setCenteredIcon(drawableStart, i3);
            }
        }
    }
}
