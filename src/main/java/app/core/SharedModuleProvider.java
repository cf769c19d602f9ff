/*
 * A Dagger factory whose static method builds a StatSpy through
 * TrackerFactory.INSTANCE.createTracker, and throws if that returns null.
 */
package app.core;

import android.content.Context;
import dagger.internal.Preconditions;

public abstract class SharedModuleProvider implements dagger.internal.Factory<StatSpy> {
    public static StatSpy createSettings(Context context, StatTrackerConfig config) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(TrackerFactory.INSTANCE.createTracker(context, config));
    }
}
