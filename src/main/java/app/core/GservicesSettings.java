/*
 * Process-wide SettingsReader that looks up string values through GservicesContract using the
 * app's ContentResolver. getInstance creates the single instance on first use. If the read
 * permission is granted, the instance keeps the context and registers a content observer on
 * GservicesContract.CONTENT_URI and its descendants. If it is not granted, an empty instance is
 * made whose lookups all return null. resetInstance unregisters the observer when there is one and
 * drops the instance, so the next getInstance call checks the permission again.
 */
package app.core;

import android.content.Context;
import android.database.ContentObserver;

public final class GservicesSettings implements SettingsReader {
    /**
     * Read and written only while holding the class lock, in getInstance and resetInstance.
     */
    public static GservicesSettings instance;
    public final Context context;
    public final ContentObserver observer;

    /**
     * Instance used when the permission is missing; its null context makes every readValue call
     * return null.
     */
    public GservicesSettings() {
        this.context = null;
        this.observer = null;
    }

    public GservicesSettings(Context context2) {
        this.context = context2;
        this.observer = new GservicesObserver(this, null);
        context2.getContentResolver().registerContentObserver(GservicesContract.CONTENT_URI, true, this.observer);
    }

    public static GservicesSettings getInstance(Context context2) {
        synchronized (GservicesSettings.class) {
            // A result of 0 (PERMISSION_GRANTED) selects the observing instance, and the choice
            // holds until resetInstance is called.
            if (instance == null) {
                instance = PermissionHelper.checkSelfPermission(context2, "com.google.android.providers.gsf.permission.READ_GSERVICES") == 0 ? new GservicesSettings(context2) : new GservicesSettings();
            }
            return instance;
        }
    }

    public static synchronized void resetInstance() {
        synchronized (GservicesSettings.class) {
            // Only the instance created with the permission has a context and observer to
            // unregister.
            if (!(instance == null || instance.context == null || instance.observer == null)) {
                instance.context.getContentResolver().unregisterContentObserver(instance.observer);
            }
            instance = null;
        }
    }

    public final String readValue(String str) {
        if (this.context == null) {
            return null;
        }
        // IllegalStateException and SecurityException from the lookup are caught and turned into
        // null, so callers see a failed read the same way as a null value.
        try {
            return SafeCalls.call(() -> GservicesContract.getString(this.context.getContentResolver(), str, null));
        } catch (IllegalStateException | SecurityException e) {
            String valueOf = String.valueOf(str);
            if (valueOf.length() != 0) {
                "Unable to read GServices for: ".concat(valueOf);
            } else {
                new String("Unable to read GServices for: ");
            }
            return null;
        }
    }

    @Override
    public final Object getValue(String str) {
        return readValue(str);
    }
}
