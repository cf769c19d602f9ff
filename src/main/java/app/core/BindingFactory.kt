package app.core

import android.view.View

/** Binds the interpreter's screen (FragmentInterpreter.binding). */
class BindingFactory : (View) -> FragmentInterpreterBinding {
    override fun invoke(view: View) = FragmentInterpreterBinding.bind(view)
}
