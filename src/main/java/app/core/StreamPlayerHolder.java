/*
 * Owns at most one streaming player at a time, held in player. play validates the transport,
 * releases any current player, builds a new one from the transport's url and stream name, attaches
 * a listener that forwards each event to the caller's callback, starts it and only then stores it.
 * stop and release tear the player down and clear the field.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.lorvotix.interprefy.datastore.models.Transport;

import net.lanvarel.nanoStream.streamer.Logging;
import net.lanvarel.nanoStream.streamer.NanostreamEvent;
import net.lanvarel.nanoStream.streamer.NanostreamPlayer;
import net.lanvarel.nanoStream.streamer.nanoStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StreamPlayerHolder {
    @Nullable
    public NanostreamPlayer player;

    /**
     * Adapts the player's two-argument listener to the one-argument callback and ignores the
     * player argument; the WebRTC variant below behaves the same way.
     */
    public static final void forwardRtmpEvent(Function1 onPlayerEvent, NanostreamEvent event, NanostreamPlayer player) {
        Intrinsics.checkNotNullParameter(onPlayerEvent, "$onPlayerEvent");
        Intrinsics.checkNotNullExpressionValue(event, "event");
        onPlayerEvent.invoke(event);
    }

    public static final void forwardWebRtcEvent(Function1 onPlayerEvent, NanostreamEvent event, NanostreamPlayer player) {
        Intrinsics.checkNotNullParameter(onPlayerEvent, "$onPlayerEvent");
        Intrinsics.checkNotNullExpressionValue(event, "event");
        onPlayerEvent.invoke(event);
    }

    public final NanostreamPlayer createRtmpPlayer(Transport.Rtmp rtmp) {
        return createPlayer(rtmp.getUrl(), rtmp.getStreamName());
    }

    public final NanostreamPlayer createWebRtcPlayer(Transport.WebRtc webRtc) {
        return createPlayer(webRtc.getUrl(), webRtc.getStreamName());
    }

    /**
     * Each call creates and configures a new player without starting it; play starts it only after
     * the listener is attached.
     */
    public final NanostreamPlayer createPlayer(String url, String streamName) {
        NanostreamPlayer player = nanoStream.createNanostreamPlayer();
        Intrinsics.checkNotNullExpressionValue(player, "player");
        NanostreamPlayer.PlayerSettings settings = player.new PlayerSettings();
        settings.setLicense("YOUR_NANOSTREAM_LICENSE_KEY");
        settings.setUrl(url);
        settings.setStreamname(streamName);
        settings.setAuthUsername("");
        settings.setAuthPassword("");
        // Buffering is set to 1000 and both timeouts to 10000, in whatever units the player
        // library defines for them.
        settings.setBufferTimeMs(1000);
        settings.setTimeout(10000L);
        settings.setTrackTimeout(10000L);
        player.setSettings(settings);
        player.setLogSettings(new Logging.LogSettings());
        return player;
    }

    public final void release() {
        // Stop, close and release are called in that order, and each is skipped when no player is
        // held. Any throwable from them is caught and discarded, so the field is cleared below
        // even when teardown fails.
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            NanostreamPlayer player = this.player;
            if (player != null) {
                player.stop();
            }
            NanostreamPlayer player2 = this.player;
            if (player2 != null) {
                player2.close();
            }
            NanostreamPlayer player3 = this.player;
            Unit wrapper;
            if (player3 == null) {
                wrapper = null;
            } else {
                player3.release();
                wrapper = Unit.INSTANCE;
            }
        } catch (Throwable exception) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            kotlin.ResultKt.createFailure(exception);
        }
        this.player = null;
    }

    public final void play(@NotNull Transport credentials, @NotNull Function1<? super NanostreamEvent, Unit> onPlayerEvent) {
        NanostreamPlayer.PlayerEventListener listener;
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(onPlayerEvent, "onPlayerEvent");
        // Any transport other than these two throws IllegalStateException before the current
        // player is touched.
        boolean supportedType = (credentials instanceof Transport.Rtmp) || (credentials instanceof Transport.WebRtc);
        if (!supportedType) {
            throw new IllegalStateException("Transport is not RTMP or WebRtc".toString());
        }
        // The previous player is torn down first, so at most one runs; if creation or start below
        // throws, the holder stays empty.
        release();
        NanostreamPlayer nanostreamPlayer = credentials instanceof Transport.Rtmp
                ? createRtmpPlayer((Transport.Rtmp) credentials)
                : (credentials instanceof Transport.WebRtc)
                ? createWebRtcPlayer((Transport.WebRtc) credentials)
                : null;
        if (nanostreamPlayer == null) {
            return;
        }
        if (credentials instanceof Transport.Rtmp) {
            listener = (event, player) -> forwardRtmpEvent(onPlayerEvent, event, player);
        } else {
            if (!(credentials instanceof Transport.WebRtc)) return;
            listener = (event, player) -> forwardWebRtcEvent(onPlayerEvent, event, player);
        }
        nanostreamPlayer.setPlayerEventListener(listener);
        nanostreamPlayer.start();
        Unit unit = Unit.INSTANCE;
        // Assigned only after start returns, so a failed start leaves player null.
        this.player = nanostreamPlayer;
    }

    public final void stop() {
        // Stopping is full teardown: the field is cleared, and play must build a new player.
        release();
    }
}
