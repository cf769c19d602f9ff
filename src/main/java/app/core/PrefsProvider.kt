package app.core

import android.content.Context
import android.content.SharedPreferences

/** The app's preferences file for login data. */
class PrefsProvider(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("interprefy_auth", Context.MODE_PRIVATE)
}
