/*
 * Notifier that, when applied to a session player callback, reports the stored video size together
 * with the owner's player. owner.player is read at apply time, not at construction.
 */
package app.core;

import androidx.media2.player.MediaPlayer;
import androidx.media2.player.MediaPlayer.SessionPlayerCallbackNotifier;
import androidx.media2.common.VideoSize;

public class VideoSizeDispatcher implements SessionPlayerCallbackNotifier {
    public final VideoSize size;
    public final PlayerCallbackAdapter owner;

    public VideoSizeDispatcher(PlayerCallbackAdapter owner, VideoSize size) {
        this.owner = owner;
        this.size = size;
    }

    @Override
    public void applyTo(androidx.media2.common.SessionPlayer.PlayerCallback callback) {
        callback.onVideoSizeChanged(this.owner.player, this.size);
    }
}
