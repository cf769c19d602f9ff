/*
 * Starts and drives the interpreter connection coroutines through static helpers. launchTasks and
 * launchSetup each launch a named coroutine on the IO dispatcher via CoroutineLauncher. The first
 * runs AudienceSessionHandler over the task and notify channels, and the second hands its channels
 * to workerSetupIo. setupSessions and connectSessions run ShutdownCoroutine and ConnectCoroutine
 * inside coroutineScope, so each returns only after that block and its children finish, with
 * session and Deferred values passed in ObjectRef holders. notifyTask sends one Notification2 on a
 * channel, and each access$ method forwards its arguments unchanged to the method of the same
 * name.
 */
package app.core;

import com.opentok.android.InterprefyOpenTokSession;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.SendChannel;

import org.jetbrains.annotations.NotNull;

/**
 * It has only static members, and because it is abstract it cannot be instantiated directly.
 */
public abstract class InterpreterSetupKt {
   /**
    * Returns whatever setupSessions returns, including COROUTINE_SUSPENDED, with the arguments
    * unchanged.
    */
   public static final Object access$setupSessions(ObjectRef prepare, ObjectRef activate, SessionManager2 sessionManager, ObjectRef interpreterSession, ObjectRef publisherSession, Continuation $completion) {
      return setupSessions(prepare, activate, sessionManager, interpreterSession, publisherSession, $completion);
   }

   public static final Object access$connectSessions(ObjectRef interpreterSession, ObjectRef insertion, ObjectRef publisherSession, ObjectRef swapping, SessionManager2 sessionManager, InterprefyOpenTokSession interpreterConnectionConfig, InterprefyOpenTokSession publisherConnectionConfig, Continuation $completion) {
      return connectSessions(interpreterSession, insertion, publisherSession, swapping, sessionManager, interpreterConnectionConfig, publisherConnectionConfig, $completion);
   }

   /**
    * Returns notifyTask's result as is, so a suspended send stays suspended for the caller.
    */
   public static final Object access$notifyTask(SendChannel notifyChannel, Notification2 taskResult, Continuation $completion) {
      return notifyTask(notifyChannel, taskResult, $completion);
   }

   /**
    * Passes the eight channels in the same order launchSetup declares them, and launchSetup itself
    * reorders them for workerSetupIo.
    */
   public static final Job access$launchSetup(CoroutineScope scope, Job parentJob, ReceiveChannel tasks, ReceiveChannel streamEvents, ReceiveChannel audioEvents, ReceiveChannel interpreterVideoEvents, SendChannel interpreterVideoSink, SendChannel publisherVideoSink, ReceiveChannel publisherVideoEvents, SendChannel notifyChannel) {
      return launchSetup(scope, parentJob, tasks, streamEvents, audioEvents, interpreterVideoEvents, interpreterVideoSink, publisherVideoSink, publisherVideoEvents, notifyChannel);
   }

   // Runs the connection task loop in its own named coroutine.
   @NotNull
   public static final Job launchTasks(@NotNull CoroutineScope $this$launchTasks, @NotNull ReceiveChannel<? extends ConnectionTask> taskChannel, @NotNull SendChannel<? super Notification2> notifyChannel) {
      // Each check throws at once and names the parameter, so a null fails before any coroutine is
      // launched.
      Intrinsics.checkNotNullParameter($this$launchTasks, "<this>");
      Intrinsics.checkNotNullParameter(taskChannel, "taskChannel");
      Intrinsics.checkNotNullParameter(notifyChannel, "notifyChannel");
      DispatcherHolder dispatcherHolder = DispatcherHolder.INSTANCE;
      // Unlike launchSetup, no parentJob is added to this context, only the IO dispatcher and the
      // coroutine name.
      return CoroutineLauncher.launch($this$launchTasks, DispatcherHolder.getIoDispatcher().plus(new CoroutineName("Interpreter connection tasks")), null, (scope, continuation) -> new AudienceSessionHandler(notifyChannel, $this$launchTasks, taskChannel).invoke(continuation), 2, null);
   }

