/*
 * Draws a two-step progress indicator: two circles at the left and right ends, joined by a dashed
 * line whose dashes crawl while the view is attached. onSizeChanged fixes the circle bounds and
 * the connector path. onDraw draws the connector, then calls drawFirstStep or drawSecondStep
 * according to step2FA, and the painter it calls fills the circle of the active step. Setting
 * step2FA starts a 150 ms alpha ramp that both step painters read while it runs. A coroutine
 * started in onAttachedToWindow and cancelled in onDetachedFromWindow moves the dash phase and
 * requests redraws.
 */
package com.lorvotix.interprefy.authorization.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import com.lorvotix.interprefy.authorization.R
import common.Step2FA
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Widget2FA @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle), CoroutineScope {

    /**
     * Dispatchers.Main makes the launched dash loop run on the main thread, where it writes dash
     * fields and calls invalidate.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + Job()

    /**
     * Handle to the dash loop, so that a reattach cancels the previous loop before starting
     * another, and detach can stop it.
     */
    private var animationJob: Job? = null

    /**
     * The connector and both circles share this paint, and each drawing step sets style, alpha and
     * pathEffect before use, so any new drawing code must restore those values afterwards.
     */
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val leftBounds = RectF()
    private val rightBounds = RectF()
    /**
     * Added to a circle's centerY to get the text baseline; init computes it once from textPaint's
     * metrics, so it depends on textSize being set first.
     */
    private val textBaselineOffset: Float
    /**
     * Stroke width and dash length are converted from dp with the system display metrics, once at
     * construction.
     */
    private val strokeWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)
    private val dashLength =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics)

    @ColorInt
    private val strokeColor: Int
    private val connectorPath = Path()

    /**
     * Current dash offset in pixels; it runs from 0 down to -2 * dashLength and then wraps to 0.
     */
    private var dashPhase = 0f
    /**
     * The dash loop rebuilds this on every tick, because a DashPathEffect keeps the phase it was
     * created with.
     */
    private var dashEffect: DashPathEffect =
        DashPathEffect(floatArrayOf(dashLength, dashLength), dashPhase)

    @ColorInt
    private val activatedTextColor: Int
    @ColorInt
    private val notActivatedTextColor: Int

    /**
     * Integer ramp from 0 to 255, used directly as paint alpha for the step transition; no update
     * listener is attached here, so its frames show on the invalidations that the dash loop
     * issues.
     */
    private val animator = ValueAnimator.ofInt(0, 255).apply {
        duration = 150
    }

    var step2FA: Step2FA = Step2FA.FIRST
        set(value) {
            // The step changes only when the new value differs and no transition is running; a
            // value set during the 150 ms ramp is dropped and step2FA keeps its old value.
            if (value != field && !animator.isRunning) {
                animator.start()
                field = value
            }
        }

    init {

        circlePaint.strokeWidth = strokeWidth
        // 16sp converted with the system metrics; this is set before textBaselineOffset is derived
        // below.
        textPaint.textSize =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16f,
                Resources.getSystem().displayMetrics
            )
        textPaint.textAlign = Paint.Align.CENTER
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.Widget2FA,
            0, 0
        ).apply {

            // All three colors default to black when their attribute is absent; strokeColor also
            // colors the connector, since it shares circlePaint.
            strokeColor = getColor(
                R.styleable.Widget2FA_w2fa_strokeColor,
                Color.BLACK
            )
            circlePaint.color = strokeColor

            // Centers the glyph box vertically: for ascent -30 and descent 8 it is (8 + 30) / 2 -
            // 8 = 11, so the baseline sits 11 px below the circle's center.
            textBaselineOffset =
                (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent()

            activatedTextColor = getColor(
                R.styleable.Widget2FA_w2fa_activatedStepTextColor,
                Color.BLACK
            )

            notActivatedTextColor = getColor(
                R.styleable.Widget2FA_w2fa_notActivatedStepTextColor,
                Color.BLACK
            )
        }.recycle()
    }

    /**
     * Paints step one as active: the left circle filled, the right circle outlined, and the digits
     * in the activated and not-activated text colors.
     */
    private fun drawFirstStep(canvas: Canvas) {

        // draw transition animation
        if (animator.isRunning) {
            // During a transition the left circle is filled with alpha rising from 0 to 255 and
            // the right one with alpha falling from 255 to 0, before the steady-state shapes are
            // drawn over them.
            circlePaint.style = Paint.Style.FILL
            circlePaint.alpha = animator.animatedValue as Int
            canvas.drawCircle(
                leftBounds.centerX(),
                leftBounds.centerY(),
                leftBounds.width() / 2f,
                circlePaint
            )

            circlePaint.alpha = 255 - (animator.animatedValue as Int)
            canvas.drawCircle(
                rightBounds.centerX(),
                rightBounds.centerY(),
                rightBounds.width() / 2f,
                circlePaint
            )
        }

        // Alpha is reset to opaque because the transition block leaves it at the ramp value.
        circlePaint.alpha = 255
        // draw active circle
        circlePaint.style = Paint.Style.FILL
        canvas.drawCircle(
            leftBounds.centerX(),
            leftBounds.centerY(),
            leftBounds.width() / 2f,
            circlePaint
        )

        // draw not active circle
        circlePaint.style = Paint.Style.STROKE
        canvas.drawCircle(
            rightBounds.centerX(),
            rightBounds.centerY(),
            rightBounds.width() / 2f,
            circlePaint
        )


        // draw text
        textPaint.color = activatedTextColor
        canvas.drawText(
            "1",
            leftBounds.centerX(),
            leftBounds.centerY() + textBaselineOffset,
            textPaint
        )

        textPaint.color = notActivatedTextColor
        canvas.drawText(
            "2",
            rightBounds.centerX(),
            rightBounds.centerY() + textBaselineOffset,
            textPaint
        )
    }

    /**
     * Mirror of drawFirstStep: the right circle is the filled, active one, and the fade runs the
     * other way.
     */
    private fun drawSecondStep(canvas: Canvas) {
        // draw transition animation
        if (animator.isRunning) {
            circlePaint.style = Paint.Style.FILL
            circlePaint.alpha = 255 - (animator.animatedValue as Int)
            canvas.drawCircle(
                leftBounds.centerX(),
                leftBounds.centerY(),
                leftBounds.width() / 2f,
                circlePaint
            )
            circlePaint.alpha = (animator.animatedValue as Int)
            canvas.drawCircle(
                rightBounds.centerX(),
                rightBounds.centerY(),
                rightBounds.width() / 2f,
                circlePaint
            )
        }

        circlePaint.alpha = 255
        // draw not active circle
        circlePaint.style = Paint.Style.STROKE
        canvas.drawCircle(
            leftBounds.centerX(),
            leftBounds.centerY(),
            leftBounds.width() / 2f,
            circlePaint
        )


        circlePaint.style = Paint.Style.FILL
        canvas.drawCircle(
            rightBounds.centerX(),
            rightBounds.centerY(),
            rightBounds.width() / 2f,
            circlePaint
        )

        // draw text
        textPaint.color = notActivatedTextColor
        canvas.drawText(
            "1",
            leftBounds.centerX(),
            leftBounds.centerY() + textBaselineOffset,
            textPaint
        )

        textPaint.color = activatedTextColor
        canvas.drawText(
            "2",
            rightBounds.centerX(),
            rightBounds.centerY() + textBaselineOffset,
            textPaint
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // In the layout editor no coroutine starts, so the preview shows the dashes at phase 0.
        if (isInEditMode) {
            return
        }

        // Restarting from phase 0 and cancelling any earlier loop keeps one loop per attachment.
        dashPhase = 0f
        animationJob?.cancel()
        animationJob = launch {
            while (true) {
                // Wraps after one dash-plus-gap period: with a dashLength of 12 px, the phase
                // reaches -24 after 24 ticks and resets, and phase 0 draws the same pattern.
                if (dashPhase <= -dashLength * 2) {
                    dashPhase = 0f
                }
                dashEffect = DashPathEffect(floatArrayOf(dashLength, dashLength), dashPhase)
                // The phase moves 1 px per tick, and the 32 ms delay gives roughly 31 updates per
                // second.
                dashPhase -= 1f
                delay(32)
                invalidate()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (isInEditMode) {
            return
        }

        animationJob?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The connector is drawn first so the circles paint over its ends; pathEffect is cleared
        // afterwards so the circles are not dashed.
        circlePaint.style = Paint.Style.STROKE
        circlePaint.pathEffect = dashEffect
        canvas.drawPath(connectorPath, circlePaint)
        circlePaint.pathEffect = null

        if (step2FA == Step2FA.FIRST) {
            drawFirstStep(canvas)
        } else {
            drawSecondStep(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The circle diameter is the padded height minus one stroke width, so the stroke stays
        // inside the view: with h 48, no padding and a 4 px stroke, the radius is 22 and the left
        // bounds span x 2..46 and y 2..46.
        val actualViewHeight = h - paddingTop - paddingBottom - strokeWidth
        val radius = actualViewHeight / 2f


        leftBounds.set(
            paddingStart + strokeWidth / 2f,
            h / 2f - radius,
            paddingStart + radius * 2f + strokeWidth / 2f,
            h / 2f + radius
        )

        // The right circle is anchored to the end padding with the same half-stroke inset, so the
        // two circles sit at opposite ends whatever the width.
        rightBounds.set(
            w - paddingEnd - radius * 2f - strokeWidth / 2f,
            h / 2f - radius,
            w - paddingEnd - strokeWidth / 2f,
            h / 2f + radius
        )

        // The connector runs between the facing edges of the two circles, at their shared center
        // height.
        connectorPath.reset()
        connectorPath.moveTo(leftBounds.right, leftBounds.centerY())
        connectorPath.lineTo(rightBounds.left, rightBounds.centerY())
    }
}
