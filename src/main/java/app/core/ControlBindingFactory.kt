package app.core

import android.view.View

/** Binds the interpreter's controls in its screen (FragmentInterpreter.controlBinding). */
class ControlBindingFactory : (View) -> InterpreterControlsBinding {
    override fun invoke(view: View) = InterpreterControlsBinding.bind(view)
}
