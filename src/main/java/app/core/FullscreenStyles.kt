/*
 * Switches a session-screen control between its fullscreen and windowed looks by checking the
 * view's runtime type and calling that kind's own setter; a view of any other kind is left
 * unchanged.
 */
package app.core

import android.view.View
import com.lorvotix.interprefy.main.ui.CustomCircleIndicator
import com.lorvotix.interprefy.main.ui.TwoStateImageView
import com.lorvotix.interprefy.main.ui.buttons.ButtonLanguagePicker
import com.lorvotix.interprefy.main.ui.buttons.ButtonMic

/** The fullscreen and windowed looks of the session screens' controls, each in its own kind's terms. */
object FullscreenStyles {
    /**
     * Branches are checked in order, so a view that matches several kinds gets only the first
     * matching setter.
     */
    @JvmStatic
    fun applyFullscreenStyle(view: View) = when (view) {
        is BaseControlButton -> view.setFullscreenState()
        is ButtonLanguagePicker -> view.setFullscreenState()
        is ButtonMic -> view.setFullscreenMode()
        is CustomCircleIndicator -> view.setFullscreenState()
        is TwoStateImageView -> view.setFullscreenState()
        else -> Unit
    }

    /**
     * ButtonMic names its setter setDefaultMode, not setDefaultState.
     */
    @JvmStatic
    fun applyNormalStyle(view: View) = when (view) {
        is BaseControlButton -> view.setDefaultState()
        is ButtonLanguagePicker -> view.setDefaultState()
        is ButtonMic -> view.setDefaultMode()
        is CustomCircleIndicator -> view.setDefaultState()
        is TwoStateImageView -> view.setDefaultState()
        else -> Unit
    }
}
