package app.core

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.animation.Interpolator
import android.widget.TextView
import com.lorvotix.interprefy.authorization.databinding.DialogEnterNameBinding

/** Binds the name dialog's views (the binder the dialog's binding property takes). */
class DialogEnterNameBinder : (View) -> DialogEnterNameBinding {
    override fun invoke(view: View) = DialogEnterNameBinding.bind(view)
}

/** Eases in and out (smoothstep), for the dialog's move with the keyboard. */
class SmoothInterpolator : Interpolator {
    override fun getInterpolation(input: Float) = input * input * (3 - 2 * input)
}

/** Enables Save only while the name is not blank. */
class NameTextWatcher(private val dialog: EnterNameDialogFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        dialog.binding.btnSave.isEnabled = !s.isNullOrBlank()
    }
}

object ViewStateUtils {
    fun applyTitleStyle(title: TextView) = title.setTypeface(title.typeface, Typeface.BOLD)

    @JvmStatic
    fun setActive(view: View, active: Boolean) {
        view.isActivated = active
    }

    @JvmStatic
    fun setEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }

    /** Has the accessibility service (TalkBack) read the text out, when one is on. */
    @JvmStatic
    fun announce(context: Context, text: String) {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (!manager.isEnabled) return
        manager.sendAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply {
            this.text.add(text)
        })
    }
}

/** The height a dialog needs on screen: its bottom edge plus the margin kept below it. */
fun limitHeight(bottom: Int, margin: Int) = bottom + margin
