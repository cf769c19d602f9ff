package app.core

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModel

/**
 * Base of the session screens (speaker, interpreter), a widget screen (toolbar, settings panel,
 * insets and analytics come from AbstractWidgetScreen): the back press leaves fullscreen, then the
 * running session, then the screen; a screen whose view model is a RoomLifecycle gets the
 * connection test, offered in its settings panel.
 */
abstract class BaseSessionFragment(layoutId: Int) : AbstractWidgetScreen(layoutId) {

    /** Whether a session runs; the back press then leaves it instead of the screen. */
    var isSessionActive = false
        private set

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressedInSession()
        }
    }

    abstract val analyticsScreen: AnalyticsScreen

    override val screenName: AnalyticsKey
        get() = analyticsScreen

    /** The screen's view model; a RoomLifecycle one runs the connection test. */
    abstract fun getViewModel(): ViewModel

    override fun bindViews() {}

    override fun updateUi() = refreshControls()

    abstract fun isFullscreen(): Boolean

    abstract fun onLeaveConfirmed()

    open fun onDisableFullscreenButtonClicked() {}

    /** Shows that the session is being left. */
    open fun showDisconnectingProgress() {}

    open fun onDisconnecting() = showDisconnectingProgress()

    /** A touch on the screen (restarts the controls' hide timer in fullscreen). */
    open fun onUserInteraction() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        // Built with the view: the controller registers its permission request, which must happen before the start.
        connectionTest = (getViewModel() as? RoomLifecycle)?.let { ConnectionTestController(this, it) }
    }

    /** The screen goes: a connection test it started stops (RoomLifecycle's pair onAttach/onDetach). */
    override fun onDestroyView() {
        connectionTest?.testHandler?.onDetach()
        connectionTest = null
        super.onDestroyView()
    }

    fun setToolbarVisible(visible: Boolean) {
        view?.findViewById<View>(com.lorvotix.interprefy.R.id.includeToolbar)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The toolbar tells whether leaving ends the session. */
    open fun updateToolbar(connected: Boolean) {
        isSessionActive = connected
    }

    /** Reports the screen again: it changes with fullscreen. */
    open fun refreshControls() = trackScreen()

    fun onSessionStarted() = updateToolbar(true)

    fun onSessionStopped() = updateToolbar(false)

    private fun onBackPressedInSession() {
        when {
            isFullscreen() -> onDisableFullscreenButtonClicked()
            isSessionActive -> {
                onDisconnecting()
                onLeaveConfirmed()
            }
            else -> {
                backCallback.isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        R0()
        refreshControls()
    }

    override fun onPause() {
        M0()
        super.onPause()
    }

    /** Runs when the screen pauses (system bars come back). */
    open fun M0() {}

    /** Runs when the screen resumes (fullscreen hides the system bars again). */
    open fun R0() {}
}
