package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.jetbrains.annotations.NotNull;

/**
 * The preferences that the app's settings are kept in ("enable_dark_theme", "use_loudspeaker", ...):
 * the default preference file of the package.
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    @NotNull
    public static SharedPreferences getPrefs(@NotNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
