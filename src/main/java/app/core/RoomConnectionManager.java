/*
 * Adds message plumbing to the base connection manager: two channels holding up to 64 elements, a
 * volume state flow starting at 0 and a shared flow with no replay or buffer. sendEvent and
 * sendChatMessage each launch a coroutine in this manager's own coroutine scope and return its Job
 * at once; the coroutine either emits the message through EmitJobKt.emitJob or runs a
 * PublishableExecuteJob. With SUSPEND overflow, senders wait instead of dropping when a buffer is
 * full.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import android.content.Context;

import com.lorvotix.interprefy.datastore.models.ModelRoom;
import com.lorvotix.interprefy.main.session.BaseConnectionManager;

import org.jetbrains.annotations.NotNull;

public abstract class RoomConnectionManager extends BaseConnectionManager {

  @NotNull
  public final Channel<ConnectionEvent> eventChannel2;
  @NotNull
  public final Channel<PublishConnection> chatChannel;
  @NotNull
  public final MutableStateFlow<Float> volumeFlow;
  @NotNull
  public final MutableSharedFlow<OutgoingMessage> stateFlow2;

  public RoomConnectionManager(@NotNull Context context, @NotNull String name, @NotNull AudienceSettings settings, @NotNull ModelRoom room) {
    super(context, name, settings, room);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(settings, "settings");
    Intrinsics.checkNotNullParameter(room, "room");
    // A send suspends once 64 unread events are queued, rather than dropping or failing.
    eventChannel2 = ChannelKt.Channel(64, BufferOverflow.SUSPEND, null);
    chatChannel = ChannelKt.Channel(64, BufferOverflow.SUSPEND, null);
    // A state flow keeps only the latest volume and skips updates equal to the current value.
    volumeFlow = StateFlowKt.MutableStateFlow(0.0f);
    // With zero replay and zero extra buffer, an emit suspends until every current subscriber has
    // taken the value, and returns at once when there are none.
    stateFlow2 = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
  }

  @NotNull
  public final MutableStateFlow<Float> getVolumeFlow() {
    return this.volumeFlow;
  }

  @NotNull
  public final Channel<ConnectionEvent> getEventChannel2() {
    return this.eventChannel2;
  }

  @NotNull
  public final MutableSharedFlow<OutgoingMessage> getStateFlow2() {
    return this.stateFlow2;
  }

  @NotNull
  public final Channel<PublishConnection> getChatChannel() {
    return this.chatChannel;
  }

  @NotNull
  public final Job sendEvent(@NotNull OutgoingMessage message) {
    Intrinsics.checkNotNullParameter(message, "<this>");
    // The Job is a child of this scope, so cancelling the scope also cancels sends that have not
    // finished; callers needing completion must join it.
    return BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> EmitJobKt.emitJob(this, message, continuation));
  }

  @NotNull
  public final Job sendChatMessage(@NotNull PublishConnection action) {
    Intrinsics.checkNotNullParameter(action, "<this>");
    // The action's execution happens inside the launched coroutine, not during this call.
    return BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new PublishableExecuteJob(this, action).execute(continuation));
  }
}
