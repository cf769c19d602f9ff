package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.SendChannel;
import com.opentok.android.InterprefyOpenTokSession;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps one observer job per session id, in insertion order.
 */
public final class SessionManager2 {
   @NotNull
   public final SendChannel<SessionEvent> notifyChannel;
   @NotNull
   public final CoroutineScope scope;
   @NotNull
   public final Map<String, Job> sessions;

   public SessionManager2(@NotNull SendChannel<? super SessionEvent> notifyChannel, @NotNull CoroutineScope scope) {
      Intrinsics.checkNotNullParameter(notifyChannel, "notifyChannel");
      Intrinsics.checkNotNullParameter(scope, "scope");
      this.notifyChannel = (SendChannel<SessionEvent>) notifyChannel;
      this.scope = scope;
      this.sessions = new LinkedHashMap<>();
   }

   public final void cancelSession(@Nullable String id) {
      // An id with no entry yields null, so nothing is cancelled.
      Job hiltViewModelFactory = MapUtils.removeFromMap(this.sessions, id);
      if (hiltViewModelFactory != null) {
         CoroutineJobKt.a(hiltViewModelFactory, null, 1, null);
      }

   }

   public final void cancelAll() {
      Iterator<Job> iterator = this.sessions.values().iterator();

      while(iterator.hasNext()) {
         Job key = iterator.next();
         CoroutineJobKt.a(key, null, 1, null);
      }

      // Cleared only after every job has been cancelled, so no running job loses its entry first.
      this.sessions.clear();
   }

   @Nullable
   public final Object registerSession(@NotNull InterprefyOpenTokSession session, @NotNull Continuation<? super Unit> continuation) {
      String sessionId = session.getSessionId();
      // Only the first registration of an id starts an observer job; a repeated id keeps its job
      // but still connects.
      if (!this.sessions.containsKey(sessionId)) {
         Map<String, Job> map = this.sessions;
         Job hiltViewModelFactory = kotlinx.coroutines.BuildersKt.d(this.scope, null, null, new SessionObserverTask(this, session, null), 3, null);
         map.put(sessionId, hiltViewModelFactory);
      }

      Object result = OpenTokHelper.connectSession(session, continuation);
      // When connectSession suspends, the suspension marker is returned unchanged; otherwise this
      // completes with Unit.
      return result == CoroutineIntrinsics.c() ? result : Unit.INSTANCE;
   }

   public static final SendChannel access$getNotifyChannel$p(SessionManager2 $this) {
      return $this.notifyChannel;
   }

   public static final CoroutineScope access$getScope$p(SessionManager2 $this) {
      return $this.scope;
   }
}
