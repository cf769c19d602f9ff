/*
 * Draws a horizontal bar of evenly spaced vertical strokes: the full width in the inactive paint,
 * then the left part, up to the animated level, in the active paint. setLevel smooths each input,
 * accepts a change at most once every 350 ms and animates animatedLevel with one ValueAnimator;
 * when a rise ends, the bar decays to zero over 800 ms. The stroke pattern is a single-stroke
 * ALPHA_8 tile, repeated across both paints by a BitmapShader and rebuilt when the size changes.
 * Colour comes from SRC_IN colour filters, picked from the default or fullscreen pair by mode.
 */
package com.lorvotix.interprefy.main.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.NonNull
import androidx.core.animation.doOnEnd
import app.core.LevelSmoother
import app.core.R
import app.core.SmoothInterpolator
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * This custom [View] draws a grained level indicator; with help of [setLevel]
 * it can reflect the current level in range of [0, 1].
 */
class LevelView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = R.attr.DefaultLevelViewStyle
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Its shader and stroke width are set only by updateGrainBitmap, so until the first size
     * change it has no grain pattern.
     */
    @NonNull
    val activePaint = Paint()

    @NonNull
    val inactivePaint = Paint()

    /**
     * Shared by animateTo and decayToZero; each call replaces its values and duration, and every
     * frame writes animatedLevel, which is the value drawn.
     */
    @NonNull
    private val progresser = ValueAnimator.ofFloat()

    @NonNull
    private val smoother = LevelSmoother()

    /**
     * All four colours are set in init from styled attributes; if no fullscreen colour is given,
     * the default one is used.
     */
    @ColorInt
    private var inactiveColor: Int

    @ColorInt
    private var activeColor: Int

    @ColorInt
    private var inactiveColorFullscreen: Int

    @ColorInt
    private var activeColorFullscreen: Int

    /**
     * Starts as Default, matching the filters that init installs.
     */
    private var mode = ColorMode.Default

    /**
     * Starts from the attribute (default 2 dp) and is then adjusted by updateGrainBitmap so that
     * whole strokes fit the width.
     */
    private var grainWidth: Float = 0.0f
    /**
     * currentLevel is the quantised value that getLevel returns, while animatedLevel, which onDraw
     * uses, moves toward the smoothed value, not the quantised one.
     */
    private var currentLevel = 0.0f
    private var animatedLevel = 0.0f
    private var lastUpdateTime: Long = 0

    constructor(
        context: Context, attrs: AttributeSet?
    ) : this(context, attrs, 0)

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.LevelView, defStyleAttr, defStyleRes)
            .apply {

                grainWidth = getDimension(
                    R.styleable.LevelView_lv_grainWidth,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        2.0f,
                        Resources.getSystem().displayMetrics
                    )
                )
                inactiveColor = getColor(R.styleable.LevelView_lv_inactiveColor, Color.WHITE)
                activeColor = getColor(R.styleable.LevelView_lv_activeColor, Color.BLACK)

                inactiveColorFullscreen =
                    getColor(R.styleable.LevelView_lv_inactiveColorFullscreen, inactiveColor)
                activeColorFullscreen = getColor(R.styleable.LevelView_lv_activeColorFullscreen, activeColor)

                recycle()
            }

        activePaint.apply {
            colorFilter = PorterDuffColorFilter(activeColor, PorterDuff.Mode.SRC_IN)
        }

        inactivePaint.apply {
            colorFilter = PorterDuffColorFilter(inactiveColor, PorterDuff.Mode.SRC_IN)
        }

        progresser.addUpdateListener {
            animatedLevel = it.animatedValue as Float
            if (isAttachedToWindow && isLaidOut) invalidate()
        }

        // When a rise ends, the bar falls back to zero over 800 ms; that decay ends with
        // animatedLevel at 0, so calling decayToZero again does nothing and the chain stops.
        progresser.doOnEnd { decayToZero() }

        progresser.interpolator = SmoothInterpolator()
    }

    /**
     * The animation starts from the current animatedLevel, so changing the target mid-animation
     * does not make the bar jump.
     */
    private fun animateTo(@FloatRange(from = 0.0, to = 1.0) newValue: Float) {
        progresser.cancel()
        progresser.setFloatValues(animatedLevel, newValue)
        progresser.duration = durationFor(newValue)
        progresser.start()
    }

    /**
     * Duration is 350 ms times the distance, with a floor of 0.3: going from 0.2 to 0.9 takes 245
     * ms, and going from 0.5 to 0.6 takes 105 ms.
     */
    private fun durationFor(
        @FloatRange(from = 0.0, to = 1.0) newValue: Float
    ): Long {
        val delta = abs(newValue.toDouble() - animatedLevel)
        return (350 * max(0.3, delta)).toLong()
    }

    /**
     * Returning early when already in this mode avoids new filters and a redraw;
     * useFullscreenColors does the same.
     */
    fun useDefaultColors() {
        if (mode == ColorMode.Default) {
            return
        }

        mode = ColorMode.Default
        activePaint.colorFilter = PorterDuffColorFilter(activeColor, PorterDuff.Mode.SRC_IN)
        inactivePaint.colorFilter = PorterDuffColorFilter(inactiveColor, PorterDuff.Mode.SRC_IN)
        invalidate()
    }

    fun useFullscreenColors() {
        if (mode == ColorMode.Fullscreen) {
            return
        }

        mode = ColorMode.Fullscreen
        activePaint.colorFilter = PorterDuffColorFilter(
            activeColorFullscreen,
            PorterDuff.Mode.SRC_IN
        )
        inactivePaint.colorFilter = PorterDuffColorFilter(
            inactiveColorFullscreen,
            PorterDuff.Mode.SRC_IN
        )
        invalidate()
    }

    /**
     * The quantised level, which may differ slightly from what is drawn.
     */
    fun getLevel(): Float = currentLevel

    /** The fullscreen and windowed looks, as the session screens' controls name them. */
    fun applyFullscreenStyle() = useFullscreenColors()

    fun applyDefaultStyle() = useDefaultColors()

    /**
     * Every value goes through the smoother, but a change is kept only if it is more than 350 ms
     * after the last accepted one. Once laid out, it is quantised to the stroke pitch: with
     * grainWidth 4 px and width 400, step is 0.025, and 0.61 becomes round(24.4) = 24 steps, which
     * is 0.6. Before layout it is stored as it is.
     */
    fun setLevel(@FloatRange(from = 0.0, to = 1.0) value: Float) {
        val level = smoother.smooth(value)

        val now = System.nanoTime()

        if (currentLevel != level &&
            (now - lastUpdateTime) > TimeUnit.MILLISECONDS.toNanos(350)
        ) {
            val quant: Float
            if (isLaidOut) {
                val width = measuredWidth

                val step = (grainWidth * 2.5f) / width
                val multiplier: Float = (level / step).roundToInt().toFloat()

                quant = step * multiplier
            } else {
                quant = level
            }

            currentLevel = quant

            lastUpdateTime = now
            animateTo(level)
        }
    }

    fun decayToZero() {
        if (animatedLevel > 0.0f) {
            progresser.setFloatValues(animatedLevel, 0.0f)
            progresser.duration = 800L
            progresser.start()
        }
    }

    /**
     * For example, with width 1000 and grainWidth 5.25, there are 76 strokes, lineWidth is 13 and
     * grainWidth becomes 5.2. A width below one pitch returns early and leaves both paints without
     * a shader.
     */
    private fun updateGrainBitmap(width: Int, height: Int) {
        // Integer division so that a whole number of grains fits the width
        val grains = (width / (grainWidth * 2.5f)).toInt()
        if (grains == 0) return
        val lineWidth = width / grains
        grainWidth = lineWidth / 2.5f

        val bitmap = Bitmap.createBitmap(lineWidth, height, Bitmap.Config.ALPHA_8)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = grainWidth
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = Color.BLACK

        // A zero padding falls back to a 10 px inset, and the stroke is cut short by a further 5
        // px at each end.
        val top: Float = if (paddingTop == 0) {
            10f
        } else {
            paddingTop.toFloat()
        }
        val bottom: Float = if (paddingBottom == 0) {
            height.toFloat() - 10
        } else {
            height.toFloat() - paddingBottom
        }
        val x = grainWidth / 2
        canvas.drawLine(x, top + 5, x, bottom - 5, paint)

        // Each bar is drawn as a line this thick through the middle, so it covers the tile's
        // stroke; CLAMP keeps the pattern from repeating vertically.
        val strokeWidth = bottom - top
        activePaint.strokeWidth = strokeWidth
        activePaint.shader = BitmapShader(
            bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP
        )
        inactivePaint.strokeWidth = strokeWidth
        inactivePaint.shader = BitmapShader(
            bitmap,
            Shader.TileMode.REPEAT,
            Shader.TileMode.CLAMP
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progresser.cancel()
    }

    /**
     * The inactive bar covers the full width, and the active bar overdraws from the left: width
     * 400 at level 0.6 fills 240 px.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawLine(
            0F, 1f * measuredHeight / 2, measuredWidth.toFloat(),
            1f * measuredHeight / 2, inactivePaint
        )

        val progress = measuredWidth * animatedLevel

        canvas.drawLine(
            0f, 1f * measuredHeight / 2, progress,
            1f * measuredHeight / 2, activePaint
        )
    }

    /**
     * The tile is rebuilt when the height changes or no shader exists yet; a change of width alone
     * keeps the old tile and grainWidth.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (oldh != h || activePaint.shader == null) {
            updateGrainBitmap(w, h)
        }
    }

    /**
     * The new colour is always stored, but the filter changes at once only if its mode is active;
     * otherwise it takes effect on the next mode switch. The other three setters follow the same
     * pattern.
     */
    fun setActiveGrainColor(@ColorInt color: Int) {
        if (activeColor != color) {
            activeColor = color
            if (mode == ColorMode.Default) {
                activePaint.colorFilter = PorterDuffColorFilter(activeColor, PorterDuff.Mode.SRC_IN)
            }
            invalidate()
        }
    }

    fun setActiveGrainColorFullscreen(@ColorInt color: Int) {
        if (activeColorFullscreen != color) {
            activeColorFullscreen = color
            if (mode == ColorMode.Fullscreen) {
                activePaint.colorFilter = PorterDuffColorFilter(
                    activeColorFullscreen,
                    PorterDuff.Mode.SRC_IN
                )
            }
            invalidate()
        }
    }

    fun setInactiveGrainColor(@ColorInt color: Int) {
        if (inactiveColor != color) {
            inactiveColor = color
            if (mode == ColorMode.Default) {
                inactivePaint.colorFilter = PorterDuffColorFilter(inactiveColor, PorterDuff.Mode.SRC_IN)
            }
            invalidate()
        }
    }

    fun setInactiveGrainColorFullscreen(@ColorInt color: Int) {
        if (inactiveColorFullscreen != color) {
            inactiveColorFullscreen = color
            if (mode == ColorMode.Fullscreen) {
                inactivePaint.colorFilter = PorterDuffColorFilter(
                    inactiveColorFullscreen,
                    PorterDuff.Mode.SRC_IN
                )
            }
            invalidate()
        }
    }

    enum class ColorMode {
        Fullscreen,
        Default
    }
}
