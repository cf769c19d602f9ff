/*
 * Deferred callback event that, when applied, delivers subtitle data for a media item and track to
 * a PlayerCallback.
 */
package app.core;

import androidx.media2.common.MediaItem;
import androidx.media2.common.SessionPlayer;
import androidx.media2.common.SubtitleData;

public class SubtitleEventAction implements AudioAttributesSetter {
    public final PlayerCallbackAdapter owner;
    public final MediaItem mediaItem;
    public final SessionPlayer.TrackInfo trackInfo;
    public final SubtitleData subtitleData;
    public SubtitleEventAction(PlayerCallbackAdapter playerCallbackAdapter, MediaItem mediaItem, SessionPlayer.TrackInfo trackInfo, SubtitleData subtitleData) {
        this.owner = playerCallbackAdapter;
        this.mediaItem = mediaItem;
        this.trackInfo = trackInfo;
        this.subtitleData = subtitleData;
    }

    @Override 
    public void applyTo(PlayerCallback callback) {
        // owner.player is read when applyTo runs, not when this object is constructed.
        callback.onSubtitleData(this.owner.player, this.mediaItem, this.trackInfo, this.subtitleData);
    }
}
