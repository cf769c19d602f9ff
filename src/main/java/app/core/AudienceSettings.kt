package app.core

import android.content.SharedPreferences

/** The in-session settings a role service reads (the default preferences of the settings screen). */
class AudienceSettings(private val preferences: SharedPreferences) {

    val isLoudSpeakerEnabled: Boolean
        get() = preferences.getBoolean("use_loudspeaker", false)

    val isBgMusicEnabled: Boolean
        get() = preferences.getBoolean("bg_music", true)

    val isAutoVolumeEnabled: Boolean
        get() = preferences.getBoolean("use_autovolume", false)
}
