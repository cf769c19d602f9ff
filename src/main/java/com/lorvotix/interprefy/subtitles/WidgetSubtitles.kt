/*
 * Shows subtitle text that fades out toward its bottom edge by painting a vertical gradient over
 * the text. A styled attribute, read once at construction, decides whether the gradient is used at
 * all. Size changes and background tint changes rebuild the gradient paint from the current
 * background colour, and onDraw paints it after the text so it covers it.
 */
package com.lorvotix.interprefy.subtitles

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color.argb
import android.graphics.Color.blue
import android.graphics.Color.green
import android.graphics.Color.red
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader.TileMode.CLAMP
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.N
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.core.R
import com.google.android.material.textview.MaterialTextView

@SuppressLint("ClickableViewAccessibility")
class WidgetSubtitles @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr) {
  
  /**
   * Fixed at construction; it defaults to true when the attribute is absent.
   */
  private val drawGradient: Boolean
  private var gradientPaint: Paint? = null
  
  init {
    val styles = context.theme.obtainStyledAttributes(
      attrs, R.styleable.WidgetSubtitles, defStyleAttr, 0
    )
    this.drawGradient = styles
      .getBoolean(R.styleable.WidgetSubtitles_ws_drawGradient, true)
    styles.recycle()
    setOnTouchListener(::ignoreTouch)
  }
  
  /**
   * The tint takes precedence over the drawable, and GradientDrawable exposes its colour only from
   * API 24, so older devices and other drawables give null.
   */
  fun getBackgroundColor(): Int? {
    return when {
      backgroundTintList != null -> backgroundTintList!!.defaultColor
      background is ColorDrawable -> (background as ColorDrawable).color
      background is GradientDrawable && SDK_INT >= N -> (background as GradientDrawable).color?.defaultColor
      else -> null
    }
  }
  
  // Fades from transparent to the background colour over the lower quarter of the view
  fun updateGradient(height: Int) {
    // With no known colour, the previous paint is kept, even if it is still null.
    val backgroundColor = getBackgroundColor() ?: return
    
    gradientPaint =
      Paint().apply {
        // With height 400 and paddingBottom 20, the ramp runs from y 280 to y 380, and CLAMP keeps
        // it fully transparent above that and solid below.
        shader = LinearGradient(
          0f,
          (height * 3 / 4f - paddingBottom),
          0f,
          (height - paddingBottom).toFloat(),
          argb(
            0,
            red(backgroundColor),
            green(backgroundColor),
            blue(backgroundColor)
          ),
          backgroundColor,
          CLAMP
        )
      }
  }
  
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    
    // This stays null until a size change has produced a paint.
    val paint = gradientPaint ?: return
    
    if (drawGradient) {
      canvas.drawRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), paint)
    }
  }
  
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    
    if (drawGradient) {
      updateGradient(h)
    }
  }
  
  override fun setBackgroundTintList(tint: ColorStateList?) {
    super.setBackgroundTintList(tint)
    
    // The height is zero before the first measure, and onSizeChanged builds the paint at that
    // point.
    if (drawGradient && measuredHeight > 0) {
      updateGradient(measuredHeight)
    }
  }
  
  companion object {
    private fun ignoreTouch(
      @Suppress("UNUSED_PARAMETER") view: View,
      @Suppress("UNUSED_PARAMETER") motionEvent: MotionEvent
    ): Boolean {
      // Returning false leaves the event unconsumed, so the view's normal touch handling still
      // runs.
      return false
    }
  }
}
