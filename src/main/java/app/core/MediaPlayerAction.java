/*
 * Deferred notification that, when applied, tells a PlayerCallback that the stored player changed
 * to the stored track index.
 */
package app.core;

import androidx.media2.player.MediaPlayer;

public class MediaPlayerAction implements AudioAttributesSetter {

    public final MediaPlayer player;
    public final int trackIndex;
    public MediaPlayerAction(MediaPlayer mediaPlayer, int i) {
        this.player = mediaPlayer;
        this.trackIndex = i;
    }

    @Override // app.core.AudioAttributesSetter
    public void applyTo(PlayerCallback callback) {
        callback.onTrackChanged(this.player, this.trackIndex);
    }
}
