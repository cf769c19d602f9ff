/*
 * Reads the "bg_music" preference on the IO dispatcher and returns true when no value is stored.
 */
package app.core

import com.lorvotix.interprefy.main.ui.settings.WidgetSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BgMusicSettingTask(
    private val settings: WidgetSettings
) {
    suspend fun run(): Boolean = withContext(Dispatchers.IO) {
        settings.preferences.getBoolean("bg_music", true)
    }
}