   /**
    * Suspends until ShutdownCoroutine and every child it starts in the new scope complete, and a
    * failure in any of them is rethrown here.
    */
   public static final Object setupSessions(ObjectRef<Deferred<Unit>> prepare, ObjectRef<Deferred<Unit>> activate, SessionManager2 sessionManager, ObjectRef<InterprefyOpenTokSession> interpreterSession, ObjectRef<InterprefyOpenTokSession> publisherSession, Continuation<? super Unit> $completion) {
      // The COROUTINE_SUSPENDED marker is passed up unchanged. Any other result is replaced by Unit.
      Object result = CoroutineScopeKt.coroutineScope(new ShutdownCoroutine(prepare, activate, sessionManager, interpreterSession, publisherSession, null), $completion);
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      }
      return Unit.INSTANCE;
   }

   /**
    * As with setupSessions, this returns only after ConnectCoroutine and its children complete.
    */
   public static final Object connectSessions(ObjectRef<InterprefyOpenTokSession> interpreterSession, ObjectRef<Deferred<Unit>> insertion, ObjectRef<InterprefyOpenTokSession> publisherSession, ObjectRef<Deferred<Unit>> swapping, SessionManager2 sessionManager, InterprefyOpenTokSession interpreterConnectionConfig, InterprefyOpenTokSession publisherConnectionConfig, Continuation<? super Unit> $completion) {
      // ConnectCoroutine takes each config ahead of its session, so its argument order differs
      // from this method's. The coroutineScope result is returned as is, not mapped to Unit.
      return CoroutineScopeKt.coroutineScope(new ConnectCoroutine(interpreterConnectionConfig, interpreterSession, insertion, publisherConnectionConfig, publisherSession, swapping, sessionManager, null), $completion);
   }

   /**
    * send may suspend until the channel accepts the element, for example when its buffer is full
    * or, for a rendezvous channel, until a receiver takes it.
    */
   public static final Object notifyTask(SendChannel<? super Notification2> notifyChannel, Notification2 taskResult, Continuation<? super Unit> $completion) {
      // Same rule as setupSessions: a COROUTINE_SUSPENDED result is returned unchanged, anything else
      // becomes Unit.
      Object result = notifyChannel.send(taskResult, $completion);
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      }
      return Unit.INSTANCE;
   }

   /**
    * Go by the element types rather than the names: audioEvents carries VideoTaskEvent,
    * interpreterVideoEvents carries AudioListenerEvent, and notifyChannel takes PublisherCommand.
    */
   public static final Job launchSetup(CoroutineScope $this$launchSetupTasks, Job parentJob, ReceiveChannel<? extends ConnectionTask> tasks, ReceiveChannel<? extends StreamTask> streamEvents, ReceiveChannel<? extends VideoTaskEvent> audioEvents, ReceiveChannel<? extends AudioListenerEvent> interpreterVideoEvents, SendChannel<? super AudioListenerEvent> interpreterVideoSink, SendChannel<? super ConnectionEvent> publisherVideoSink, ReceiveChannel<? extends PublisherTask> publisherVideoEvents, SendChannel<? super PublisherCommand> notifyChannel) {
      DispatcherHolder dispatcherHolder = DispatcherHolder.INSTANCE;
      // The context joins the IO dispatcher, parentJob and the name "Interpreter setup". The argument
      // order here differs from this method's parameters.
      return CoroutineLauncher.launch($this$launchSetupTasks, DispatcherHolder.getIoDispatcher().plus(parentJob).plus(new CoroutineName("Interpreter setup")), null, (scope, continuation) -> {
         // workerSetupIo gets the caller's scope, not the lambda's scope parameter, and is called
         // without a continuation, so the coroutine ends with Unit as soon as it returns.
         WorkerSetupIoCoroutineKt.workerSetupIo($this$launchSetupTasks, tasks, notifyChannel, streamEvents, audioEvents, interpreterVideoEvents, interpreterVideoSink, publisherVideoEvents, publisherVideoSink);
         return Unit.INSTANCE;
      }, 2, null);
   }
}
