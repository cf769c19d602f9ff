/*
 * Sets or clears the keep-screen-on window flag of a fragment's activity.
 */
package app.core

import android.view.WindowManager
import androidx.fragment.app.Fragment

/** Keeps the screen on while a session runs. */
object KeepScreenOnHelper {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    @JvmStatic
    fun enable(fragment: Fragment) = fragment.requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    @JvmStatic
    fun disable(fragment: Fragment) = fragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
