/*
 * Drives a two-step passcode screen: first the user enters an email or a phone number to request a
 * passcode, then the user types the received code. The fragment observes three streams from VmMFA:
 * flow steps pick which step's UI to build, events drive progress dialogs, errors and navigation
 * into a room, and view states drive the resend countdown. Every step reuses the single
 * etEmailOrPhone field, changing its hint, input type and the `directions` validator that decides
 * whether the submit button is enabled. Window insets are watched so the submit button grows above
 * the keyboard and the form shifts up when the field would be covered.
 */
package com.lorvotix.interprefy.authorization.ui

import android.content.res.Resources
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.lorvotix.interprefy.authorization.R
import app.core.RequestPasscodeBinding as FragmentMfaBinding
import com.lorvotix.interprefy.authorization.interaction.vm.VmMFA
import com.lorvotix.interprefy.core.utils.FragmentViewBindingProperty
import com.lorvotix.interprefy.datastore.models.ModelRoom
import common.*
import app.core.*
import app.core.AppDispatchers as Validators
import app.core.MfaErrorEvent as ErrorEvent
import kotlin.math.roundToInt

class FragmentMfa : BaseFragment(R.layout.fragment_mfa) {

    /**
     * Passcode flow state lives here, not in the fragment, so each LiveData re-delivers its latest
     * value after the view is recreated.
     */
    private val vm: VmMFA by viewModels()
    private val args: MfaFragmentArgs by navArgs()
    private val binding: FragmentMfaBinding by FragmentViewBindingProperty(FragmentMfaBinding::bind)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Checked on every text change to enable the submit button; while null, the `== true` test
     * keeps the button disabled.
     */
    private var directions: Validator? = null

    /**
     * Enabled from creation, so system back restarts the flow through the view model instead of
     * leaving the screen; closeScreen turns it off to let back pass through.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            vm.resetFlow()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        // Each stream goes to its own renderer: flowState builds a step, events drive dialogs and
        // navigation, viewState drives the countdown.
        vm.flowState.observe(viewLifecycleOwner) { renderStep(it) }
        vm.events.observe(viewLifecycleOwner) { showRequestState(it) }
        vm.viewState.observe(viewLifecycleOwner) { renderPasscodeTimer(it) }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        setOnNameSubmitted(vm::submitDisplayName)
    }

    /**
     * Exhaustive over the step types; each request-step branch rebuilds the whole first-step UI,
     * so repeated emissions stay consistent.
     */
    private fun renderStep(step: DefaultBase) {
        when (step) {
            is EmailRequestState -> showEmail(step.email)
            is PhoneNumberInput -> showPhone(step.phoneText)
            is EmailOrPhoneRequestState -> showMfaChoice(step.emailOrPhone)
            VerifyCodeState -> showCodeEntry()
            ExitState -> closeScreen()
        }
    }

    /**
     * A running countdown hides the resend link and shows the remaining time; the finished state
     * reverses that.
     */
    private fun renderPasscodeTimer(state: MfaViewState) {
        when (state) {
            is CountdownValue -> showTimeRemaining(state.time)
            CountdownFinished -> showCodeRequestSent()
        }
    }

    // Shared setup of the first step, where a passcode is requested
    private fun showRequestStep() {
        beginTransition()
        with(binding) {
            submitButton.setOnClickListener {
                submitInput()
            }
            submitButton.contentDescription = getString(R.string.cd_mfa_request_passcode)
            widget2FA.step2FA = Step2FA.FIRST
            widget2FA.contentDescription = getString(R.string.cd_mfa_step_1)
            toolbarBackButton.contentDescription =
                getString(R.string.cd_mfa_toolbar_back_step_1)
            // Passcode-related views are left over from the second step when the flow is reset, so
            // they are hidden explicitly.
            hideAll(
                requestNewPasscodeButton,
                requestPasscodeHint,
                requestPasscodeTimeRemains,
                incorrectPasscodeMessage,
            )
        }
        // Sets the validator from the navigation argument; for the BOTH case it does nothing, and
        // the caller must set one itself.
        navigateToInitialStep()
        vm.stopStoreObserving()
        AnalyticsTracker.trackScreen(this, AnalyticsScreen.SCREEN_MFA_REQUEST_CODE)
    }

    private fun showEmail(email: String) {
        showRequestStep()
        hideView(binding.countryCodePicker)
        hideView(binding.methodSelectionGroup)
        configureEmailInput(email)
    }

    /**
     * Resubmits the raw field text with no country code prepended, unlike submitInput, then clears
     * any shown error.
     */
    private fun requestNewPasscode() {
        val text = binding.etEmailOrPhone.text.toString()
        vm.submitPhoneOrEmail(text)
        hideErrorText()
    }

