package app.core

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Started by SettingsInitializer on the IO dispatcher: reads the stored "enable_dark_theme" choice
 * there (the system-derived [isDark] when there is none) and makes it the night mode of the app's
 * DayNight theme on the main thread.
 */
class ThemeSwitchBlock(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val context: Context,
    private val isDark: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dark = PrefsHelper.getPrefs(context).getBoolean("enable_dark_theme", isDark)
        val mode = if (dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        withContext(Dispatchers.Main) {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }
}
