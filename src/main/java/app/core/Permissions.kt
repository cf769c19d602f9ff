package app.core

import android.Manifest

/** What a session screen asks for before it connects: the microphone; the phone state is optional. */
object Permissions {
    @JvmStatic
    fun getRequired(): Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
}