    private fun showPhone(phone: String) {
        showRequestStep()
        showView(binding.countryCodePicker)
        hideView(binding.methodSelectionGroup)
        configurePhoneInput(phone)
    }

    private fun showEmailInput(email: String) {
        hideView(binding.countryCodePicker)
        navigateToEmailEntry()
        configureEmailInput(email)
    }

    /**
     * For the BOTH case, showRequestStep leaves the validator untouched, so the closing
     * showEmailInput call is what installs the email validator and preselects email entry.
     * Switching the radio button restarts that method with an empty field.
     */
    private fun showMfaChoice(email: String) {
        showRequestStep()
        with(binding) {
            showView(methodSelectionGroup)
            methodSelectionGroup.setOnCheckedChangeListener { _, id ->
                when (id) {
                    emailRadioButton.id -> showEmailInput("")
                    phoneRadioButton.id -> showPhoneInput("")
                }
            }
        }
        showEmailInput(email)
    }

    /**
     * Shows the country picker and fills the field, then switches the validator to phone.
     */
    private fun showPhoneInput(phone: String) {
        showView(binding.countryCodePicker)
        configurePhoneInput(phone)
        navigateToPhoneEntry()
    }

    /**
     * The code validator is set before configureCodeInput clears the field, so the text-change
     * listener re-checks the empty text against the code rules and disables the submit button.
     */
    private fun showCodeEntry() {
        beginTransition()
        with(binding) {
            toolbarBackButton.contentDescription =
                getString(R.string.cd_mfa_toolbar_back_step_2)
            submitButton.setOnClickListener {
                submitCode()
            }
            submitButton.contentDescription = getString(R.string.cd_mfa_verify_passcode)
            widget2FA.step2FA = Step2FA.SECOND
            widget2FA.contentDescription = getString(R.string.cd_mfa_step_2)
            hideView(countryCodePicker)
            hideView(methodSelectionGroup)
            // Relayout is posted so it runs after the hint, input type and gravity changes made in
            // this pass.
            etEmailOrPhone.post {
                etEmailOrPhone.requestLayout()
            }
        }
        navigateToCodeEntry()
        configureCodeInput()
        AnalyticsTracker.trackScreen(this, AnalyticsScreen.SCREEN_MFA_CHECK_CODE)
    }

    private fun submitCode() {
        val code = binding.etEmailOrPhone.text.toString()
        vm.onPassCodeSubmitted(code)
        hideErrorText()
    }

    /**
     * Progress is shown for the request, check and connecting phases; every result branch cancels
     * it before showing a message or opening a room.
     */
    private fun showRequestState(state: MfaEvent) {
        when (state) {
            DialogState -> showProgressDialog(R.string.text_request_code_progress)
            CodeRequestSuccessEvent -> {
                dismissProgress()
            }
            is MessageState -> {
                showValidationMessage(state.message)
            }
            CheckingState -> {
                showProgressDialog(R.string.text_check_code_progress)
            }
            is ErrorEvent -> {
                showErrorEvent(state.error)
            }
            is AudioOnlyRoomEvent -> {
                openMeetingRoom(state.room)
            }
            is RoomSelected -> {
                openSessionRoom(state.room)
            }
            is RoomConnected -> {
                openInterpreterRoom(state.room)
            }
            is SpeakerRoomEvent -> {
                openBroadcastRoom(state.room)
            }
            is SavedNameEvent -> {
                showNameDialog(state.name)
            }
            is ErrorMessageEvent -> {
                toast(state.message)
            }
            NoneState.INSTANCE -> {
                // Cancelling this dialog is routed to vm.cancelVerification, so dismissing it
                // aborts verification and does not only hide it.
                showProgressDialog(R.string.connecting, onCancel = vm::cancelVerification)
            }
            IdleState.INSTANCE -> {
                cancelProgress()
            }
        }
    }

    private fun navigateToInitialStep() {
        when (args.params.mfa) {
            MfaRequest.EMAIL -> navigateToEmailEntry()
            MfaRequest.PHONE -> navigateToPhoneEntry()
            else -> Unit
        }
    }

    private fun navigateToCodeEntry() {
        directions = Validators.code()
    }

    private fun navigateToEmailEntry() {
        directions = Validators.email()
    }

    private fun navigateToPhoneEntry() {
        directions = Validators.phone()
    }

    private fun configureEmailInput(email: String) {
        val input = binding.etEmailOrPhone
        input.setHint(R.string.text_hint_enter_email)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        input.setText(email)
        // Cursor goes to the end so a prefilled address can be extended directly.
        input.setSelection(input.text.length)
    }

    private fun configurePhoneInput(phone: String) {
        val input = binding.etEmailOrPhone
        input.setHint(R.string.text_hint_enter_phone)
        input.inputType = InputType.TYPE_CLASS_PHONE
        input.setText(phone)
        input.setSelection(input.text.length)
    }

