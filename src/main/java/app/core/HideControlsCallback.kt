package app.core

import com.lorvotix.interprefy.main.roles.interpreter.FragmentInterpreter

/** The end of the interpreter's 5-second controls timer (DelayerBase): hides the controls. */
class HideControlsCallback(private val fragment: FragmentInterpreter) : () -> Unit {
    override fun invoke() = fragment.hideControls()
}
