/*
 * Deferred callback payload that, when run, reports playback completion to the given callback with
 * the stored player, item, index and count.
 */
package app.core;

import androidx.media2.common.MediaItem;
import androidx.media2.player.MediaPlayer2;

public class PlaylistAction implements PayloadCallback {
    public final MediaPlayer2 playlist;
    public final MediaItem item;
    public final int index;
    public final int count;

    public PlaylistAction(MediaPlayer2 playlist, MediaItem item, int index, int count) {
        this.playlist = playlist;
        this.item = item;
        this.index = index;
        this.count = count;
    }

    @Override
    public void onPayload(PlayerCallback callback) {
        callback.onPlaybackCompleted(this.playlist, this.item, this.index, this.count);
    }
}
