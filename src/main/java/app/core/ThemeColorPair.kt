package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** A view's colour in the light and in the dark theme (ThemeApplier2). */
class ThemeColorPair(val lightColor: Int, val darkColor: Int)

/** Tints an image with a theme's colour. */
object ImageViewColorizer {
    @JvmStatic
    fun applyColor(view: ImageView, color: Int) = view.setColorFilter(color)
}

/** Gives a text (a button's, a radio button's) a theme's colour. */
object TextViewColorizer {
    @JvmStatic
    fun applyColor(view: TextView, color: Int) = view.setTextColor(color)
}

/** Gives any other view a theme's colour as its background. */
object ViewColorizer {
    @JvmStatic
    fun applyColor(view: View, color: Int) = view.setBackgroundColor(color)
}
