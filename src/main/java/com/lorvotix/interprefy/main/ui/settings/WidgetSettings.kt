package com.lorvotix.interprefy.main.ui.settings

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import app.core.AnalyticsEvent
import app.core.AnalyticsScreen
import app.core.AnalyticsTracker
import app.core.PrefsHelper
import app.core.Theme
import app.core.ThemeManager
import com.lorvotix.interprefy.R

/**
 * The in-session settings panel (widget_settings, revealed by its RevealLinearLayout): loudspeaker,
 * auto volume, dark theme and background music, and the screen's connection test. Each switch is stored in the app's preferences
 * under the key the services read and is handed to its listener; back calls onCancelClicked.
 */
class WidgetSettings(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val preferences: SharedPreferences = PrefsHelper.getPrefs(context)

    var onCancelClicked: (() -> Unit)? = null
    var onLoudspeakerChanged: ((Boolean) -> Unit)? = null
    var onAutoVolumeChanged: ((Boolean) -> Unit)? = null

    /** The screen's connection test; the button shows only where the screen has one. */
    var onTestConnectionClicked: (() -> Unit)? = null
        set(value) {
            field = value
            ViewCompat.requireViewById<View>(this, R.id.btnTestConnection).visibility = if (value != null) View.VISIBLE else View.GONE
        }

    /** By default the app's night mode follows the switch; session screens replace this. */
    var onThemeChanged: ((Boolean) -> Unit)? = { dark ->
        ThemeManager.INSTANCE.setTheme(if (dark) Theme.Dark else Theme.Light)
        AppCompatDelegate.setDefaultNightMode(if (dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    }

    private val panel: RevealLinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_settings, this, true)
        panel = ViewCompat.requireViewById(this, R.id.settingsPanel)
        ViewCompat.requireViewById<View>(this, R.id.btnSettingsBack).setOnClickListener { onCancelClicked?.invoke() }
        ViewCompat.requireViewById<View>(this, R.id.btnTestConnection).setOnClickListener { onTestConnectionClicked?.invoke() }
        bindSwitch(R.id.swLoudspeaker, "use_loudspeaker", false, AnalyticsEvent.LOUDSPEAKER_CHECKED) {
            onLoudspeakerChanged?.invoke(it)
        }
        bindSwitch(R.id.swAutoVolume, "use_autovolume", false, AnalyticsEvent.AUTOVOLUME_CHECKED) {
            onAutoVolumeChanged?.invoke(it)
        }
        bindSwitch(R.id.swDarkTheme, "enable_dark_theme", ThemeManager.INSTANCE.theme == Theme.Dark, AnalyticsEvent.DARK_THEME_CHECKED) {
            onThemeChanged?.invoke(it)
        }
        // The background music is read by the services from the preferences (AudienceSettings).
        bindSwitch(R.id.swBgMusic, "bg_music", true, AnalyticsEvent.BG_MUSIC_CHECKED) {}
        ViewCompat.requireViewById<View>(this, R.id.swDarkTheme).visibility =
            if (resources.getBoolean(R.bool.pref_theme_switching_available)) View.VISIBLE else View.GONE
    }

    private fun bindSwitch(id: Int, key: String, default: Boolean, event: AnalyticsEvent, listener: (Boolean) -> Unit) {
        val switch = ViewCompat.requireViewById<CompoundButton>(this, id)
        switch.isChecked = preferences.getBoolean(key, default)
        switch.setOnCheckedChangeListener { _, checked ->
            preferences.edit().putBoolean(key, checked).apply()
            AnalyticsTracker.track(event)
            listener(checked)
        }
    }

    /** The screen the panel opened over, which analytics reports the settings' changes for. */
    var parentScreen: AnalyticsScreen? = null
        private set

    fun setParentScreenName(screen: AnalyticsScreen) {
        parentScreen = screen
    }

    /** Shows the panel, revealed from the given point (the settings button). */
    fun open(centerX: Int, centerY: Int) {
        visibility = View.VISIBLE
        panel.animateReveal(centerX, centerY) {}
    }

    companion object {
        @JvmStatic
        fun getPreferences(settings: WidgetSettings) = settings.preferences
    }
}
