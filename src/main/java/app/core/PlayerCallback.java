package app.core;

import androidx.media2.common.MediaItem;
import androidx.media2.common.SessionPlayer;
import androidx.media2.common.SubtitleData;

import java.util.List;

import TelraLix.bp0;
import TelraLix.cp0;
import TelraLix.kp0;

/**
 * Receives events reported by a player.
 */
public abstract class PlayerCallback {

    /**
     * Every method is abstract, so a subclass must implement all eight events, even the ones it
     * ignores.
     */
    public abstract void onPlayerStateChanged(
            bp0 player, MediaItem item, int playerState, int newBuffState);

    public abstract void onBufferingStateChanged(
            bp0 player, MediaItem item, int playerState, int buffState);

    public abstract void onPlaybackCompleted(bp0 player, MediaItem item, int playerState, int newBuffState);

    public abstract void onCurrentMediaItemChanged(bp0 player, MediaItem item, cp0 callback);

    public abstract void onSubtitleData(bp0 player, MediaItem item, SessionPlayer.TrackInfo track,
                                        SubtitleData data);

    /**
     * The kp0 argument is passed through to the handler untouched.
     */
    public abstract void onMediaItemEnd(bp0 player, MediaItem item,
                                        kp0 myPlaybackCallback);

    /**
     * This reports the whole track list for the player, with no media item attached.
     */
    public abstract void onTrackInfoChanged(bp0 player,
                                            List<SessionPlayer.TrackInfo> trackInfos);

    public abstract void onMediaItemPrepared(bp0 player, MediaItem item, int playerState, int newBuffState);
}
