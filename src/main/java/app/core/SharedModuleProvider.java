package app.core;

import android.content.Context;

public abstract class SharedModuleProvider implements ModuleProvider<Tracker> {
    /**
     * Creates a tracker from the context and config, then hands it to Providers.d.
     */
    public static Tracker createSettings(Context context, StatTrackerConfig config) {
        return Providers.d(TrackerFactory.INSTANCE.createTracker(context, config));
    }
}
