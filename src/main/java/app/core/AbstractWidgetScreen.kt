/*
 * Gives widget screens shared behaviour: toolbar buttons, low-profile toggling driven by
 * ThemeManager, inset padding, shared-axis transitions and a screen log on each resume. Subclasses
 * supply screenName, bindViews and updateUi. setupToolbar registers a ThemeApplier that
 * onDestroyView later removes. The visibility methods read ThemeManager's enabled flag and theme
 * at the moment they are called.
 */
package app.core

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.core.ThemeManager.INSTANCE as ThemeManager
import app.core.ViewExtensionsKt.clearFragmentLowProfile
import app.core.ViewExtensionsKt.setFragmentLowProfile
import com.google.android.material.transition.MaterialSharedAxis as AxisSlideTransition
import com.lorvotix.interprefy.main.ui.settings.WidgetSettings

abstract class AbstractWidgetScreen(
    resId: Int
) : BaseFragment(resId) {

    companion object {}

    abstract val screenName: AnalyticsKey

    abstract fun bindViews()

    open fun onEnter() {}

    open fun onLeave() {}

    abstract fun updateUi()

    /** The screen's connection test, where its view model runs one; the settings panel offers it. */
    var connectionTest: ConnectionTestController? = null
        protected set

    fun goBack() {
        requireActivity().onBackPressed()
    }

    fun applySettings(settings: WidgetSettings) {
        // The parent name is set before the panel opens, and the mic low-profile state is
        // refreshed afterwards.
        settings.setParentScreenName(screenName)
        openSettings(settings)
        updateMicVisibility()
    }

    fun setupToolbar(toolbar: ToolbarBinding, widgetSettings: WidgetSettings) {
        toolbar.btnBack.setOnClickListener { goBack() }
        toolbar.btnSettings.setOnClickListener { applySettings(widgetSettings) }
        ThemeManager.addListener(ThemeApplier(widgetSettings, this))
        // Each call adds one more ThemeApplier. connectionTest is read now, not on click, so it
        // must be set before this call or the panel gets a null handler.
        widgetSettings.onTestConnectionClicked = connectionTest?.let { test -> { test.requestPermission() } }
    }

    open fun trackScreen() {
        AnalyticsTracker.logScreen(this, screenName)
    }

    fun updateButtonVisibility() {
        when {
            // Only an enabled dark theme clears low profile; a disabled or non-dark theme sets it.
            !ThemeManager.isEnabled() -> setFragmentLowProfile(this)
            ThemeManager.getTheme().isDark() -> clearFragmentLowProfile(this)
            else -> setFragmentLowProfile(this)
        }
    }

    fun showBanner() {
        clearFragmentLowProfile(this)
    }

    fun setOfflineVisibility(offline: Boolean) {
        // An enabled dark theme always clears low profile. In every other case, offline true sets
        // it and false clears it.
        when {
            !ThemeManager.isEnabled() -> {
                if (offline) setFragmentLowProfile(this) else clearFragmentLowProfile(
                    this
                )
            }

            ThemeManager.getTheme().isDark() -> clearFragmentLowProfile(this)
            else -> {
                if (offline) setFragmentLowProfile(this) else clearFragmentLowProfile(this)
            }
        }
    }

    fun updateMicVisibility() {
        when {
            !ThemeManager.isEnabled() -> setFragmentLowProfile(this)
            ThemeManager.getTheme().isDark() -> clearFragmentLowProfile(this)
            else -> setFragmentLowProfile(this)
        }
    }


    fun applyWindowInsets(toolbar: View, btnConnect: View) {
        // Nothing is installed while the fragment has no view.
        val rootView = view ?: return
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            val top = combineInsets(
                insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                insets.systemWindowInsetTop
            )
            // Top padding is replaced, not added, so repeated inset passes do not grow the
            // toolbar.
            toolbar.setPadding(
                toolbar.paddingLeft,
                top,
                toolbar.paddingRight,
                toolbar.paddingBottom
            )
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(btnConnect) { view, insets ->
            val bottom = combineInsets(
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
                insets.systemWindowInsetBottom
            )
            val lp = view.layoutParams
            // The height is rebuilt from minimumHeight on each pass, so nothing accumulates: a 48
            // px minimum and a 24 px inset give 72 px, and the 24 px also becomes bottom padding.
            lp.height = view.minimumHeight + bottom
            view.layoutParams = lp
            view.setPadding(
                view.paddingLeft, view.paddingTop, view.paddingRight, bottom
            )
            insets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Forward on enter and backward on return, so the slide reverses as the screen leaves.
        setEnterTransition(AxisSlideTransition(2, true))
        setReturnTransition(AxisSlideTransition(2, false))
    }

    /** The theme no longer reaches this view's settings panel. */
    override fun onDestroyView() {
        // filter copies the matches to a new list first, so removal does not alter the collection
        // being walked. The === check leaves other screens' appliers in place.
        app.core.ThemeManager.listeners.filter { (it as? ThemeApplier)?.host === this }.forEach { ThemeManager.removeListener(it) }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.logScreen(this, screenName)
    }
}
