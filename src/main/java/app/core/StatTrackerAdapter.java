/*
 * Adapts a StatSpy to the StatTracker interface; isActive, start and stop are forwarded unchanged.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class StatTrackerAdapter implements StatTracker {

    @NotNull
    public final StatSpy tracker;

    public StatTrackerAdapter(@NotNull StatSpy tracker) {
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        this.tracker = tracker;
    }

    @Override // app.core.StatTracker
    public boolean isActive() {
        return this.tracker.isActive();
    }

    @Override // app.core.StatTracker
    public void start() {
        this.tracker.start();
    }

    @Override // app.core.StatTracker
    public void addCount(int i) {
        // Zero counts are dropped here, so the tracker receives only non-zero increments, negative
        // ones included.
        if (i != 0) {
            this.tracker.addCount(i);
        }
    }

    @Override // app.core.StatTracker
    public void addDuration(int i) {
        // Durations follow the same rule: 0 is ignored and any other value is forwarded.
        if (i != 0) {
            this.tracker.addDuration(i);
        }
    }

    @Override // app.core.StatTracker
    public void stop() {
        this.tracker.stop();
    }
}
