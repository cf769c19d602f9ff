package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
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

  /**
   * The super call must come first, so null checks follow it.
   */
  public RoomConnectionManager(@NotNull Context context, @NotNull String name, @NotNull AudienceSettings settings, @NotNull ModelRoom room) {
    super(context, name, settings, room);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(settings, "settings");
    Intrinsics.checkNotNullParameter(room, "room");
    // Both channels are created with capacity 64.
    eventChannel2 = ChannelFactory.create(64, null, null, 6, null);
    chatChannel = ChannelFactory.create(64, null, null, 6, null);
    // Volume starts at 0.0 until a value is emitted.
    volumeFlow = StateFlowKt.MutableStateFlow(0.0f);
    stateFlow2 = MutableEventFlow.create(0, 0, null, 7, null);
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

  /**
   * Launches in this manager's own coroutine scope and returns at once; the emit happens later,
   * and cancelling the returned Job can drop the message.
   */
  @NotNull
  public final Job sendEvent(@NotNull OutgoingMessage message) {
    Intrinsics.checkNotNullParameter(message, "<this>");
    return BuildersKt.launch$default(this, null, null, new EmitJob(this, message, null), 3, null);
  }

  /**
   * Same as sendEvent: the publish runs in a launched job, not in the caller.
   */
  @NotNull
  public final Job sendChatMessage(@NotNull PublishConnection action) {
    Intrinsics.checkNotNullParameter(action, "<this>");
    return BuildersKt.launch$default(this, null, null, new PublishableExecuteJob(this, action, null), 3, null);
  }
}
