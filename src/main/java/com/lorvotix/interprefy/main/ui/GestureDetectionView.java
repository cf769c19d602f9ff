/*
 * A frame layout that turns raw touches into callbacks: tap, double tap, long press, and a pinch
 * zoom level reported through onScale. onTouchEvent routes multi-finger events to a scale detector
 * and single-finger events to a tap detector. Both anonymous listeners read and write the view's
 * shared fields through the static access$ helpers. The flags scaling and scaleActive, together
 * with lastScaleTime, keep the two paths apart: taps and long presses are dropped during a pinch,
 * and single taps also for one second after it ends.
 */
package com.lorvotix.interprefy.main.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GestureDetectionView
extends FrameLayout {
    @Nullable
    public Function0<Unit> onTap;
    @Nullable
    public Function0<Unit> onDoubleTap;
    @Nullable
    public Function0<Unit> onLongPress;
    @Nullable
    public Function1<? super Float, Unit> onScale;
    /**
     * Current zoom level; pinching changes it in 0.015 steps, and it can also be read or set from
     * outside.
     */
    public float currentScaleFactor;
    public boolean scaleEnabled;
    public float minimalZoomLevel;
    public float maximumZoomLevel;
    /**
     * True from the first accepted scale event until the next finger-up; unlike scaling, it is
     * raised only while scaling is enabled.
     */
    public boolean scaleActive;
    /**
     * Raised on every multi-finger event and cleared on finger-up, whether or not scaling is
     * enabled.
     */
    public boolean scaling;
    /**
     * Event time of the finger-up that ended the last accepted pinch, used to mute single taps
     * right after it.
     */
    public long lastScaleTime;
    @NotNull
    public final GestureDetector.SimpleOnGestureListener tapListener;
    @NotNull
    public final GestureDetector gestureDetector;
    @NotNull
    public final ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener;
    @NotNull
    public final ScaleGestureDetector scaleDetector;

    public GestureDetectionView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public GestureDetectionView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public GestureDetectionView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.currentScaleFactor = 1.0f;
        this.scaleEnabled = true;
        this.minimalZoomLevel = 1.0f;
        // The default zoom range is 1.0 to 4.0. The minimum must not exceed the maximum, or the
        // coerceIn call in onScale throws.
        this.maximumZoomLevel = 4.0f;
        this.tapListener = new GestureDetector.SimpleOnGestureListener(){

            @Override
            public void onLongPress(@NotNull MotionEvent event) {
                Intrinsics.checkNotNullParameter(event, "e");
                super.onLongPress(event);
                // A long press fires only when a listener is set and neither pinch flag is raised,
                // so a press that turns into a pinch stays silent.
                if (GestureDetectionView.this.getOnLongPress() != null && !GestureDetectionView.access$getScaling$p(GestureDetectionView.this) && !GestureDetectionView.access$getScaleActive$p(GestureDetectionView.this)) {
                    Function0<Unit> clickFunction = GestureDetectionView.this.getOnLongPress();
                    if (clickFunction != null) {
                        clickFunction.invoke();
                    }
                }
                return;
            }

            @Override
            public boolean onSingleTapConfirmed(@NotNull MotionEvent e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // Taps shortly after a zoom gesture are ignored
                if (!GestureDetectionView.access$getScaleActive$p(GestureDetectionView.this) && e.getEventTime() - GestureDetectionView.access$getLastScaleTime$p(GestureDetectionView.this) > 1000L) {
                    Function0<Unit> clickFunction = GestureDetectionView.this.getOnTap();
                    if (clickFunction != null) {
                        clickFunction.invoke();
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(@NotNull MotionEvent event) {
                Intrinsics.checkNotNullParameter(event, "e");
                // Double taps are blocked only during an active pinch, not in the one-second
                // window that applies to single taps.
                if (!GestureDetectionView.access$getScaleActive$p(GestureDetectionView.this)) {
                    Function0<Unit> clickFunction = GestureDetectionView.this.getOnDoubleTap();
                    if (clickFunction != null) {
                        clickFunction.invoke();
                    }
                }
                return true;
            }
        };
        this.gestureDetector = new GestureDetector(context, this.tapListener);
        this.scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener(){

            @Override
            public boolean onScale(@NotNull ScaleGestureDetector detector) {
                Intrinsics.checkNotNullParameter(detector, "detector");
                // Returning false while disabled leaves scaleActive unset, so taps after such a
                // pinch are not muted.
                if (!GestureDetectionView.this.isScaleEnabled()) {
                    return false;
                }
                GestureDetectionView.access$setScaleActive$p(GestureDetectionView.this, true);
                float scaleFactor = detector.getScaleFactor();
                // The detector's factor is relative to the previous event, so the target is the
                // current level times that factor, clamped to the range. With level 1.0, factor
                // 1.2 and maximum 4.0, the target is 1.2.
                float targetScale = GestureDetectionView.access$getCurrentScale$p(GestureDetectionView.this) * scaleFactor;
                targetScale = RangesKt.coerceIn(targetScale, GestureDetectionView.this.getMinimalZoomLevel(), GestureDetectionView.this.getMaximumZoomLevel());
                boolean unchanged = GestureDetectionView.access$getCurrentScale$p(GestureDetectionView.this) == targetScale;
                // When the level already equals the clamped target, for example at the maximum
                // while the fingers keep spreading, nothing changes and no callback fires.
                if (unchanged) return true;
                // Move towards the target in small fixed steps
                if (targetScale > GestureDetectionView.access$getCurrentScale$p(GestureDetectionView.this)) {
                    // Each event moves the level by 0.015 whatever the factor, never past the
                    // target, so going from 1.0 towards 1.2 gives 1.015.
                    GestureDetectionView.access$setCurrentScale$p(GestureDetectionView.this, Math.min(GestureDetectionView.access$getCurrentScale$p(GestureDetectionView.this) + 0.015f, targetScale));
                } else if (GestureDetectionView.access$getCurrentScale$p(GestureDetectionView.this) > targetScale) {
                    // Shrinking mirrors growing: the level drops by 0.015 but never below the
                    // target.
                    GestureDetectionView.access$setCurrentScale$p(GestureDetectionView.this, Math.max(GestureDetectionView.access$getCurrentScale$p(GestureDetectionView.this) - 0.015f, targetScale));
                }
                // The listener receives the stepped level after each event, not the detector's raw
                // factor.
                Function1<Float, Unit> scaleCallback = GestureDetectionView.this.getOnScale();
                if (scaleCallback != null) {
                    scaleCallback.invoke(Float.valueOf(GestureDetectionView.access$getCurrentScale$p(GestureDetectionView.this)));
                }
                return true;
            }
        };
        this.scaleDetector = new ScaleGestureDetector(context, this.scaleListener);
    }

    public final boolean isScaleEnabled() {
        return this.scaleEnabled;
    }

    public final float getCurrentScaleFactor() {
        return this.currentScaleFactor;
    }

    public final float getMaximumZoomLevel() {
        return this.maximumZoomLevel;
    }

    public final float getMinimalZoomLevel() {
        return this.minimalZoomLevel;
    }

    @Nullable
    public final Function0<Unit> getOnDoubleTap() {
        return this.onDoubleTap;
    }

    @Nullable
    public final Function0<Unit> getOnLongPress() {
        return this.onLongPress;
    }

    @Nullable
    public final Function1<Float, Unit> getOnScale() {
        return (Function1<Float, Unit>) this.onScale;
    }

    @Nullable
    public final Function0<Unit> getOnTap() {
        return this.onTap;
    }

    public final void setCurrentScaleFactor(float scaleFactor) {
        this.currentScaleFactor = scaleFactor;
    }

    @Override
    @SuppressLint(value={"ClickableViewAccessibility"})
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Each event goes to exactly one detector, so the tap detector never sees events while two
        // or more fingers are down.
        if (event.getPointerCount() > 1) {
            this.scaleDetector.onTouchEvent(event);
            this.scaling = true;
        } else {
            this.gestureDetector.onTouchEvent(event);
        }
        // Action 1 is ACTION_UP, the last finger lifting. It ends the pinch and, only if a scale
        // event was accepted, stamps the time that starts the one-second tap mute.
        if (event.getAction() == 1) {
            this.scaling = false;
            if (this.scaleActive) {
                this.lastScaleTime = event.getEventTime();
                this.scaleActive = false;
            }
        }
        // Consuming every event keeps the rest of each gesture coming to this view.
        return true;
    }

    /**
     * This setter does not check the value against the minimum; the range rule noted in the
     * constructor still applies.
     */
    public final void setMaximumZoomLevel(float level) {
        this.maximumZoomLevel = level;
    }

    public final void setMinimalZoomLevel(float level) {
        this.minimalZoomLevel = level;
    }

    public final void setOnDoubleTap(@Nullable Function0<Unit> clickFunction) {
        this.onDoubleTap = clickFunction;
    }

    public final void setOnLongPress(@Nullable Function0<Unit> clickFunction) {
        this.onLongPress = clickFunction;
    }

    public final void setOnScale(@Nullable Function1<? super Float, Unit> themeListener) {
        this.onScale = themeListener;
    }

    public final void setOnTap(@Nullable Function0<Unit> clickFunction) {
        this.onTap = clickFunction;
    }

    public final void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    /**
     * Static accessors the anonymous listeners use to read and write the view's zoom and gesture
     * state.
     */
    public static final float access$getCurrentScale$p(GestureDetectionView gestureDetectionView) {
        return gestureDetectionView.currentScaleFactor;
    }

    public static final void access$setCurrentScale$p(GestureDetectionView gestureDetectionView, float scaleFactor) {
        gestureDetectionView.currentScaleFactor = scaleFactor;
    }

    public static final boolean access$getScaling$p(GestureDetectionView gestureDetectionView) {
        return gestureDetectionView.scaling;
    }

    public static final boolean access$getScaleActive$p(GestureDetectionView gestureDetectionView) {
        return gestureDetectionView.scaleActive;
    }

    public static final long access$getLastScaleTime$p(GestureDetectionView gestureDetectionView) {
        return gestureDetectionView.lastScaleTime;
    }

    public static final void access$setScaleActive$p(GestureDetectionView gestureDetectionView, boolean active) {
        gestureDetectionView.scaleActive = active;
    }
}
