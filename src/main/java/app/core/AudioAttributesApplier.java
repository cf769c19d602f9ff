/*
 * Holds a media player and its audio attributes. When applied to a player callback, it reports
 * those attributes as changed for that player.
 */
package app.core;

import androidx.media.AudioAttributesCompat;
import androidx.media2.player.MediaPlayer;

public class AudioAttributesApplier implements AudioAttributesSetter {

    public final MediaPlayer player;
    public final AudioAttributesCompat attributes;

    public AudioAttributesApplier(MediaPlayer player, AudioAttributesCompat attributes) {
        this.player = player;
        this.attributes = attributes;
    }

    @Override
    public void applyTo(androidx.media2.common.SessionPlayer.PlayerCallback process) {
        process.onAudioAttributesChanged(player, attributes);
    }
}
