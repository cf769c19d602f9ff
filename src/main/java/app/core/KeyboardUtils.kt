package app.core

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import kotlin.math.roundToInt

object KeyboardUtils {
    fun showKeyboard(v: View) {
        showKeyboardWhenWindowFocused(v)
    }

    /**
     * A null view is ignored. If the window lacks focus, showing is deferred to a listener that
     * waits for window focus.
     */
    fun showKeyboardWhenWindowFocused(v: View?) {
        if (v == null) return
        v.requestFocus()
        if (v.hasWindowFocus()) {
            // We already have window focus, we could manually request to show the keyboard
            showKeyboardWhenFocused(v)
        } else {
            // We don't have window focus yet, let's wait for it before manually requesting
            // to show the keyboard.
            v.viewTreeObserver.addOnWindowFocusChangeListener(WindowFocusListener(v))
        }
    }

    /**
     * Does nothing unless the view already has focus. The show request is posted so it runs on a
     * later pass of the view's message queue.
     */
    fun showKeyboardWhenFocused(v: View) {
        if (v.isFocused) {
            v.post { showTheKeyboardNow(v) }
        }
    }

    fun showTheKeyboardNow(v: View) {
        // We are already focused, simply make sure is active.
        val inputManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
    }


    /**
     * Focus is cleared first. API 30 and later hide the IME through the insets controller. Older
     * versions go through InputMethodManager, and only while it is active.
     */
    fun hideKeyboard(view: View?, clearSelection: Boolean = false) {
        if (view == null) return
        view.clearFocus()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val wic = view.windowInsetsController
            wic?.hide(WindowInsets.Type.ime())
        } else {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (imm != null && imm.isActive) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        // Collapsing the selection to position 0 applies only to EditText.
        if (clearSelection && view is EditText) {
            view.setSelection(0, 0)
        }
    }

    /**
     * This method hides the keyboard on the fragment.
     * @param  fragment the Fragment where the focus is.
     */
    fun hideKeyboardInFragment(fragment: Fragment) {
        // Does nothing when the fragment has no view.
        fragment.view?.rootView?.let { hideKeyboard(it) }
    }

    /**
     * Returns true if we assume the keyboard is current open, false otherwise.
     * @param contentView the view whose visible window frame is compared with its height.
     */
    fun isKeyboardOpen(contentView: View): Boolean {
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)

        val contentHeight = contentView.height
        // Example: a 2000 px view with a 1200 px visible frame gives 800 px hidden.
        val nonVisibleHeight = contentHeight - r.height()

        // we assume that the keyboard is open if outsets more the 100 dp
        val nonVisibleHeightThreshold = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100f,
            Resources.getSystem().displayMetrics
        ).roundToInt()
        return nonVisibleHeight > nonVisibleHeightThreshold
    }

    fun isFragmentKeyboardOpen(fragment: Fragment): Boolean {
        val contentView: View = fragment.view ?: return false
        val windowInsets = ViewCompat.getRootWindowInsets(contentView)
        // Root insets give IME visibility directly. The height heuristic is used only when insets
        // are null.
        return windowInsets?.isVisible(WindowInsetsCompat.Type.ime()) ?: isKeyboardOpen(contentView)
    }
}
