/*
 * Shows the layout with an animated circular reveal that grows from a small circle at a given
 * point to a radius equal to the view's measured height, over 500 ms. Each call to animateReveal
 * detaches and cancels the reveal held in currentAnimator, then builds, stores and starts a new
 * one, so a later call replaces an earlier reveal still running.
 */
package com.lorvotix.interprefy.main.ui.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import core.RevealListener;
import kotlin.Unit;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewAnimationUtils;
import android.widget.LinearLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RevealLinearLayout extends LinearLayout {
    @Nullable
    public Animator currentAnimator;

    public RevealLinearLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        // Passes mask 4, so the mask constructor keeps attrs as given and replaces defStyleAttr
        // with 0.
        this(context, attrs, 0, 4, null);
    }

    public RevealLinearLayout(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Applies the default arguments whose bits are set in the mask.
    public RevealLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void animateReveal(int centerX, int centerY, @NotNull Function0<Unit> onEnd) {
        // Visibility 4 is INVISIBLE: the view stays hidden while the old reveal is torn down, and
        // becomes VISIBLE (0) only after the new animator is stored, just before it starts.
        setVisibility(4);
        float finalRadius = getMeasuredHeight();
        // Detach listeners first so the previous reveal does not report its end.
        Animator running = this.currentAnimator;
        if (running != null) {
            running.removeAllListeners();
        }
        Animator toCancel = this.currentAnimator;
        if (toCancel != null) {
            toCancel.cancel();
        }
        // Starts from a 16dp circle around the given center.
        Animator animator = ViewAnimationUtils.createCircularReveal(this, centerX, centerY,
                TypedValue.applyDimension(1, 16.0F, Resources.getSystem().getDisplayMetrics()), finalRadius);
        animator.setDuration(500L);
        // onEnd is not run here; it is handed to the RevealListener attached to this animator.
        animator.addListener(new RevealListener(onEnd));
        this.currentAnimator = animator;
        setVisibility(0);
        Animator started = this.currentAnimator;
        started.start();
    }
}
