/*
 * Runs the screen where a user types or receives an access token and submits it to VmEnterToken,
 * then reacts to the view model's events by filling the field, showing or hiding loading, showing
 * errors or a name dialog, or opening MFA or one of four room screens. A token can arrive through
 * the fragment arguments or through onTokenUpdated, and both feed loadTokenFromArguments. Window
 * insets on the connect button are handled apart from the rest: the listener only measures them
 * and posts the layout work to a main-thread handler, which keeps the latest request and is
 * emptied when the view is destroyed.
 */
package com.lorvotix.interprefy.authorization.ui

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import androidx.core.view.updateLayoutParams
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.core.ConnectViewBinding
import app.core.AnalyticsEvent
import app.core.AnalyticsScreen
import app.core.AnalyticsTracker
import app.core.BaseFragment
import app.core.ErrorState
import app.core.IdleState
import app.core.InterpreterState
import app.core.LoadingState
import app.core.MfaScreen
import app.core.NameEntryState
import app.core.ParticipantAudioOnlyState
import app.core.ParticipantVideoState
import app.core.PrefillTokenEvent
import app.core.SpeakerState
import app.core.TokenArgs
import app.core.ViewState
import app.core.TokenUpdateListener
import app.core.HandlerBinder.bindHandler
import app.core.isFragmentKeyboardOpen
import app.core.maxInset
import app.core.openMfa
import app.core.openRoomAudio
import app.core.openRoomDetails
import app.core.openRoomLobby
import app.core.openRoomSchedule
import app.core.replaceWindowInsets
import app.core.setPortraitOrientation
import app.core.showKeyboardWhenWindowFocused
import com.lorvotix.interprefy.authorization.R
import com.lorvotix.interprefy.authorization.data.ModelMfaScreenParams
import com.lorvotix.interprefy.authorization.interaction.vm.VmEnterToken
import com.lorvotix.interprefy.core.utils.FragmentViewBindingProperty
import com.lorvotix.interprefy.datastore.models.ModelRoom
import kotlin.math.roundToInt

/**
 * Implements TokenUpdateListener so that a token delivered while the screen is already shown goes
 * through the same path as one found in the arguments.
 */
class FragmentEnterToken : BaseFragment(R.layout.fragment_enter_token), TokenUpdateListener {

    private val viewModel: VmEnterToken by viewModels()
    private val binding by FragmentViewBindingProperty(ConnectViewBinding::bind)
    /**
     * Main-looper handler used only for deferred inset work; it is cleared both before each new
     * post and in onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(this, AnalyticsScreen.SCREEN_ENTER_TOKEN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setPortraitOrientation()
        setupInsetsListener()
        setupClickListeners()
        setupTextWatcher()

        // Events are observed with viewLifecycleOwner, so dispatchEvent is not called after the
        // view is gone.
        viewModel.events.observe(viewLifecycleOwner) { dispatchEvent(it) }
        bindHandler(this, viewModel)
        loadTokenFromArguments()
        setOnNameSubmitted(viewModel::submitName)
    }

    override fun onTokenUpdated(token: String) {
        // Writing into the arguments lets loadTokenFromArguments handle this token exactly like a
        // link token: tracked, removed, shown in the field and submitted.
        requireArguments().putString("token", token)
        loadTokenFromArguments()
    }

    private fun loadTokenFromArguments() {
        // Missing or blank tokens do nothing. The token is removed before it is submitted, so the
        // arguments no longer hold it.
        val token = TokenArgs.fromBundle(requireArguments()).token ?: return
        if (token.isNotBlank()) {
            AnalyticsTracker.trackEvent(AnalyticsEvent.TOKEN_FROM_DEEPLINK)
            TokenArgs.removeToken(requireArguments())
            binding.tokenInput.setText(token)
            viewModel.submitToken(token)
        }
    }

    private fun submitToken(token: String) {
        // The Done key bypasses the button's enabled state, so blank input is filtered here as
        // well.
        if (token.isNotBlank()) {
            viewModel.submitToken(token)
        }
    }

    /*
     * User Interactions.
     */

