/*
 * A custom view that draws animated waves through a WaveRenderer, styled from XML attributes, and
 * keeps the animation in step with the view's lifecycle and visibility. Starting posts the
 * renderer as a Choreographer frame callback and stopping removes it; the renderer's animating
 * flag is the only record of whether it runs. Attaching can auto-start the waves and starts an
 * animated background, and detaching stops both. resumeOnVisible remembers across hide and show
 * whether to start again once visible.
 */
package com.lorvotix.interprefy.main.ui;

import kotlin.jvm.internal.Intrinsics;
import app.core.RDrawable;
import app.core.RStyleable;
import kotlin.Unit;
import app.core.WaveRenderer;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WaveVisualization
extends View {
    @NotNull
    public final WaveRenderer waveRenderer;
    /**
     * Starts true, so a setVisibility(VISIBLE) call starts the waves unless reset or hiding while
     * stopped has cleared it.
     */
    public boolean resumeOnVisible;
    public final boolean startOnAttach;

    public WaveVisualization(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.waveRenderer = new WaveRenderer(this);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, RStyleable.WaveVisualization, 0, 0);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.theme.obtainStyledAttributes(attrs, R.styleable.WaveVisualization, 0, 0)");
        // Colours fall back to -1 and widths to 2 dp and 1 dp when the attributes are missing.
        // Unit 1 of applyDimension is dp, converted with the system display metrics.
        int primaryColor = typedArray.getColor(RStyleable.WaveVisualization_wave1Color, -1);
        int secondaryColor = typedArray.getColor(RStyleable.WaveVisualization_wave2Color, -1);
        float primaryWidth = typedArray.getDimension(RStyleable.WaveVisualization_wave1Width, TypedValue.applyDimension(1, 2.0f, Resources.getSystem().getDisplayMetrics()));
        float secondaryWidth = typedArray.getDimension(RStyleable.WaveVisualization_wave2Width, TypedValue.applyDimension(1, 1.0f, Resources.getSystem().getDisplayMetrics()));
        this.startOnAttach = typedArray.getBoolean(RStyleable.WaveVisualization_waveStartOnAttach, false);
        Unit unit = Unit.INSTANCE;
        // Recycled once every value has been read into locals; the paints are configured
        // afterwards from those locals.
        typedArray.recycle();
        Paint primaryPaint = this.waveRenderer.getPrimaryPaint();
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setColor(primaryColor);
        primaryPaint.setStrokeWidth(primaryWidth);
        // A 3 dp shadow in the line's own colour, centred with no offset, gives each stroke a
        // glow.
        primaryPaint.setShadowLayer(TypedValue.applyDimension(1, 3.0f, Resources.getSystem().getDisplayMetrics()), 0.0f, 0.0f, primaryColor);
        Paint secondaryPaint = this.waveRenderer.getSecondaryPaint();
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setColor(secondaryColor);
        secondaryPaint.setStrokeWidth(secondaryWidth);
        secondaryPaint.setShadowLayer(TypedValue.applyDimension(1, 3.0f, Resources.getSystem().getDisplayMetrics()), 0.0f, 0.0f, secondaryColor);
        if (this.isInEditMode()) {
            // Only layout previews set this background here.
            this.setBackgroundResource(RDrawable.bg_waves);
        }
        this.resumeOnVisible = true;
    }

    public final boolean isRunning() {
        return this.waveRenderer.isAnimating();
    }

    public final void setFlatMode(boolean flat) {
        // The renderer is told only about real changes.
        if (this.waveRenderer.isFlat() != flat) {
            this.waveRenderer.setFlat(flat);
        }
    }

    public final void startWaves() {
        // Posting again while running would register the callback twice, so the running check
        // comes first.
        if (!this.isRunning()) {
            this.waveRenderer.setAnimating(true);
            Choreographer.getInstance().postFrameCallback(this.waveRenderer);
        }
    }

    public final void stopWaves() {
        if (this.isRunning()) {
            this.waveRenderer.setAnimating(false);
            Choreographer.getInstance().removeFrameCallback(this.waveRenderer);
        }
    }

    /**
     * Stops the waves and forgets that they ran, so showing the view again leaves them still until
     * they are started anew (the controllers call this when a video takes the waves' place).
     */
    public final void reset() {
        this.stopWaves();
        this.resumeOnVisible = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRunning guard keeps a start made before attach from being posted twice.
        if (this.startOnAttach && !this.isRunning()) {
            this.waveRenderer.setAnimating(true);
            Choreographer.getInstance().postFrameCallback(this.waveRenderer);
        }
        Drawable background = this.getBackground();
        // Only an animated background gets the 3000 ms fade-in and fade-out between frames and is
        // started; any other background is left as is.
        AnimationDrawable animationDrawable = background instanceof AnimationDrawable ? (AnimationDrawable)background : null;
        if (animationDrawable != null) {
            animationDrawable.setEnterFadeDuration(3000);
            animationDrawable.setExitFadeDuration(3000);
            animationDrawable.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops directly without touching resumeOnVisible, so a later visibility change still
        // follows the remembered choice.
        if (this.waveRenderer.isAnimating()) {
            this.waveRenderer.setAnimating(false);
            Choreographer.getInstance().removeFrameCallback(this.waveRenderer);
        }
        Drawable background = this.getBackground();
        AnimationDrawable animationDrawable = background instanceof AnimationDrawable ? (AnimationDrawable)background : null;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        this.waveRenderer.draw(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Forwards each new size to the renderer.
        this.waveRenderer.setSize(width, height);
    }

    @Override
    public void setVisibility(int visibility) {
        int previousVisibility = this.getVisibility();
        super.setVisibility(visibility);
        // 4 and 8 are INVISIBLE and GONE; 0 is VISIBLE.
        switch (visibility) {
            case 4: 
            case 8: {
                // Remember whether to resume once visible again
                this.resumeOnVisible = this.isRunning() || (previousVisibility != View.VISIBLE && this.resumeOnVisible);
                this.stopWaves();
                break;
            }
            case 0: {
                if (this.resumeOnVisible) {
                    this.startWaves();
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
