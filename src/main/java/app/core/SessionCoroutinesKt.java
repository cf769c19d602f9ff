/*
 * Starts and drives the session's background coroutines. Each launch method starts one coroutine
 * on the IO dispatcher through CoroutineLauncher.launch, handing it a body object built from the
 * scope and the given channels. The suspend methods run a body inside coroutineScope, so the
 * caller waits for that body and its children. launchMainLoop, startConnectionJob,
 * sendNotification and the two await methods only forward their arguments, so they behave exactly
 * like the methods they call.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.SendChannel;
import com.opentok.android.InterprefyOpenTokSession;

import org.jetbrains.annotations.NotNull;

public abstract class SessionCoroutinesKt {
    @NotNull
    public static final Job launchConnectionData(@NotNull CoroutineScope coroutineScope, @NotNull ReceiveChannel<? extends TaskEvent> taskChannel, @NotNull SendChannel<? super ConnectionRequest> notifyChannel) {
        // These checks throw before anything is launched, so a null argument fails at the call
        // rather than inside the coroutine; launchConnectionDataChange and launchMainConnection do
        // no such checks.
        Intrinsics.checkNotNullParameter(coroutineScope, "<this>");
        Intrinsics.checkNotNullParameter(taskChannel, "taskChannel");
        Intrinsics.checkNotNullParameter(notifyChannel, "notifyChannel");
        DispatcherHolder dispatcherHolder = DispatcherHolder.INSTANCE;
        // The CoroutineName labels the coroutine for debugging; the body receives the task
        // channel, the scope and the notify channel, in that order.
        return CoroutineLauncher.launch(coroutineScope, DispatcherHolder.getIoDispatcher().plus(new CoroutineName("Connection data")), null, new ConnectionDataCoroutine(null, taskChannel, coroutineScope, notifyChannel), 2, null);
    }

    public static final Job launchConnectionDataChange(CoroutineScope coroutineScope, SendChannel<? super ConnectionRequest> publishUseCase, ConnectionRequest connectionRequest) {
        DispatcherHolder dispatcherHolder = DispatcherHolder.INSTANCE;
        // Unlike the other launchers, this one adds neither a CoroutineName nor an extra job to
        // the IO context.
        return CoroutineLauncher.launch(coroutineScope, DispatcherHolder.getIoDispatcher(), null, new ConnectionDataChangeTask(null, publishUseCase, connectionRequest), 2, null);
    }

    @NotNull
    public static final Job launchConnectionTasks(@NotNull CoroutineScope coroutineScope, @NotNull ReceiveChannel<? extends ConnectionTask> taskChannel, @NotNull SendChannel<? super Notification2> notifyChannel) {
        Intrinsics.checkNotNullParameter(coroutineScope, "<this>");
        Intrinsics.checkNotNullParameter(taskChannel, "taskChannel");
        Intrinsics.checkNotNullParameter(notifyChannel, "notifyChannel");
        DispatcherHolder dispatcherHolder = DispatcherHolder.INSTANCE;
        // The body takes the notify channel before the scope and the task channel after it, the
        // reverse of the order used by ConnectionDataCoroutine.
        return CoroutineLauncher.launch(coroutineScope, DispatcherHolder.getIoDispatcher().plus(new CoroutineName("Speaker connection tasks")), null, new ConnectionTasksCoroutine(null, notifyChannel, coroutineScope, taskChannel), 2, null);
    }

    public static final Job launchMainConnection(CoroutineScope coroutineScope, Job job, ReceiveChannel<? extends ConnectionTask> connectionTasks, ReceiveChannel<? extends StreamTask> videoTasks, ReceiveChannel<? extends VideoTaskEvent> audioTasks, ReceiveChannel<? extends AudioListenerEvent> audioDeviceTasks, SendChannel<? super AudioListenerEvent> audioDeviceEvents, SendChannel<? super ConnectionEvent> publisherDeviceEvents, ReceiveChannel<? extends PublisherTask> publisherEvents, ReceiveChannel<? extends ClassroomTask> sessionEvents, ReceiveChannel<? extends TaskEvent> taskEvents, ReceiveChannel<? extends SessionEvent> openTokErrors, SendChannel<? super RoomEvent> errorEvents, SendChannel<? super PublisherCommand> notifications) {
        DispatcherHolder dispatcherHolder = DispatcherHolder.INSTANCE;
        // Adding the given job to the context makes it the parent of the launched coroutine
        // instead of the scope's own job, so cancelling that job cancels this work. The body takes
        // the channels in a different order from the parameters, with taskEvents and notifications
        // first, so any new argument must be placed to match its constructor.
        return CoroutineLauncher.launch(coroutineScope, DispatcherHolder.getIoDispatcher().plus(job), null, new SpeakerWorkerSetupCoroutine(null, coroutineScope, taskEvents, notifications, connectionTasks, videoTasks, audioTasks, audioDeviceTasks, audioDeviceEvents, publisherEvents, publisherDeviceEvents, sessionEvents, openTokErrors, errorEvents), 2, null);
    }

    public static final Job launchMainLoop(CoroutineScope coroutineScope, Job job, ReceiveChannel<? extends ConnectionTask> connectionTasks, ReceiveChannel<? extends StreamTask> videoTasks, ReceiveChannel<? extends VideoTaskEvent> audioTasks, ReceiveChannel<? extends AudioListenerEvent> audioDeviceTasks, SendChannel<? super AudioListenerEvent> audioDeviceEvents, SendChannel<? super ConnectionEvent> publisherDeviceEvents, ReceiveChannel<? extends PublisherTask> publisherEvents, ReceiveChannel<? extends ClassroomTask> sessionEvents, ReceiveChannel<? extends TaskEvent> taskEvents, ReceiveChannel<? extends SessionEvent> openTokErrors, SendChannel<? super RoomEvent> errorEvents, SendChannel<? super PublisherCommand> notifications) {
        // Pure forwarder with identical argument order; it behaves exactly like
        // launchMainConnection.
        return launchMainConnection(coroutineScope, job, connectionTasks, videoTasks, audioTasks, audioDeviceTasks, audioDeviceEvents, publisherDeviceEvents, publisherEvents, sessionEvents, taskEvents, openTokErrors, errorEvents, notifications);
    }

    public static final Job startConnectionJob(CoroutineScope coroutineScope, SendChannel<? super ConnectionRequest> publishUseCase, ConnectionRequest connectionRequest) {
        // Same result as calling launchConnectionDataChange directly.
        return launchConnectionDataChange(coroutineScope, publishUseCase, connectionRequest);
    }

    public static final Object sendNotification(SendChannel<? super Notification2> publishUseCase, Notification2 notification2, Continuation<? super Unit> continuation) {
        // Forwards to sendToChannel, including its suspension behaviour.
        return sendToChannel(publishUseCase, notification2, continuation);
    }

    public static final Object runSessionLoopWithSessions(ObjectRef<InterprefyOpenTokSession> channelHandle, ObjectRef<Deferred<Unit>> channelHandle2, ObjectRef<InterprefyOpenTokSession> channelHandle3, ObjectRef<Deferred<Unit>> channelHandle4, SessionManager2 sessionManager2, InterprefyOpenTokSession interprefyOpenTokSession, InterprefyOpenTokSession interprefyOpenTokSession2, Continuation<? super Unit> continuation) {
        // coroutineScope suspends until the body and every coroutine it starts have finished, and
        // cancels them all if one fails. The sessions are interleaved with the holders when passed
        // on: first session, first two holders, second session, last two holders, then the
        // manager.
        return CoroutineScopeKt.coroutineScope(new ConnectCoroutine(interprefyOpenTokSession, channelHandle, channelHandle2, interprefyOpenTokSession2, channelHandle3, channelHandle4, sessionManager2, null), continuation);
    }

    public static final Object awaitSessionLoopWithSessions(ObjectRef<InterprefyOpenTokSession> channelHandle, ObjectRef<Deferred<Unit>> channelHandle2, ObjectRef<InterprefyOpenTokSession> channelHandle3, ObjectRef<Deferred<Unit>> channelHandle4, SessionManager2 sessionManager2, InterprefyOpenTokSession interprefyOpenTokSession, InterprefyOpenTokSession interprefyOpenTokSession2, Continuation<? super Unit> continuation) {
        return runSessionLoopWithSessions(channelHandle, channelHandle2, channelHandle3, channelHandle4, sessionManager2, interprefyOpenTokSession, interprefyOpenTokSession2, continuation);
    }

    /**
     * The body receives the two Deferred holders, then the manager, then the two session holders,
     * which differs from the parameter order here.
     */
    public static final Object runSessionLoop(ObjectRef<Deferred<Unit>> channelHandle, ObjectRef<Deferred<Unit>> channelHandle2, ObjectRef<InterprefyOpenTokSession> channelHandle3, ObjectRef<InterprefyOpenTokSession> channelHandle4, SessionManager2 sessionManager2, Continuation<? super Unit> continuation) {
        // Any finished result of the scoped run is discarded and reported as Unit.
        Object result = CoroutineScopeKt.coroutineScope(new ShutdownCoroutine(channelHandle, channelHandle2, sessionManager2, channelHandle3, channelHandle4, null), continuation);
        // Pass the suspension marker through so the caller suspends too
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public static final Object awaitSessionLoop(ObjectRef<Deferred<Unit>> channelHandle, ObjectRef<Deferred<Unit>> channelHandle2, ObjectRef<InterprefyOpenTokSession> channelHandle3, ObjectRef<InterprefyOpenTokSession> channelHandle4, SessionManager2 sessionManager2, Continuation<? super Unit> continuation) {
        return runSessionLoop(channelHandle, channelHandle2, channelHandle3, channelHandle4, sessionManager2, continuation);
    }

    public static final Object sendToChannel(SendChannel<? super Notification2> publishUseCase, Notification2 notification2, Continuation<? super Unit> continuation) {
        // send suspends while the channel cannot take the notification and throws if the channel
        // is closed for sending.
        Object send = publishUseCase.send(notification2, continuation);
        // The suspension marker must be returned unchanged so the caller suspends as well; any
        // other result of send becomes Unit.
        return send == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? send : Unit.INSTANCE;
    }
}