    private fun setupClickListeners() {
        binding.connectButton.setOnClickListener { submitToken(binding.tokenInput.text.toString()) }
        val tokenInput: EditText = binding.tokenInput
        // Returning true consumes only the Done action; any other action returns false and keeps
        // its default handling.
        tokenInput.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE) { submitToken(tokenInput.text.toString()); true }
            else { false }
        }
    }

    private fun setupTextWatcher() {
        // The button is enabled only when the text has a non-whitespace character; "  " leaves it
        // disabled.
        binding.tokenInput.doAfterTextChanged { text -> binding.connectButton.isEnabled = !text.isNullOrBlank() }
    }

    /*
     * Window Insets Handling.
     */

    private fun setupInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.connectButton) { v, ins -> applyInsets(v, ins) }
    }

    private fun applyInsets(v: View, ins: WindowInsetsCompat): WindowInsetsCompat {
        val keyboardHeight = ins.getInsets(Type.ime()).bottom
        val safeTranslation = maxInset(maxInset(keyboardHeight, ins.getInsets(Type.navigationBars()).bottom), ins.systemWindowInsetBottom)

        // A new inset pass replaces any pending one, so only the latest measurements reach
        // applyKeyboardInsets.
        handler.removeCallbacksAndMessages(null)
        handler.post { applyKeyboardInsets(keyboardHeight, v, safeTranslation, ins) }

        // The bottom inset is handled by the button itself, so it is not passed on
        return ins.replaceWindowInsets(bottom = 0)
    }

    private fun applyKeyboardInsets(keyboardHeight: Int, v: View, safeTranslation: Int, oldInsets: WindowInsetsCompat) {
        // The fade runs when the keyboard is up or when the button is still taller than twice its
        // minimum height, which means it is shrinking back after the keyboard closes. Example:
        // minimum 120, current height 920 gives 920 > 240, so the fade runs.
        if (keyboardHeight > 0 || v.height > v.minimumHeight * 2) {
            val transition: Transition = Fade()
            transition.setDuration(150L)
            TransitionManager.beginDelayedTransition(binding.root, transition)
        }
        // Height and padding are set together with the safeTranslation value.
        v.updateLayoutParams<ViewGroup.LayoutParams> { height = v.minimumHeight + safeTranslation }
        // Height and bottom padding grow by the same amount, so the button's content keeps its
        // original area above the keyboard or system bar. Example: minimum 120 and safeTranslation
        // 800 give height 920 and bottom padding 800.
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, safeTranslation)
        setScrollOffset(safeTranslation)
        // Example: safeTranslation 800, navigation bar 48 and status bar 24 give 800 − 48 + 24 =
        // 776.
        val keyboardVisibleHeight = safeTranslation - oldInsets.getInsets(Type.navigationBars()).bottom + oldInsets.getInsets(Type.statusBars()).top
        adjustLayoutForKeyboard(keyboardHeight, keyboardVisibleHeight)

        val isKeyboardOpen = keyboardHeight > 0
        if (isKeyboardOpen) {
            // The keyboard is requested only when the insets report one but isFragmentKeyboardOpen
            // says it is not open. The view check matters because this code runs later from the
            // handler.
            if (!isFragmentKeyboardOpen() && view != null) { binding.tokenInput.showKeyboardWhenWindowFocused() }
        }
    }

    private fun adjustLayoutForKeyboard(keyboardHeight: Int, offset: Int) {
        if (view == null) {
            return
        }
        // The presenter, if one is found, is shifted on every pass, including when the keyboard
        // closes.
        findPresenter()?.shiftForKeyboard(offset)
        if (keyboardHeight == 0) {
            restoreTranslation()
            return
        }

        val bottom = binding.shapedView.bottom
        // Treats the space left above the offset as the usable screen height. Example: 2400 px
        // high with offset 776 gives 1624.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels - offset
        val marginTopInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, Resources.getSystem().displayMetrics).roundToInt()
        // The shift happens only when the shaped view's bottom plus a 100 dp margin would pass
        // that height. At 2.75 density the margin is 275 px, so a bottom of 1400 gives 1675 > 1624
        // and triggers the shift.
        if ((bottom + marginTopInPixels) > screenHeight) {
            val defaultShift = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -48f, Resources.getSystem().displayMetrics).roundToInt().toFloat()
            binding.tokenInput.animate().translationY(defaultShift).withLayer()
            // The shaped view moves twice as far as the input: at 2.75 density that is −132 px for
            // the input and −264 px for the shaped view.
            binding.shapedView.animate().translationY(defaultShift * 2).withLayer()
        }
    }

    private fun restoreTranslation() {
        val defaultTranslation = 0f
        val tokenInputTranslationY = binding.tokenInput.translationY
        val shapedViewTranslationY = binding.shapedView.translationY

        // The animation starts only when one of the views is actually shifted, so nothing runs
        // while both are already at rest.
        if (tokenInputTranslationY != defaultTranslation || shapedViewTranslationY != defaultTranslation) {
            binding.tokenInput.animate().translationY(defaultTranslation).withLayer()
            binding.shapedView.animate().translationY(defaultTranslation).withLayer()
        }
    }

    /*
     * UI State Management Methods (called by EnterTokenEvent dispatch)
     */

    private fun setTokenText(token: String) {
        binding.tokenInput.setText(token)
        // Places the caret after the last character of the filled token.
        binding.tokenInput.setSelection(token.length)
    }

    /*
     * Navigation Methods (called by EnterTokenEvent dispatch)
     */

    private fun navigateToMfa(params: ModelMfaScreenParams) {
        // Each navigation first hides the loading shown for LoadingState, so it does not stay on
        // screen when the destination opens.
        hideLoading()
        openMfa(params)
    }

    private fun navigateToRoomDetails(room: ModelRoom) {
        hideLoading()
        openRoomDetails(room)
    }

    private fun navigateToRoomSchedule(room: ModelRoom) {
        hideLoading()
        openRoomSchedule(room)
    }

    private fun navigateToRoomLobby(room: ModelRoom) {
        hideLoading()
        openRoomLobby(room)
    }

    private fun navigateToRoomAudio(room: ModelRoom) {
        hideLoading()
        openRoomAudio(room)
    }

    /*
     * Event Dispatch.
     */

    private fun onTokenReceived(token: String) {
        hideLoading()
        applyToken(token)
    }

    private fun dispatchEvent(event: ViewState) {
        when (event) {
            // The last used token fills only a field that a link's token has not filled.
            is PrefillTokenEvent -> if (binding.tokenInput.text.isNullOrEmpty()) setTokenText(event.token)
            LoadingState -> handleConnecting()
            IdleState.INSTANCE -> hideLoading()
            is ErrorState -> showError(event.message)
            is MfaScreen -> navigateToMfa(event.params)
            is InterpreterState -> navigateToRoomDetails(event.room)
            is SpeakerState -> navigateToRoomSchedule(event.room)
            is ParticipantVideoState -> navigateToRoomLobby(event.room)
            is ParticipantAudioOnlyState -> navigateToRoomAudio(event.room)
            is NameEntryState -> showNameDialog(event.name)
        }
    }

    private fun handleConnecting() {
        // Cancelling the loading indicator calls viewModel.cancelLogin.
        showLoading(R.string.connecting, onCancel = viewModel::cancelLogin)
    }

    /* Cleanup */

    override fun onDestroyView() {
        // Drops any posted inset work before the view and binding are torn down, so
        // applyKeyboardInsets cannot run against a destroyed view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
