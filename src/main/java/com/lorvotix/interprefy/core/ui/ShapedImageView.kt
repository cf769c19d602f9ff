/*
 * Shows image content clipped to a circle or a rounded rectangle, chosen by the siv_shape
 * attribute, with an optional stroked border. At run time the clipping comes from ShapeOutline,
 * installed as the outline provider with clipToOutline enabled. onSizeChanged and setCornerRadius
 * keep that outline in step with the view, and onDraw paints the border over the image. In the
 * layout editor, draw clips with a Path instead and draws the border itself.
 */
package com.lorvotix.interprefy.core.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.lorvotix.interprefy.core.R
import kotlin.math.min

/**
 * An Image View that can display a number of shapes.
 * Selected using the app:siv_shape attribute.
 *
 */
open class ShapedImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {
    /**
     * Either SHAPE_CIRCLE or SHAPE_ROUNDED from the attribute, defaulting to circle; other values
     * get no outline and no border.
     */
    val shape: Int
    /**
     * Created only when siv_borderWidth is set; while it is null, every border-drawing branch is
     * skipped.
     */
    private var borderPaint: Paint? = null
    private var cornerRadius: Int
    /**
     * Holds half the configured border stroke, used as the inset for the border shapes.
     */
    private val borderWidth: Int

    /**
     * In edit mode, clips the content to the shape and draws the border on top
     */
    override fun draw(canvas: Canvas) {
        if (isInEditMode) {
            // Despite its name, this path holds whichever shape is selected; the canvas is clipped
            // to it before the image draws.
            val circlePath = Path()
            circlePath.fillType = Path.FillType.EVEN_ODD
            if (shape == SHAPE_CIRCLE) {
                circlePath.addCircle(
                    (measuredWidth / 2).toFloat(),
                    (measuredHeight / 2).toFloat(),
                    (measuredWidth / 2).toFloat(),
                    Path.Direction.CCW
                )
            } else if (shape == SHAPE_ROUNDED) {
                circlePath.addRoundRect(
                    0f,
                    0f,
                    measuredWidth.toFloat(),
                    measuredHeight.toFloat(),
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat(),
                    Path.Direction.CCW
                )
            }
            canvas.clipPath(circlePath)
        }

        super.draw(canvas)

        if (isInEditMode && borderPaint != null) {
            val halfStrokeWidth = borderWidth
            if (shape == SHAPE_CIRCLE) {
                canvas.drawOval(
                    halfStrokeWidth.toFloat(), halfStrokeWidth.toFloat(),
                    (measuredWidth - halfStrokeWidth).toFloat(), (measuredHeight - halfStrokeWidth).toFloat(),
                    borderPaint!!
                )
            } else if (shape == SHAPE_ROUNDED) {
                canvas.drawRoundRect(
                    halfStrokeWidth.toFloat(), halfStrokeWidth.toFloat(),
                    (measuredWidth - halfStrokeWidth).toFloat(),
                    (measuredHeight - halfStrokeWidth).toFloat(),
                    cornerRadius.toFloat(), cornerRadius.toFloat(), borderPaint!!
                )
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (borderPaint != null) {
            // Insetting by half the stroke keeps the whole stroke inside the view: a 6 px border
            // is drawn on an oval inset 3 px, so it covers 0..6 px from each edge.
            val halfStrokeWidth = borderWidth
            if (shape == SHAPE_CIRCLE) {
                canvas.drawOval(
                    halfStrokeWidth.toFloat(), halfStrokeWidth.toFloat(),
                    (measuredWidth - halfStrokeWidth).toFloat(), (measuredHeight - halfStrokeWidth).toFloat(),
                    borderPaint!!
                )
            } else if (shape == SHAPE_ROUNDED) {
                canvas.drawRoundRect(
                    halfStrokeWidth.toFloat(), halfStrokeWidth.toFloat(),
                    (measuredWidth - halfStrokeWidth).toFloat(),
                    (measuredHeight - halfStrokeWidth).toFloat(),
                    cornerRadius.toFloat(), cornerRadius.toFloat(), borderPaint!!
                )
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a ShapeOutline is resized, and an outline provider set from outside is left alone;
        // invalidateOutline makes the view call getOutline again with the new size.
        if (outlineProvider is ShapeOutline) {
            (outlineProvider as ShapeOutline).setSize(w, h)
            invalidateOutline()
        }
    }

    /**
     * Outline provider holding its own copies of the shape and the radius; the view pushes size
     * and radius changes into it.
     */
    class ShapeOutline(private var shape: Int, private var cornerRadius: Int) :
        ViewOutlineProvider() {
        private var width = 0
        private var height = 0
        fun setCornerRadius(cornerRadius: Int) {
            this.cornerRadius = cornerRadius
        }

        fun setSize(width: Int, height: Int) {
            // A circle on a non-square view uses the shorter side for both dimensions: 100 x 60
            // gives a 60 x 60 oval anchored at the top-left corner.
            if (shape == SHAPE_CIRCLE && width != height) {
                this.width = min(width, height)
                this.height = this.width
            } else {
                this.width = width
                this.height = height
            }
        }

        /**
         * Any other shape value leaves the outline unset.
         */
        override fun getOutline(view: View, outline: Outline) {
            if (shape == SHAPE_CIRCLE) {
                outline.setOval(0, 0, width, height)
            } else if (shape == SHAPE_ROUNDED) {
                outline.setRoundRect(0, 0, width, height, cornerRadius.toFloat())
            }
        }
    }

    companion object {
        protected const val SHAPE_CIRCLE = 1
        protected const val SHAPE_ROUNDED = 2
        protected const val BORDER_WIDTH = 6
    }

    init {
        // Both stay 0 when attrs is null or the attributes are absent, which means no border and
        // square corners.
        var tempBorderWidth = 0
        var tempBorderRadius = 0

        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(
                attrs, R.styleable.ShapedImageView, 0, 0
            )
            // The border paint and its color are set up only when the width attribute is present.
            if (a.hasValue(R.styleable.ShapedImageView_siv_borderWidth)) {
                tempBorderWidth =
                    a.getDimensionPixelSize(R.styleable.ShapedImageView_siv_borderWidth, BORDER_WIDTH)

                borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                borderPaint!!.style = Paint.Style.STROKE
                borderPaint!!.strokeWidth = tempBorderWidth.toFloat()

                borderPaint!!.color = a.getColor(R.styleable.ShapedImageView_siv_borderColor, -0x1)
            }
            shape = a.getInt(R.styleable.ShapedImageView_siv_shape, SHAPE_CIRCLE)

            tempBorderRadius = a.getDimensionPixelSize(R.styleable.ShapedImageView_siv_cornersRadii, 0)

            a.recycle()
        } else {
            shape = SHAPE_CIRCLE
        }
        // Stored halved, to serve as the inset in the border drawing.
        this.borderWidth = tempBorderWidth / 2
        cornerRadius = tempBorderRadius
        // Clipping to this outline is what shapes the image outside edit mode.
        outlineProvider = ShapeOutline(shape, cornerRadius)
        clipToOutline = true
    }

    fun setCornerRadius(tempCornerRadius: Int) {
        // Equal values return early; otherwise the new radius goes to the ShapeOutline and the
        // outline is rebuilt, while the border drawing reads the field directly.
        if (cornerRadius == tempCornerRadius) return
        cornerRadius = tempCornerRadius
        if (outlineProvider is ShapeOutline) {
            (outlineProvider as ShapeOutline).setCornerRadius(tempCornerRadius)
            invalidateOutline()
        }
    }
}
