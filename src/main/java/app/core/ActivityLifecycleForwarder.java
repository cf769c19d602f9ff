/*
 * Forwards each activity lifecycle callback to the owning MeasurementService by wrapping the
 * activity, and the bundle where one is given, in a task object and passing it to
 * MeasurementService.runTask. Most callbacks return without waiting for their task.
 * onActivitySaveInstanceState is the exception: it waits briefly on a SaveStateBundle that its
 * task fills, then merges whatever state was collected into the outgoing bundle on the calling
 * thread.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    /**
     * The service every task runs against; tasks reach it through this forwarder, which is passed
     * to each of them.
     */
    public final MeasurementService owner;

    public ActivityLifecycleForwarder(MeasurementService measurementService) {
        this.owner = measurementService;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        MeasurementService.runTask(this.owner, new ActivityCreatedTask(this, bundle, activity));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        MeasurementService.runTask(this.owner, new ActivityDestroyedTask(this, activity));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        MeasurementService.runTask(this.owner, new ActivityPausedTask(this, activity));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        MeasurementService.runTask(this.owner, new ActivityResumedTask(this, activity));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // A new holder is made for each call so the task has its own slot to fill while this
        // thread waits on it below.
        SaveStateBundle saveStateBundle = new SaveStateBundle();
        MeasurementService.runTask(this.owner, new ActivitySaveState(this, activity, saveStateBundle));
        // Waits up to 50 ms for the state collected by the task.
        Bundle savedState = saveStateBundle.awaitBundle(50L);
        // A null result leaves the outgoing bundle exactly as the system passed it in.
        if (savedState != null) {
            bundle.putAll(savedState);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        MeasurementService.runTask(this.owner, new ActivityStartedTask(this, activity));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        MeasurementService.runTask(this.owner, new ActivityStopCallback(this, activity));
    }
}
