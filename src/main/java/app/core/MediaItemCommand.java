/*
 * Holds a media item and a MediaTimestamp until a PlayerCallback is available. apply then passes
 * them, together with the source adapter's player, to that callback's dispatchCallback.
 */
package app.core;

import androidx.media2.player.MediaPlayer;
import androidx.media2.player.MediaTimestamp;
import androidx.media2.common.MediaItem;

public class MediaItemCommand implements ContextCommand {
    public final PlayerCallbackAdapter source;
    public final MediaItem mediaItem;
    public final MediaTimestamp callback;

    public MediaItemCommand(PlayerCallbackAdapter source, MediaItem mediaItem, MediaTimestamp callback) {
        this.source = source;
        this.mediaItem = mediaItem;
        this.callback = callback;
    }

    @Override
    public void apply(androidx.media2.player.MediaPlayer.PlayerCallback controller) {
        // The player is read from the source when apply runs, not when the command is built.
        controller.dispatchCallback(this.source.player, this.mediaItem, this.callback);
    }
}
