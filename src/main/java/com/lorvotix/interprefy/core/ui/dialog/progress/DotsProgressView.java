/*
 * Draws a row of dots and animates a highlight that fades in on one dot and then moves on,
 * bouncing between the two ends. Size, spacing, count and colours come from styled attributes with
 * fallbacks; onMeasure sizes the view exactly to the row, onSizeChanged fills dotPositions with
 * each dot's centre, and onDraw paints every dot and then the current one in highlightedPaint.
 * DotAnimationCallback runs on Choreographer frames from attach to detach, changing
 * highlightedPaint's colour and currentDot and then invalidating the view so onDraw picks up the
 * change.
 */
package com.lorvotix.interprefy.core.ui.dialog.progress;

import common.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DotsProgressView extends View {

    /**
     * Index of the highlighted dot; onDraw uses it to read the pair at currentDot * 2 in
     * dotPositions.
     */
    public int currentDot;
    public final int dotCount;

    @NotNull
    public final float[] dotPositions;
    public final float dotSize;
    public final float dotSpacing;

    @NotNull
    public final DotAnimationCallback frameCallback;

    @NotNull
    public final Paint highlightedPaint;
    public final int highlightedColor;

    @NotNull
    public final Paint normalPaint;
    public final int normalColor;

    public DotsProgressView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, giving smooth dot edges.
        this.normalPaint = new Paint(1);
        this.highlightedPaint = new Paint(1);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.DotsProgressView, defStyleAttr, 0);
        Intrinsics.checkNotNullExpressionValue(attributes, "context.obtainStyledAttributes(attrs, R.styleable.DotsProgressView, defStyleAttr, 0)");
        // The fallbacks are 4 dp for dot size and 8 dp for spacing (unit 1 is COMPLEX_UNIT_DIP),
        // converted with the system display metrics.
        this.dotSize = attributes.getDimension(R.styleable.DotsProgressView_dotSizeNormal, TypedValue.applyDimension(1, 4.0f, Resources.getSystem().getDisplayMetrics()));
        this.dotSpacing = attributes.getDimension(R.styleable.DotsProgressView_dotSpaceBetweenSize, TypedValue.applyDimension(1, 8.0f, Resources.getSystem().getDisplayMetrics()));
        this.dotCount = attributes.getInteger(R.styleable.DotsProgressView_dotCount, 8);
        this.normalColor = attributes.getColor(R.styleable.DotsProgressView_dotColorNormal, ContextCompat.getColor(context, R.color.color_dot_progress_normal));
        this.highlightedColor = attributes.getColor(R.styleable.DotsProgressView_dotHighlightedColor, ContextCompat.getColor(context, R.color.color_dot_progress_highlighted));
        // The TypedArray is recycled as soon as every value has been read out of it.
        attributes.recycle();
        this.dotPositions = new float[this.dotCount * 2];
        this.normalPaint.setColor(this.normalColor);
        // A round-capped stroke as wide as dotSize makes each drawn point a filled circle of
        // diameter dotSize.
        this.normalPaint.setStyle(Paint.Style.STROKE);
        this.normalPaint.setStrokeCap(Paint.Cap.ROUND);
        this.normalPaint.setStrokeWidth(this.dotSize);
        this.highlightedPaint.setColor(this.highlightedColor);
        this.highlightedPaint.setStyle(Paint.Style.STROKE);
        this.highlightedPaint.setStrokeCap(Paint.Cap.ROUND);
        this.highlightedPaint.setStrokeWidth(this.dotSize);
        this.frameCallback = new DotAnimationCallback();
    }

    // Bits in mask select the default value for the corresponding parameter.
    public DotsProgressView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public DotsProgressView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        // Mask 4 keeps the attribute set and uses style 0.
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Static accessors through which DotAnimationCallback reads and updates this view's state.
     */
    public static final int getCurrentDot(DotsProgressView view) {
        return view.currentDot;
    }

    public static final int getDotCount(DotsProgressView view) {
        return view.dotCount;
    }

    public static final Paint getNormalPaint(DotsProgressView view) {
        return view.normalPaint;
    }

    public static final Paint getHighlightedPaint(DotsProgressView view) {
        return view.highlightedPaint;
    }

    public static final int getHighlightedColor(DotsProgressView view) {
        return view.highlightedColor;
    }

    public static final int getNormalColor(DotsProgressView view) {
        return view.normalColor;
    }

    public static final void setCurrentDot(DotsProgressView view, int currentDot) {
        view.currentDot = currentDot;
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The callback runs only while attached; it reposts itself each frame until the detach
        // below removes it.
        Choreographer.getInstance().postFrameCallback(this.frameCallback);
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        Choreographer.getInstance().removeFrameCallback(this.frameCallback);
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public void onDraw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // All dots are drawn in the normal colour first, then the current dot is drawn again over
        // them in the animated highlight colour.
        canvas.drawPoints(this.dotPositions, this.normalPaint);
        float[] positions = this.dotPositions;
        int current = this.currentDot;
        canvas.drawPoint(positions[current * 2], positions[(current * 2) + 1], this.highlightedPaint);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs are forced to EXACTLY (1073741824), ignoring the parent's constraints; with
        // defaults of 8 dots, 4 dp and 8 dp the width is 8*4 + 8*7 + 4 = 92 dp plus horizontal
        // padding, and the height is one dot plus vertical padding.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(MathKt.roundToInt((this.dotCount * this.dotSize) + (this.dotSpacing * (this.dotCount - 1)) + getPaddingStart() + getPaddingEnd() + this.dotSize), 1073741824), View.MeasureSpec.makeMeasureSpec(((int) this.dotSize) + getPaddingTop() + getPaddingBottom(), 1073741824));
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each centre works out to paddingStart + dotSize + index * (dotSize + dotSpacing); with 4
        // and 8 the centres are 4, 16, 28 and so on past the start padding, and every dot is
        // centred vertically at h / 2.
        float halfSize = this.dotSize / 2.0f;
        int index = 0;
        int xIndex = 0;
        int yIndex = 1;
        int count = this.dotCount;
        if (count > 0) {
            // Positions are stored as consecutive x, y pairs
            while (true) {
                int next = index + 1;
                this.dotPositions[xIndex] = getPaddingStart() + halfSize + (index * (this.dotSize + this.dotSpacing)) + (this.dotSize / 2.0f);
                this.dotPositions[yIndex] = h / 2.0f;
                xIndex += 2;
                yIndex += 2;
                if (next >= count) {
                    break;
                } else {
                    index = next;
                }
            }
        }
    }

    /**
     * Drives the animation: each accepted frame raises progress, and once it passes 1 the
     * highlight jumps to the neighbouring dot in the current direction.
     */
    private final class DotAnimationCallback implements Choreographer.FrameCallback {
        public boolean forward;
        public long lastFrameNanos;
        public float progress;
        public final long frameIntervalMillis = 24;
        public final float progressStep = 0.05f;

        // Blends two ARGB colors, interpolating RGB in linear space (gamma 2.2)
        public final int blendColor(float fraction, int startColor, int endColor) {
            float startAlpha = ((startColor >> 24) & 0xff) / 255.0f;
            float startRed = (float) Math.pow(((startColor >> 16) & 0xff) / 255.0f, 2.2d);
            float startGreen = (float) Math.pow(((startColor >> 8) & 0xff) / 255.0f, 2.2d);
            float startBlue = (float) Math.pow((startColor & 0xff) / 255.0f, 2.2d);
            float endRed = (float) Math.pow(((endColor >> 16) & 0xff) / 255.0f, 2.2d);
            float endGreen = (float) Math.pow(((endColor >> 8) & 0xff) / 255.0f, 2.2d);
            int alpha = MathKt.roundToInt((startAlpha + ((((endColor >> 24) & 0xff) / 255.0f) - startAlpha) * fraction) * 255.0f) << 24;
            double inverseGamma = 0.45454545454545453d;
            return MathKt.roundToInt(((float) Math.pow(startRed + ((endRed - startRed) * fraction), inverseGamma)) * 255.0f) << 16 | alpha | (MathKt.roundToInt(255.0f * ((float) Math.pow(startGreen + ((endGreen - startGreen) * fraction), inverseGamma))) << 8) | MathKt.roundToInt(255.0f * ((float) Math.pow(startBlue + ((((float) Math.pow((endColor & 0xff) / 255.0f, 2.2d)) - startBlue) * fraction), 0.45454545454545453d)));
        }

        @Override // android.view.Choreographer.FrameCallback
        public void doFrame(long frameTimeNanos) {
            // Frames closer than 24 ms to the last accepted one are skipped; lastFrameNanos starts
            // at 0, so the first frame always passes.
            if (frameTimeNanos - this.lastFrameNanos > TimeUnit.MILLISECONDS.toNanos(this.frameIntervalMillis)) {
                this.lastFrameNanos = frameTimeNanos;
                // The current dot's colour moves from normal toward highlighted as progress grows
                // by 0.05, taking about 20 accepted frames per dot.
                DotsProgressView.getHighlightedPaint(DotsProgressView.this).setColor(blendColor(this.progress, DotsProgressView.getNormalColor(DotsProgressView.this), DotsProgressView.getHighlightedColor(DotsProgressView.this)));
                this.progress += this.progressStep;
                if (this.progress > 1.0f) {
                    this.progress = 0.0f;
                    // On rollover the highlight resets to the normal colour so the next dot starts
                    // its fade from the same colour as the rest of the row.
                    DotsProgressView.getHighlightedPaint(DotsProgressView.this).setColor(DotsProgressView.getNormalPaint(DotsProgressView.this).getColor());
                    if (this.forward) {
                        DotsProgressView view = DotsProgressView.this;
                        DotsProgressView.setCurrentDot(view, DotsProgressView.getCurrentDot(view) + 1);
                        if (DotsProgressView.getCurrentDot(DotsProgressView.this) >= DotsProgressView.getDotCount(DotsProgressView.this)) {
                            this.forward = false;
                            DotsProgressView reboundView = DotsProgressView.this;
                            // Stepping past the end lands on dotCount, and subtracting 2 moves to
                            // dotCount - 2; with 8 dots the sequence is 6, 7, 6, 5, so the end dot
                            // is not repeated.
                            DotsProgressView.setCurrentDot(reboundView, DotsProgressView.getCurrentDot(reboundView) - 2);
                        }
                    } else {
                        DotsProgressView view = DotsProgressView.this;
                        DotsProgressView.setCurrentDot(view, DotsProgressView.getCurrentDot(view) - 1);
                        DotsProgressView.getCurrentDot(view);
                        if (DotsProgressView.getCurrentDot(DotsProgressView.this) < 0) {
                            this.forward = true;
                            DotsProgressView reboundView = DotsProgressView.this;
                            // Symmetrically, stepping below 0 gives -1, which becomes 1; starting
                            // with forward false and currentDot 0, the first rollover takes this
                            // path and turns the motion forward.
                            DotsProgressView.setCurrentDot(reboundView, DotsProgressView.getCurrentDot(reboundView) + 2);
                        }
                    }
                }
                DotsProgressView.this.invalidate();
            }
            // Reposted on every frame, including skipped ones, so the timing check runs on every
            // vsync while the view is attached.
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