    /**
     * Clearing the text also fires the text-change listener, so the submit state follows the code
     * validator currently installed.
     */
    private fun configureCodeInput() {
        val input = binding.etEmailOrPhone
        input.setText("")
        input.setHint(R.string.text_hint_enter_code)
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.gravity = Gravity.CENTER
    }

    /**
     * Insets are handled on the submit button: the bottom inset is the largest of IME, navigation
     * bar and system window bottom. For example, with IME 900 px, navigation bar 120 px and a
     * system window bottom no larger, the button grows to minimumHeight + 900 px with 900 px of
     * bottom padding.
     */
    private fun setupInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.submitButton) { v, windowInsets ->
            val statusBarsTop = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val imeBottom = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val bottomInsets = imeBottom
                .coerceAtLeast(windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
                .coerceAtLeast(windowInsets.systemWindowInsetBottom)
            // Inset the toolbar down by the status bar height
            binding.toolbar.updatePadding(top = statusBarsTop)
            // Only the latest inset update is applied; earlier pending layout passes are dropped
            // so rapid keyboard animation frames do not stack.
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.post {
                // Fades when the keyboard is up or the button is still enlarged (taller than twice
                // its minimum), so both growing and collapsing are animated; the toolbar is
                // excluded because its padding changes instantly.
                if (imeBottom > 0 || v.height > v.minimumHeight * 2) {
                    val fade = Fade()
                    fade.excludeTarget(binding.toolbar, true)
                    fade.duration = 150
                    TransitionManager.beginDelayedTransition(binding.root, fade)
                }
                // Push the button up by the bottom insets
                v.updateLayoutParams {
                    height = v.minimumHeight + bottomInsets
                }
                v.updatePadding(bottom = bottomInsets)
                // The second argument is bottomInsets minus the navigation bar plus the status
                // bar; with the numbers above and a 60 px status bar that gives 900 − 120 + 60 =
                // 840.
                adjustForKeyboard(
                    imeBottom,
                    bottomInsets -
                            windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom +
                            windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                )
                // Requests the keyboard when insets report an IME but isKeyboardOpen does not yet,
                // and only while the view still exists, because this runs after a post.
                if (imeBottom > 0 && !isKeyboardOpen && view != null) {
                    binding.etEmailOrPhone.showKeyboardWhenWindowFocused()
                }
            }
            windowInsets.replaceInsets(top = 0, bottom = 0)
        }
    }

    private fun setupListeners() {
        setupInsetsListener()

        with(binding) {
            // An open keyboard is closed first; otherwise back goes through the dispatcher, where
            // backCallback resets the flow.
            toolbarBackButton.setOnClickListener {
                if (isKeyboardOpen) {
                    hideKeyboard()
                } else {
                    requireActivity().onBackPressed()
                }
            }
            requestNewPasscodeButton.paintFlags =
                requestNewPasscodeButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            requestNewPasscodeButton.setOnClickListener {
                requestNewPasscode()
            }
            etEmailOrPhone.doAfterTextChanged { text ->
                submitButton.isEnabled = directions?.isValid(text.toString()) == true
            }
            val input = etEmailOrPhone
            // The listener's result is performClick's return value, so the action counts as
            // handled only when the button accepted the click.
            input.setOnEditorActionListener { _, _, _ ->
                input.clearFocus()
                submitButton.performClick()
            }
        }
    }

    private fun submitInput() {
        val value = getInputValue()
        vm.onPhoneOrEmailEntered(value)
        hideErrorText()
    }

    /**
     * In the BOTH case the checked radio button decides the method, and a missing selection throws
     * IllegalStateException. A phone value is selectedCountryCode followed by the typed digits
     * with nothing in between, such as "44" + "7700900123".
     */
    private fun getInputValue(): String {
        val mfa = if (args.params.mfa == MfaRequest.BOTH) {
            when (binding.methodSelectionGroup.checkedRadioButtonId) {
                binding.emailRadioButton.id -> MfaRequest.EMAIL
                binding.phoneRadioButton.id -> MfaRequest.PHONE
                else -> error("Can't find mfa")
            }
        } else {
            args.params.mfa
        }
        return when (mfa) {
            MfaRequest.EMAIL -> binding.etEmailOrPhone.text.toString()
            MfaRequest.PHONE ->
                binding.countryCodePicker.selectedCountryCode + binding.etEmailOrPhone.text
            else -> error("Can't find mfa")
        }
    }

    /**
     * The delayed transition is started on the toolbar's parent, so the visibility changes that
     * follow in the same frame are animated.
     */
    private fun beginTransition() {
        (binding.toolbar.parent as ViewGroup).beginDelayedTransition()
    }

    /**
     * Each room event closes the progress dialog before handing the room to MfaNavigation, so no
     * dialog outlives the screen.
     */
    private fun openMeetingRoom(room: ModelRoom) {
        cancelProgress()
        MfaNavigation.navigateToFirstStep(this, room)
    }

    private fun openSessionRoom(room: ModelRoom) {
        cancelProgress()
        MfaNavigation.navigateToSecondStep(this, room)
    }

    private fun openInterpreterRoom(room: ModelRoom) {
        cancelProgress()
        MfaNavigation.navigateToThirdStep(this, room)
    }

    private fun openBroadcastRoom(room: ModelRoom) {
        cancelProgress()
        MfaNavigation.navigateToFourthStep(this, room)
    }

    private fun showErrorEvent(error: String) {
        cancelProgress()
        showErrorText(error)
    }

    private fun showValidationMessage(message: String) {
        cancelProgress()
        showErrorText(message)
    }

    private fun showErrorText(message: String) {
        beginTransition()
        binding.incorrectPasscodeMessage.text = message
        showView(binding.incorrectPasscodeMessage)
    }

    private fun hideErrorText() {
        beginTransition()
        hideView(binding.incorrectPasscodeMessage)
    }

    private fun toast(message: String) {
        cancelProgress()
        snack(message)
    }

    private fun dismissProgress() {
        cancelProgress()
    }

    /**
     * The callback is disabled before the back press; otherwise the press would reach backCallback
     * again and only reset the flow.
     */
    private fun closeScreen() {
        backCallback.isEnabled = false
        requireActivity().onBackPressed()
    }

    private fun showCodeRequestSent() {
        showView(binding.requestNewPasscodeButton)
        hideAll(binding.requestPasscodeHint, binding.requestPasscodeTimeRemains)
        ViewStateUtils.showRequestCodeSent(requireContext())
    }

    private fun showTimeRemaining(time: String) {
        hideView(binding.requestNewPasscodeButton)
        showView(binding.requestPasscodeHint)
        binding.requestPasscodeTimeRemains.text =
            getString(R.string.template_request_passcode_time, time)
        showView(binding.requestPasscodeTimeRemains)
    }

    private fun updateTimeRemaining(time: String) {
        binding.requestPasscodeTimeRemains.text =
            getString(R.string.template_request_passcode_time, time)
    }

    /**
     * Pending inset work touches binding, which belongs to the view, so it is dropped before the
     * view is destroyed.
     */
    override fun onDestroyView() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    @Suppress("MagicNumber")
    private fun adjustForKeyboard(keyboardHeight: Int, navBarHeight: Int) {
        // Called from a posted runnable, which can run after the view is gone.
        if (view == null) return
        findPresenter()?.shiftForKeyboard(navBarHeight)
        // A zero keyboard height means the keyboard closed, so any upward shift is undone.
        if (keyboardHeight == 0) {
            // Push the content back down
            resetTranslations()
            return
        }
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        // navBarHeight here is the combined offset computed by the inset listener, not only the
        // navigation bar.
        val availableBottom = screenHeight - navBarHeight
        val margin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            48f,
            Resources.getSystem().displayMetrics,
        ).roundToInt()

        // No shift is needed while the field's bottom plus a 48 dp margin fits. For example, on a
        // 2400 px screen with an 840 px offset, availableBottom is 1560; at density 3 the margin
        // is 144 px, so a field bottom of 1416 or less stays put.
        if (binding.etEmailOrPhone.bottom + margin <= availableBottom) {
            return
        }

        // A fixed 48 dp upward shift, −144 px at density 3, is applied instead of one computed
        // from the overlap.
        val shift = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            -48f,
            Resources.getSystem().displayMetrics,
        ).roundToInt().toFloat()

        // Push the content up so the input stays above the keyboard
        listOf(
            binding.methodSelectionGroup,
            binding.incorrectPasscodeMessage,
            binding.widget2FA,
            binding.countryCodePicker,
            binding.subtitle,
            binding.etEmailOrPhone,
        ).forEach {
            // All six views move by the same amount so the form keeps its internal spacing.
            it.animate()
                .translationY(shift)
                .withLayer()
        }
    }

    private fun resetTranslations() {
        // etEmailOrPhone moves with the other five, so zero translation on it means none of them
        // is shifted and nothing needs animating.
        if (binding.etEmailOrPhone.translationY == 0f) return
        binding.methodSelectionGroup.animate()
            .translationY(0f)
            .withLayer()
        binding.incorrectPasscodeMessage.animate()
            .translationY(0f)
            .withLayer()
        binding.widget2FA.animate()
            .translationY(0f)
            .withLayer()
        binding.countryCodePicker.animate()
            .translationY(0f)
            .withLayer()
        binding.subtitle.animate()
            .translationY(0f)
            .withLayer()
        binding.etEmailOrPhone.animate()
            .translationY(0f)
            .withLayer()
    }
}
