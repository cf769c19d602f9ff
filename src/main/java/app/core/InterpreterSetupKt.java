package app.core;

import com.opentok.android.InterprefyOpenTokSession;

import org.jetbrains.annotations.NotNull;

public abstract class InterpreterSetupKt {
   /**
    * Each access$ method passes its arguments unchanged, in the same order, to the method of the
    * same name.
    */
   public static final Object access$setupSessions(qj5 prepare, qj5 activate, SessionManager2 sessionManager, qj5 interpreterSession, qj5 publisherSession, rf5 $completion) {
      return setupSessions(prepare, activate, sessionManager, interpreterSession, publisherSession, $completion);
   }

   public static final Object access$connectSessions(qj5 interpreterSession, qj5 insertion, qj5 publisherSession, qj5 swapping, SessionManager2 sessionManager, InterprefyOpenTokSession interpreterConnectionConfig, InterprefyOpenTokSession publisherConnectionConfig, rf5 $completion) {
      return connectSessions(interpreterSession, insertion, publisherSession, swapping, sessionManager, interpreterConnectionConfig, publisherConnectionConfig, $completion);
   }

   public static final Object access$notifyTask(vs5 notifyChannel, Notification2 taskResult, rf5 $completion) {
      return notifyTask(notifyChannel, taskResult, $completion);
   }

   public static final qp5 access$launchSetup(co5 scope, qp5 parentJob, qs5 tasks, qs5 streamEvents, qs5 audioEvents, qs5 interpreterVideoEvents, vs5 interpreterVideoSink, vs5 publisherVideoSink, qs5 publisherVideoEvents, vs5 notifyChannel) {
      return launchSetup(scope, parentJob, tasks, streamEvents, audioEvents, interpreterVideoEvents, interpreterVideoSink, publisherVideoSink, publisherVideoEvents, notifyChannel);
   }

   // Runs the connection task loop in its own named coroutine.
   @NotNull
   public static final qp5 launchTasks(@NotNull co5 $this$launchTasks, @NotNull qs5<? extends TaskEvent> taskChannel, @NotNull vs5<? super Notification2> notifyChannel) {
      aj5.e($this$launchTasks, "<this>");
      aj5.e(taskChannel, "taskChannel");
      aj5.e(notifyChannel, "notifyChannel");
      ro5 dispatchers = ro5.a;
      // Unlike launchSetup, no parentJob is added to this context, only ro5.b() and the coroutine
      // name.
      return um5.d($this$launchTasks, ro5.b().plus(new bo5("Interpreter connection tasks")), null, new SessionTaskContinuation(null, notifyChannel, $this$launchTasks, taskChannel), 2, null);
   }

   public static final Object setupSessions(qj5<ko5<cd5>> prepare, qj5<ko5<cd5>> activate, SessionManager2 sessionManager, qj5<InterprefyOpenTokSession> interpreterSession, qj5<InterprefyOpenTokSession> publisherSession, rf5<? super cd5> $completion) {
      // The jg5.c() value is passed up unchanged. Any other result is replaced by cd5.a.
      Object result = do5.e(new ShutdownCoroutine(prepare, activate, sessionManager, interpreterSession, publisherSession, null), $completion);
      if (result == jg5.c()) {
         return result;
      }
      return cd5.a;
   }

   public static final Object connectSessions(qj5<InterprefyOpenTokSession> interpreterSession, qj5<ko5<cd5>> insertion, qj5<InterprefyOpenTokSession> publisherSession, qj5<ko5<cd5>> swapping, SessionManager2 sessionManager, InterprefyOpenTokSession interpreterConnectionConfig, InterprefyOpenTokSession publisherConnectionConfig, rf5<? super cd5> $completion) {
      // ConnectCoroutine takes each config ahead of its session, so its argument order differs
      // from this method's. The do5.e result is returned as is, not mapped to cd5.a.
      return do5.e(new ConnectCoroutine(interpreterConnectionConfig, interpreterSession, insertion, publisherConnectionConfig, publisherSession, swapping, sessionManager, null), $completion);
   }

   public static final Object notifyTask(vs5<? super Notification2> notifyChannel, Notification2 taskResult, rf5<? super cd5> $completion) {
      // Same rule as setupSessions: a jg5.c() result is returned unchanged, anything else becomes
      // cd5.a.
      Object result = notifyChannel.r(taskResult, $completion);
      if (result == jg5.c()) {
         return result;
      }
      return cd5.a;
   }

   public static final qp5 launchSetup(co5 $this$launchSetupTasks, qp5 parentJob, qs5<? extends TaskEvent> tasks, qs5<? extends ConnectionState> streamEvents, qs5<? extends AudioListenerEvent> audioEvents, qs5<? extends VideoTaskEvent> interpreterVideoEvents, vs5<? super ConnectionEvent> interpreterVideoSink, vs5<? super ConnectionEvent> publisherVideoSink, qs5<? extends PublishAction> publisherVideoEvents, vs5<? super Notification2> notifyChannel) {
      ro5 dispatchers = ro5.a;
      // The context joins ro5.b(), parentJob and the name "Interpreter setup". The argument order
      // here differs from this method's parameters.
      return um5.d($this$launchSetupTasks, ro5.b().plus(parentJob).plus(new bo5("Interpreter setup")), null, new WorkerSetupIoCoroutine(null, $this$launchSetupTasks, tasks, notifyChannel, streamEvents, audioEvents, interpreterVideoEvents, interpreterVideoSink, publisherVideoEvents, publisherVideoSink), 2, null);
   }
}
