/*
 * Event logger whose logEvent drops the name and params and only logs a fixed skip message.
 */
package app.core;

import android.os.Bundle;

public class FirebaseSkipLogger implements EventLogger {
    @Override
    public void logEvent(String name, Bundle params) {
        CrashLogger.getLogger().log("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
