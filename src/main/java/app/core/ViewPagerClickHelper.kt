/*
 * Runs a callback when a ViewPager2's pages are tapped: a gesture detector watches the touches of
 * the pager's first child, or of the pager itself when it has no child.
 */
package app.core

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2

object ViewPagerClickHelper {
    /** A tap (not a swipe) on the pager's pages runs [onClick]. */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setOnItemClick(pager: ViewPager2, onClick: () -> Unit) {
        val detector = GestureDetector(pager.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                onClick()
                return true
            }
        })
        (pager.getChildAt(0) ?: pager).setOnTouchListener { _: View, event: MotionEvent ->
            detector.onTouchEvent(event)
            // Returning false leaves each touch to the pager, so swipes still scroll.
            false
        }
    }
}
