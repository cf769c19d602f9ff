package app.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.Choreographer
import android.view.View
import kotlin.math.PI
import kotlin.math.sin

/**
 * Smooths the level meter's input: a rise is taken at once, a fall eases down (exponential
 * moving average), so the bar doesn't flicker between two audio samples.
 */
class LevelSmoother {
    private var value = 0f

    fun smooth(input: Float): Float {
        val level = input.coerceIn(0f, 1f)
        value = if (level >= value) level else value + (level - value) * 0.3f
        return value
    }
}

/**
 * Draws the two stroked sine waves of WaveVisualization. As a frame callback it moves their phase
 * each frame while animating and asks the view to redraw; flat mode draws two straight lines.
 */
class WaveRenderer(private val view: View) : Choreographer.FrameCallback {
    val primaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var isAnimating = false
    var isFlat = false
        set(value) {
            field = value
            view.invalidate()
        }
    private var width = 0
    private var height = 0
    private var phase = 0f
    private val path = Path()

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    override fun doFrame(frameTimeNanos: Long) {
        if (!isAnimating) return
        // One full period every 2 s.
        phase = ((frameTimeNanos / 1_000_000L) % 2000L) / 2000f * (2 * PI).toFloat()
        view.invalidate()
        Choreographer.getInstance().postFrameCallback(this)
    }

    fun draw(canvas: Canvas) {
        if (width == 0 || height == 0) return
        drawWave(canvas, primaryPaint, height / 3f, phase)
        drawWave(canvas, secondaryPaint, height / 5f, -phase * 0.7f)
    }

    private fun drawWave(canvas: Canvas, paint: Paint, amplitude: Float, shift: Float) {
        val middle = height / 2f
        path.reset()
        path.moveTo(0f, middle)
        if (isFlat) {
            path.lineTo(width.toFloat(), middle)
        } else {
            for (x in 0..width step 4) {
                val angle = x.toFloat() / width * 2 * PI.toFloat() * 2 + shift
                path.lineTo(x.toFloat(), middle + amplitude * sin(angle))
            }
        }
        canvas.drawPath(path, paint)
    }
}
