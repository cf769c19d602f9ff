package app.core

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorvotix.interprefy.main.ui.settings.WidgetSettings

/**
 * Base of the session screens (speaker, interpreter): the toolbar, the back press (leaves
 * fullscreen, then the running session, then the screen) and the screen's analytics.
 */
abstract class BaseSessionFragment(layoutId: Int) : BaseFragment(layoutId) {

    /** Whether a session runs; the back press then leaves it instead of the screen. */
    var isSessionActive = false
        private set

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressedInSession()
        }
    }

    abstract val analyticsScreen: AnalyticsScreen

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
    }

    /** The toolbar's back button goes the way of the back press; the insets pad both bars. */
    fun setupToolbar(toolbar: Toolbar, btnConnect: View) {
        toolbar.setNavigationOnClickListener { onBackPressedInSession() }
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, insets ->
            v.setPadding(v.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, v.paddingRight, v.paddingBottom)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(btnConnect) { v, insets ->
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }
    }

    /** The toolbar's settings button opens the settings panel, revealed from the button. */
    fun setupSettings(toolbar: IncludeToolbarBinding, settings: WidgetSettings) {
        toolbar.btnSettings.setOnClickListener { button ->
            settings.open(button.left + button.width / 2, button.top + button.height / 2)
        }
    }

    /** The same, under the names the speaker's screen calls them. */
    fun setupConnectionViews(toolbar: Toolbar, btnConnect: View) = setupToolbar(toolbar, btnConnect)

    fun setupToolbar(toolbar: IncludeToolbarBinding, settings: WidgetSettings) = setupSettings(toolbar, settings)

    fun reportScreen() = AnalyticsTracker.trackScreen(this, analyticsScreen)

    fun setToolbarVisible(visible: Boolean) {
        view?.findViewById<View>(com.lorvotix.interprefy.R.id.includeToolbar)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The toolbar tells whether leaving ends the session. */
    open fun updateToolbar(connected: Boolean) {
        isSessionActive = connected
    }

    /** Reports the screen again: it changes with fullscreen. */
    open fun refreshControls() {
        AnalyticsTracker.trackScreen(this, analyticsScreen)
    }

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
