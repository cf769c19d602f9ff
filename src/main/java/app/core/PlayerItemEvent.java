/*
 * Captures a player, an item and an index for later delivery. applyTo passes all three to the
 * given media2 PlayerCallback's b method.
 */
package app.core;

import androidx.media2.common.MediaItem;
import androidx.media2.player.MediaPlayer;

public class PlayerItemEvent implements AudioAttributesSetter {
    public final MediaPlayer player;
    public final MediaItem item;
    public final int index;

    public PlayerItemEvent(MediaPlayer player, MediaItem item, int index) {
        this.player = player;
        this.item = item;
        this.index = index;
    }

    @Override
    public void applyTo(androidx.media2.player.MediaPlayer.PlayerCallback listener) {
        listener.b(this.player, this.item, this.index);
    }
}
