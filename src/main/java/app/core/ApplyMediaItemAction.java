/*
 * Captures a media item and timed metadata so they can later be delivered to any player callback,
 * and apply passes them on together with the owner's player.
 */
package app.core;

import androidx.media2.player.MediaPlayer;
import androidx.media2.common.MediaItem;
import androidx.media2.player.TimedMetaData;

public class ApplyMediaItemAction implements ContextCommand {
    public final PlayerCallbackAdapter owner;
    public final MediaItem mediaItem;
    public final TimedMetaData payload;

    public ApplyMediaItemAction(PlayerCallbackAdapter owner, MediaItem mediaItem, TimedMetaData payload) {
        this.owner = owner;
        this.mediaItem = mediaItem;
        this.payload = payload;
    }

    @Override
    public void apply(androidx.media2.player.MediaPlayer.PlayerCallback controller) {
        // owner.player is read when apply runs, not when the action is built.
        controller.applyMediaItem(owner.player, mediaItem, payload);
    }
}
