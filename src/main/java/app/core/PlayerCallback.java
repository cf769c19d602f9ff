/*
 * Abstract listener for events from a MediaPlayer2: implementers override all eight methods, and
 * each receives the player that reported the event. Every method except onTrackInfoChanged also
 * gets the MediaItem involved. The state, buffering, completion and prepared events carry two ints
 * for player and buffering state. The others carry a timestamp, subtitle data with its track,
 * timed metadata, or the full track list.
 */
package app.core;

import androidx.media2.common.MediaItem;
import androidx.media2.common.SessionPlayer;
import androidx.media2.common.SubtitleData;

import java.util.List;

import androidx.media2.player.MediaPlayer2;
import androidx.media2.player.MediaTimestamp;
import androidx.media2.player.TimedMetaData;

/**
 * Receives events reported by a player.
 */
public abstract class PlayerCallback {

    public abstract void onPlayerStateChanged(
            MediaPlayer2 player, MediaItem item, int playerState, int newBuffState);

    public abstract void onBufferingStateChanged(
            MediaPlayer2 player, MediaItem item, int playerState, int buffState);

    public abstract void onPlaybackCompleted(MediaPlayer2 player, MediaItem item, int playerState, int newBuffState);

    public abstract void onCurrentMediaItemChanged(MediaPlayer2 player, MediaItem item, MediaTimestamp callback);

    public abstract void onSubtitleData(MediaPlayer2 player, MediaItem item, SessionPlayer.TrackInfo track,
                                        SubtitleData data);

    public abstract void onMediaItemEnd(MediaPlayer2 player, MediaItem item,
                                        TimedMetaData myPlaybackCallback);

    public abstract void onTrackInfoChanged(MediaPlayer2 player,
                                            List<SessionPlayer.TrackInfo> trackInfos);

    public abstract void onMediaItemPrepared(MediaPlayer2 player, MediaItem item, int playerState, int newBuffState);
}
