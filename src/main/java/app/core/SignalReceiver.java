/*
 * An OpenTok signal listener that forwards recognized signals toward a channel. Each signal id is
 * checked with RoomEvent.Companion.isKnownSignal. A known id launches a SignalDispatchTask in the
 * stored scope on the IO dispatcher, carrying the id, the data, the shared signalIds set and the
 * channel. Other ids are not forwarded.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.SendChannel;
import com.opentok.android.Connection;
import com.opentok.android.Session;

import java.util.Set;

public final class SignalReceiver implements Session.SignalListener {
   public final CoroutineScope scope;
   public final Set<String> signalIds;
   public final SendChannel<RoomEvent> channel;

   public SignalReceiver(CoroutineScope scope, Set<String> signalIds, SendChannel<? super RoomEvent> channel) {
      this.scope = scope;
      this.signalIds = signalIds;
      this.channel = (SendChannel<RoomEvent>) channel;
   }

   @Override
   public final void onSignalReceived(Session session, String signalId, String data, Connection connection) {
      SignalParser parser = RoomEvent.Companion;
      // A null signal id throws here, before any lookup is made.
      Intrinsics.checkNotNullExpressionValue(signalId, "signalId");
      if (parser.isKnownSignal(signalId)) {
         CoroutineScope scope = this.scope;
         Set<String> ids = this.signalIds;
         SendChannel<RoomEvent> channel = this.channel;
         // The listener does not wait for the task; the task is launched in scope with the
         // dispatcher DispatcherHolder.getIoDispatcher returns.
         CoroutineLauncher.launch(scope, DispatcherHolder.getIoDispatcher(), null, new SignalDispatchTask(null, signalId, data, ids, channel), 2, null);
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("Unknown signal: ");
         builder.append(signalId);
         builder.append(" with data: ");
         builder.append(data);
         String message = builder.toString();
      }

   }
}
