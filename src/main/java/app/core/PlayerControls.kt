package app.core

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** A player's controls over its layout (VisibilityRestorer hides and restores their buttons). */
class PlayerControls(private val b: PlayerControlsBinding) {
    companion object {
        @JvmStatic
        fun getBinding(controls: PlayerControls) = controls.b
    }
}

/** The player controls' fullscreen, subtitles and disable-incoming buttons in their layout. */
class PlayerControlsBinding(
    private val root: ConstraintLayout,
    @JvmField val fullscreenButton: View,
    @JvmField val subtitlesButton: View,
    @JvmField val disableInButton: View,
) : ViewBinding {
    override fun getRoot() = root
}
