/*
 * Turns a signal's type string and JSON body into a RoomEvent by switching on the type to a
 * per-signal decoder built on kotlinx.serialization. Each decoder reads its payload class and
 * copies the connection id and flags into the matching event. An unknown type gives
 * EmptyItem.INSTANCE instead of throwing. Only the two force-logout parsers accept an empty body,
 * and they produce an event with an empty connection id. The others pass any body straight to the
 * decoder, so bad JSON surfaces as the decoder's exception.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import com.lorvotix.interprefy.main.session.signals.ForceLogoutPayload;
import com.lorvotix.interprefy.main.session.signals.SyncStatePayload;
import com.lorvotix.interprefy.main.session.signals.ToggleSpeakerPayload;
import com.lorvotix.interprefy.main.session.signals.UpdateMuteStatePayload;
import com.lorvotix.interprefy.main.session.signals.UpdateStatePayload;

import org.jetbrains.annotations.NotNull;

public final class SignalParser {
    public SignalParser() {}

    /**
     * Accepts the Kotlin default-argument marker and delegates to the no-argument constructor.
     */
    public SignalParser(DefaultConstructorMarker marker) {
        this();
    }

    @NotNull
    public final RoomEvent parseSignal(@NotNull String type, @NotNull String data) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data, "data");
        // Type strings must match exactly; any other spelling or case falls to the default branch.
        switch (type) {
            case "update-mute-state":
                // The mute-state signal is mapped to a ModeratorStreamingUpdate built from its
                // can-publish flag.
                return parseUpdateMuteState(data);
            case "toggle-speaker-audio":
                return parseToggleSpeakerAudio(data);
            case "user-force-logout":
                return parseUserForceLogout(data);
            case "sync-speaker-data":
                return parseSyncSpeakerData(data);
            case "speaker-force-logout":
                return parseSpeakerForceLogout(data);
            case "update-streaming-state":
                return parseUpdateStreamingState(data);
            default:
                break;
        }
        return EmptyItem.INSTANCE;
    }

    public final SpeakerForceLogout parseSpeakerForceLogout(String str) {
        // An empty body returns here before decoding, since an empty string is not valid JSON for
        // the decoder.
        if (str.length() == 0) {
            return new SpeakerForceLogout("");
        }
        ForceLogoutPayload forceLogoutPayload = getJson().decodeFromString(ForceLogoutPayload.Companion.serializer(), str);
        return new SpeakerForceLogout(forceLogoutPayload.getConnectionId());
    }

    public final ModeratorForceLogout parseUserForceLogout(String str) {
        if (str.length() == 0) {
            return new ModeratorForceLogout("");
        }
        ForceLogoutPayload forceLogoutPayload = getJson().decodeFromString(ForceLogoutPayload.Companion.serializer(), str);
        return new ModeratorForceLogout(forceLogoutPayload.getConnectionId());
    }

    public final SyncSpeakerData parseSyncSpeakerData(String str) {
        SyncStatePayload syncStatePayload = getJson().decodeFromString(SyncStatePayload.Companion.serializer(), str);
        return new SyncSpeakerData(syncStatePayload.getConnectionId(), syncStatePayload.isAllowed());
    }

    public final RoomEvent parseToggleSpeakerAudio(String str) {
        ToggleSpeakerPayload toggleSpeakerPayload = getJson().decodeFromString(ToggleSpeakerPayload.Companion.serializer(), str);
        // The hasAudio flag picks the enabled or the disabled event; both carry the connection id
        // and whether a moderator made the change.
        if (toggleSpeakerPayload.isHasAudio()) {
            return new SpeakerAudioEnabled(toggleSpeakerPayload.getConnectionId(), toggleSpeakerPayload.isByModerator());
        }
        return new SpeakerAudioDisabled(toggleSpeakerPayload.getConnectionId(), toggleSpeakerPayload.isByModerator());
    }

    public final ModeratorStreamingUpdate parseUpdateMuteState(String str) {
        UpdateMuteStatePayload updateMuteStatePayload = getJson().decodeFromString(UpdateMuteStatePayload.Companion.serializer(), str);
        // 4 marks the third constructor argument as defaulted
        return new ModeratorStreamingUpdate(updateMuteStatePayload.getConnectionId(), updateMuteStatePayload.isCanPublish(), false, 4, null);
    }

    public final StreamingStateChange parseUpdateStreamingState(String str) {
        UpdateStatePayload updateStatePayload = getJson().decodeFromString(UpdateStatePayload.Companion.serializer(), str);
        return new StreamingStateChange(updateStatePayload.getConnectionId(), updateStatePayload.getCanPublish(), updateStatePayload.getPermissionCancelled());
    }

    public final Json getJson() {
        // Builds a new Json from Json.Default with the settings applied by JsonConfigInit on every
        // call, so each parse configures its own instance and none is cached.
        return kotlinx.serialization.json.JsonKt.Json(Json.Default, JsonConfigInit.INSTANCE);
    }

    public final boolean isKnownSignal(@NotNull String signalId) {
        Intrinsics.checkNotNullParameter(signalId, "signalId");
        // Membership comes from RoomEvent.getEvents(), not from the switch in parseSignal.
        return RoomEvent.getEvents().contains(signalId);
    }
}
