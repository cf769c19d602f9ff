/*
 * Shows a dialog where the user enters a name. Save sends the text as a fragment result under
 * "enterNameSave" and Cancel sends "enterNameCancel", and each then dismisses the dialog. A name
 * passed to setPendingName before the view exists fills the field. The last keyboard offset is
 * kept in scrollOffset and saved in the instance state. After recreation or resume that offset is
 * applied again without animation, so the window stays shifted for the keyboard. shiftForKeyboard
 * moves the window by animating its layout y with one shared animator.
 */
package app.core

import android.animation.ValueAnimator
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.lorvotix.interprefy.authorization.R
import com.lorvotix.interprefy.authorization.databinding.DialogEnterNameBinding
import com.lorvotix.interprefy.core.utils.FragmentViewBindingProperty
import kotlin.math.roundToInt

public class EnterNameDialogFragment :
    BaseDialogFragment(R.layout.dialog_enter_name) {

    public val binding: DialogEnterNameBinding by FragmentViewBindingProperty(DialogEnterNameBinder())

    /**
     * Only read in onViewCreated, so it must be set before the view is created to fill the field;
     * null or blank leaves Save disabled.
     */
    private var pendingName: String? = null
    /**
     * The last keyboard offset applied; a nonzero value means a window shift must be replayed, and
     * it is cleared once replayed or once the dialog fits again.
     */
    private var scrollOffset: Int = 0

    /**
     * Created with no values, so shiftForKeyboard must call setIntValues before every start; one
     * instance is reused so a new shift can cancel the old one.
     */
    private val windowAnimator: ValueAnimator = ValueAnimator.ofInt().apply {
        duration = 200L
        interpolator = SmoothInterpolator()
    }

    override fun onDestroyView() {
        // Cancelled before the view goes so no update listener keeps writing attributes to the
        // dialog window.
        windowAnimator.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(this, AnalyticsScreen.SCREEN_ENTER_NAME)
        // Applies an offset given through setScrollOffset while paused, then clears it so the next
        // resume does not shift again.
        if (scrollOffset != 0) {
            shiftForKeyboard(keyboardOffset = scrollOffset, animated = false)
            scrollOffset = 0
        }
        KeyboardUtils.showKeyboardWhenWindowFocused(binding.etName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back under the same key in onViewCreated.
        outState.putInt("offset", scrollOffset)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Width comes from a dimension; height follows the content.
        val width = resources.getDimensionPixelSize(R.dimen.default_dialog_width)
        setDialogSize(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_enter_name_dialog)
        ViewStateUtils.applyTitleStyle(binding.tvTitle)
        binding.btnSave.setOnClickListener { onSaveClick(this, it) }

        binding.etName.addTextChangedListener(NameTextWatcher(this))

        binding.etName.setOnEditorActionListener(
            EditorActionHandler(binding.etName, this)
        )

        binding.btnCancel.setOnClickListener { onCancelClick(this, it) }

        if (!pendingName.isNullOrBlank()) {
            binding.etName.setText(pendingName)
            // Puts the cursor after the prefilled text.
            binding.etName.setSelection(pendingName!!.length)
        } else {
            binding.btnSave.isEnabled = false
        }

        // getInt yields 0 when the key is absent; with no saved state, the value from
        // setScrollOffset is kept.
        scrollOffset = savedInstanceState?.getInt("offset") ?: scrollOffset
        if (scrollOffset != 0) {
            shiftForKeyboard(keyboardOffset = scrollOffset, animated = false)
            scrollOffset = 0
        }
    }

    public fun setPendingName(value: String?) {
        pendingName = value
    }

    public fun setScrollOffset(value: Int) {
        scrollOffset = value
    }

    public fun onKeyboardOffsetChanged(offset: Int) {
        shiftForKeyboard(offset)
    }

    // Moves the dialog window up when the keyboard would cover it, and back down once there is room again.
    public fun shiftForKeyboard(
        keyboardOffset: Int,
        animated: Boolean = true
    ) {
        // Stops a running shift first so two animations never write y at once.
        windowAnimator.cancel()
        // Without a window or view nothing changes, scrollOffset included.
        val window = dialog?.window ?: return
        val root = view ?: return
        scrollOffset = keyboardOffset
        val attributes = window.attributes
        val location = IntArray(2)
        root.getLocationOnScreen(location)
        // Bottom edge of the dialog on screen (top y plus measured height), passed to limitHeight
        // together with 200dp in pixels.
        val heightIncludingMargins = limitHeight(
            location[1] + root.measuredHeight,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 200F, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        // Example: a 2000 px screen with an 800 px keyboard leaves 1200 px visible.
        val heightOfVisibleScreen = Resources.getSystem().displayMetrics.heightPixels - keyboardOffset

        when {
            heightIncludingMargins > heightOfVisibleScreen -> {
                val currentY = attributes.y
                // Shifts only from the rest position; if the window is already offset it is left
                // as is.
                if (currentY != 0) return
                // Example: a bottom at 1400 with 1200 visible gives targetY = -200.
                val targetY = heightOfVisibleScreen - heightIncludingMargins
                if (animated) {
                    windowAnimator.setIntValues(currentY, targetY)
                    windowAnimator.removeAllUpdateListeners()

                    windowAnimator.addUpdateListener { animator ->
                        applyAnimatedWindowOffset(
                            animator = animator,
                            window = window,
                            attributes = attributes
                        )
                    }
                } else {
                    attributes.y = targetY
                    window.attributes = attributes
                }
            }

            heightIncludingMargins < heightOfVisibleScreen -> {
                if (animated) {
                    val currentY = attributes.y
                    // Already at rest, so there is nothing to animate back.
                    if (currentY == 0) return
                    windowAnimator.setIntValues(currentY, 0)
                    windowAnimator.removeAllUpdateListeners()

                    windowAnimator.addUpdateListener { animator ->
                        resetAnimatedWindowOffset(
                            animator = animator,
                            window = window,
                            attributes = attributes
                        )
                    }
                } else {
                    attributes.y = 0
                    window.attributes = attributes
                }
                // The dialog fits again, so there is no offset left to replay.
                scrollOffset = 0
            }
        }

        // Early returns skip this, so no animation starts in those cases.
        if (animated) windowAnimator.start()
    }

    public companion object {
        public fun onSaveClick(self: EnterNameDialogFragment, view: View) {
            // Sends the field text as it is, then dismisses.
            val text = self.binding.etName.text!!.toString()
            sendNameSaved(self, text)
            self.dismiss()
        }

        /**
         * Throws IllegalStateException when "name" is missing, so it suits only "enterNameSave"
         * results.
         */
        public fun readName(bundle: Bundle): String =
            bundle.getString("name") ?: error("There's no name in bundle")

        public fun applyAnimatedWindowOffset(
            animator: ValueAnimator,
            window: Window,
            attributes: WindowManager.LayoutParams
        ) {
            // Runs on each animation frame; the attributes must be assigned back to the window to
            // take effect.
            val animatedValue = animator.animatedValue as Int
            attributes.y = animatedValue
            window.attributes = attributes
        }

        public fun resetAnimatedWindowOffset(
            animator: ValueAnimator,
            window: Window,
            attributes: WindowManager.LayoutParams
        ) {
            attributes.y = animator.animatedValue as Int
            window.attributes = attributes
        }

        public fun sendNameSaved(self: EnterNameDialogFragment, name: String) {
            // The bundle key "name" is the one that readName expects.
            self.setFragmentResult("enterNameSave", bundleOf("name" to name))
        }

        public fun onCancelClick(self: EnterNameDialogFragment, v: View) {
            // Sends an empty bundle, so readName must not be called on this result.
            self.setFragmentResult("enterNameCancel", Bundle.EMPTY)
            self.dismiss()
        }
    }
}
