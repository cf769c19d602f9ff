package app.core

import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.lorvotix.interprefy.R

/**
 * The layouts the interpreter's screen animates between (FragmentInterpreter.transitionHelper):
 * windowed is fragment_interpreter, fullscreen its portrait or landscape set by orientation, and
 * the hidden-controls set is fullscreen with the panels and controls gone. The other changes
 * (streams, video, disconnect) keep the constraints and only animate what the screen changes.
 */
class InterpreterUiHelper(
    private val binding: FragmentInterpreterBinding,
    private val controls: InterpreterControlsBinding,
) {
    private val context get() = binding.root.context

    private fun cloned(layout: Int) = ConstraintSet().apply { clone(context, layout) }

    val windowedLayout: ConstraintSet
        get() = cloned(R.layout.fragment_interpreter)

    val fullscreenLayout: ConstraintSet
        get() = cloned(
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                R.layout.fragment_interpreter_fullscreen_landscape
            } else {
                R.layout.fragment_interpreter_fullscreen_portrait
            }
        )

    val controlsShownLayout: ConstraintSet
        get() = fullscreenLayout

    val controlsHiddenLayout: ConstraintSet
        get() = fullscreenLayout.apply {
            listOf<View>(
                binding.bgTopPanel, binding.bgBottomPanel, binding.includeToolbar.root, binding.btnFullscreen,
                binding.btnSubtitles, binding.btnEnableIncomingVideo, binding.btnDisableIncomingVideo,
                controls.controlsPanel, controls.btnConnect, controls.btnIncomingLanguage, controls.btnOutgoingLanguage,
                controls.btnToggleMic, controls.inputLevelView, controls.outputLevelView,
                controls.icInputLevelView, controls.icOutputLevelView,
            ).forEach { setVisibility(it.id, View.GONE) }
        }

    val streamAddedLayout: ConstraintSet? get() = null
    val videoLayout: ConstraintSet? get() = null
    val disconnectedLayout: ConstraintSet? get() = null
    val noStreamsLayout: ConstraintSet? get() = null
}
