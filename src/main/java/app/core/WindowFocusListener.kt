package app.core

import android.view.View
import android.view.ViewTreeObserver

/** Shows the keyboard for the view once its window gets focus, then stops listening. */
class WindowFocusListener(private val view: View) : ViewTreeObserver.OnWindowFocusChangeListener {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) return
        view.viewTreeObserver.removeOnWindowFocusChangeListener(this)
        KeyboardUtils.showKeyboardWhenFocused(view)
    }
}
