/*
 * An image view that adds a custom fullscreen flag to its drawable state, so state-list drawables
 * can show a different image in fullscreen. setFullscreenState and setDefaultState change the
 * state field and ask the view to rebuild its drawable state. That rebuild runs
 * onCreateDrawableState, which merges the flag in only while the state is fullscreen.
 */
package com.lorvotix.interprefy.main.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.core.RAttr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TwoStateImageView
extends AppCompatImageView {
    /**
     * One-element array holding the fullscreen state attribute, merged into the drawable state
     * when needed.
     */
    @NotNull
    public final int[] fullscreenState;
    @NotNull
    public ImageState state;

    public TwoStateImageView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public TwoStateImageView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public TwoStateImageView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.fullscreenState = new int[]{RAttr.state_fullscreen};
        this.state = ImageState.Default;
    }

    public final void setDefaultState() {
        if (this.state != ImageState.Default) {
            this.state = ImageState.Default;
            // Skipped when the state is unchanged, avoiding a needless drawable-state rebuild.
            this.refreshDrawableState();
        }
    }

    public final void setFullscreenState() {
        if (this.state != ImageState.Fullscreen) {
            this.state = ImageState.Fullscreen;
            this.refreshDrawableState();
        }
    }

    @Override
    @Nullable
    public int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState;
        if (this.state == ImageState.Fullscreen) {
            // Reserve one slot for the fullscreen state
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            // mergeDrawableStates writes into the array's free slots, so without the extra
            // requested slot the flag would have no room.
            View.mergeDrawableStates(drawableState, this.fullscreenState);
        } else {
            // If this runs from the superclass constructor, state is still null and this plain
            // branch is taken.
            drawableState = super.onCreateDrawableState(extraSpace);
        }
        return drawableState;
    }

    public static enum ImageState {
        Fullscreen,
        Default;

        private ImageState() {
        }

        public static final ImageState[] allStates() {
            ImageState[] imageStateArray = new ImageState[]{Fullscreen, Default};
            return imageStateArray;
        }
    }
}
