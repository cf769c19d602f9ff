/*
 * Extends a page indicator so its dots can switch between two drawable sets, a default pair and a
 * fullscreen pair, both read from XML attributes at construction. The public state setters update
 * the state field and then rebuild every dot with the chosen pair, keeping the current count and
 * selected position. createIndicators is overridden so that a lone page shows no dots.
 */
package com.lorvotix.interprefy.main.ui;

import me.relex.circleindicator.CircleIndicator3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.core.RStyleable;
import kotlin.Unit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CustomCircleIndicator
extends CircleIndicator3 {
    @NotNull
    public IndicatorState state = IndicatorState.Default;
    public final int fullscreenDrawable;
    public final int fullscreenUnselectedDrawable;
    public final int defaultDrawable;
    public final int defaultUnselectedDrawable;

    public CustomCircleIndicator(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Fills in defaults from a bit mask: bit 2 drops the attribute set and bit 4 replaces
     * defStyleAttr with 0. The two-argument constructor passes 4, so it ends up with defStyleAttr
     * 0.
     */
    public CustomCircleIndicator(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public CustomCircleIndicator(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, RStyleable.CustomCircleIndicator, defStyleAttr, 0);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.theme.obtainStyledAttributes(attrs, R.styleable.CustomCircleIndicator, defStyleAttr, 0)");
        // Each id falls back to 0 when neither the XML nor the style sets the attribute.
        this.fullscreenDrawable = typedArray.getResourceId(RStyleable.CustomCircleIndicator_ci_drawable_fullscreen, 0);
        this.fullscreenUnselectedDrawable = typedArray.getResourceId(RStyleable.CustomCircleIndicator_ci_drawable_unselected_fullscreen, 0);
        this.defaultDrawable = typedArray.getResourceId(RStyleable.BaseCircleIndicator_ci_drawable, 0);
        this.defaultUnselectedDrawable = typedArray.getResourceId(RStyleable.BaseCircleIndicator_ci_drawable_unselected, 0);
        Unit unit = Unit.INSTANCE;
        // The typed array is recycled only after all four ids are copied out, since it must not be
        // read after recycling.
        typedArray.recycle();
        if (this.isInEditMode()) {
            // Layout previews show three dots with the second selected, because no pager supplies
            // a count there.
            this.createIndicators(3, 1);
        }
    }

    private final void setStateInternal(IndicatorState indicatorState) {
        // Count and selection are captured before removeAllViews, which would otherwise bring the
        // child count to 0 and leave nothing to rebuild.
        int childCount = this.getChildCount();
        int position = this.mLastPosition;
        this.removeAllViews();
        switch (indicatorState) {
            default: {
                break;
            }
            case Default: {
                // The resource fields are set before createIndicators runs, so the rebuilt dots
                // use the new pair.
                this.mIndicatorBackgroundResId = this.defaultDrawable;
                this.mIndicatorUnselectedBackgroundResId = this.defaultUnselectedDrawable;
                break;
            }
            case Fullscreen: {
                this.mIndicatorBackgroundResId = this.fullscreenDrawable;
                this.mIndicatorUnselectedBackgroundResId = this.fullscreenUnselectedDrawable;
            }
        }
        this.createIndicators(childCount, position);
    }

    @Override
    public void createIndicators(int count, int position) {
        // A single indicator is not shown
        if (count <= 1) {
            count = 0;
        }
        super.createIndicators(count, position);
    }

    public final void setDefaultState() {
        // The guard skips the rebuild when the state already matches, so repeated calls do
        // nothing.
        if (this.state != IndicatorState.Default) {
            this.state = IndicatorState.Default;
            this.setStateInternal(IndicatorState.Default);
        }
    }

    public final void setFullscreenState() {
        if (this.state != IndicatorState.Fullscreen) {
            this.state = IndicatorState.Fullscreen;
            this.setStateInternal(IndicatorState.Fullscreen);
        }
    }

    /**
     * Same as setFullscreenState, including the no-op when the state is unchanged.
     */
    public final void applyFullscreenStyle() {
        setFullscreenState();
    }

    public final void applyDefaultStyle() {
        setDefaultState();
    }

    public static enum IndicatorState {
        Fullscreen,
        Default;

        private IndicatorState() {
        }

        public static final IndicatorState[] allStates() {
            IndicatorState[] indicatorStateArray = new IndicatorState[]{Fullscreen, Default};
            return indicatorStateArray;
        }
    }
}
