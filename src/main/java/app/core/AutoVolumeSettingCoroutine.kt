/*
 * Reads the auto-volume preference flag, with false as fallback.
 */
package app.core

import com.lorvotix.interprefy.main.ui.settings.WidgetSettings

suspend fun autoVolumeSetting(settings: WidgetSettings): Boolean {
    return settings.preferences.getBoolean("use_autovolume", false)
}
