/*
 * Base for an Android service that runs an interpretation session. Its room, settings, storage and
 * notification factory are set after construction, and its coroutines run on a main-thread scope
 * tied to a supervisor job. start marks the service started, posts a foreground notification
 * titled from the room's event and starts stat tracking, and stop undoes these steps once.
 * Audience events are handled on the IO dispatcher, and terminal events also launch a loudspeaker
 * update on the main thread. Destroying the service or removing its task disconnects it.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import android.app.Service;
import android.content.Intent;

import com.lorvotix.interprefy.datastore.models.ModelRoom;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseInterpretationService extends Service implements InterpretationService, CoroutineScope {

    /**
     * Backs the useLoudSpeaker property; setUseLoudSpeaker writes through it.
     */
    @NotNull
    public final LoudSpeakerDelegate loudSpeakerDelegate = new LoudSpeakerDelegate(this);

    /**
     * Replays the latest event to new collectors and buffers two more; when that buffer is full,
     * emitters suspend rather than dropping events.
     */
    @NotNull
    public final MutableSharedFlow<AudienceEvent> eventFlow = SharedFlowKt.MutableSharedFlow(1, 2, BufferOverflow.SUSPEND);

    /**
     * Reflection handle for useLoudSpeaker, passed to the delegate as the property being written.
     */
    public static final KProperty<Object>[] useLoudSpeakerProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(BaseInterpretationService.class, "useLoudSpeaker", "getUseLoudSpeaker()Z", 0))};

    /**
     * These are set after construction; the get accessors below throw
     * UninitializedPropertyAccessException while they are still null.
     */
    public AuthStorage localStorage;

    public NotificationFactory notificator;

    public ModelRoom room;

    public AudienceSettings settings;

    /** Session-usage statistics; without one nothing is tracked. */
    public StatTracker statTracker;

    /**
     * Written through setConnected; isConnected and isConnectionActive both read this same flag.
     */
    public boolean connected;

    /**
     * True between start and stop; stop checks it, so a second stop does nothing.
     */
    public boolean started;

    @Override
    public void onLoudSpeakerChanged(boolean flag) {
    }

    /** The service scope's job; once cancelled (a disconnect), the next call makes a new one. */
    private Job job = SupervisorKt.SupervisorJob(null);

    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        // Combines the main dispatcher with the service's supervisor job, so cancelling the scope
        // stops what it launched.
        if (job.isCancelled()) {
            job = SupervisorKt.SupervisorJob(null);
        }
        return Dispatchers.getMain().plus(job);
    }

    /**
     * The throw null after the intrinsic is never reached, because the intrinsic always throws.
     */
    @NotNull
    public final AuthStorage getLocalStorage() {
        AuthStorage authStorage = this.localStorage;
        if (authStorage != null) {
            return authStorage;
        }
        Intrinsics.throwUninitializedPropertyAccessException("localStorage");
        throw null;
    }

    @NotNull
    public final NotificationFactory getNotificator() {
        NotificationFactory notificationFactory = this.notificator;
        if (notificationFactory != null) {
            return notificationFactory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notificator");
        throw null;
    }

    @NotNull
    public final ModelRoom getRoom() {
        ModelRoom modelRoom = this.room;
        if (modelRoom != null) {
            return modelRoom;
        }
        Intrinsics.throwUninitializedPropertyAccessException("room");
        throw null;
    }

    public final void setRoom(@NotNull ModelRoom room) {
        Intrinsics.checkNotNullParameter(room, "<set-?>");
        this.room = room;
    }

    @NotNull
    public final AudienceSettings getSettings() {
        AudienceSettings audienceSettings = this.settings;
        if (audienceSettings != null) {
            return audienceSettings;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settings");
        throw null;
    }

    public final void setConnected(boolean z) {
        this.connected = z;
    }

    @Override
    public boolean isConnected() {
        return this.connected;
    }

    @NotNull
    public final MutableSharedFlow<AudienceEvent> getEventFlow() {
        return this.eventFlow;
    }

    @Override
    public boolean isStarted() {
        return this.started;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disconnect();
    }

    /**
     * Returns 1, which is Service.START_STICKY, asking the system to recreate the service if its
     * process is killed.
     */
    @Override
    public int onStartCommand(@Nullable Intent intent, int i, int startId) {
        return 1;
    }

    @Override
    public void onTaskRemoved(@Nullable Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Intrinsics.stringPlus("onTaskRemoved: ", this);
        // Disconnects before stopping, and then removes the foreground notification even if stop
        // did nothing because the service was not started.
        disconnect();
        stop();
        stopForeground(true);
    }

    @NotNull
    public abstract Intent getServiceIntent();

    @Override
    public void start() {
        this.started = true;
        // The title falls back from the event name to its description and then to fixed text; for
        // example, a null name with description "Keynote" gives "Keynote".
        String string = getRoom().getEvent().getName();
        if (string == null) {
            String description = getRoom().getEvent().getDescription();
            string = description == null ? "Unknown event" : description;
        }
        ServiceStarter.start(this, getServiceIntent(), getNotificator().buildNotification(this, string));
        if (statTracker != null) {
            statTracker.start();
        }
    }

    @Override
    public void stop() {
        if (this.started) {
            stopSelf();
            this.started = false;
            if (statTracker != null) {
                statTracker.stop();
            }
            // Removes the notification that start posted through ServiceStarter.
            stopForeground(true);
        }
    }

    public final boolean isConnectionActive() {
        return this.connected;
    }

    public final void onEvent(@NotNull AudienceEvent audienceEvent) {
        Intrinsics.checkNotNullParameter(audienceEvent, "event");
        // Every event, terminal or not, goes to SessionEventLaunchLambda on the IO dispatcher; for
        // terminal events, handleTerminalEvent is launched straight after, without waiting for
        // this coroutine.
        BuildersKt.launch(this, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SessionEventLaunchLambda(this, audienceEvent));
        if (audienceEvent instanceof TerminalEvent) {
            handleTerminalEvent();
        }
    }

    public final void handleTerminalEvent() {
        BuildersKt.launch(this, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> new SetLoudSpeakerContinuation(this).invoke(continuation));
    }

    public final void setUseLoudSpeaker(boolean newValue) {
        loudSpeakerDelegate.setValue(this, useLoudSpeakerProperties[0], newValue);
    }
}
