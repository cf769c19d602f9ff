/*
 * Reads the use_loudspeaker flag from the widget settings preferences, defaulting to false.
 */
package app.core

import com.lorvotix.interprefy.main.ui.settings.WidgetSettings

suspend fun loudspeakerSetting(
    settings: WidgetSettings
): Boolean {
    val dataStore = WidgetSettings.getPreferences(settings)
    return dataStore.getBoolean("use_loudspeaker", false)
}
