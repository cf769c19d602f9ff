/*
 * A zero-argument function that builds a new media2 MediaPlayer on every invoke, using the context
 * PlayerConfig.getContext returns for the stored config.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.media2.player.MediaPlayer;

import org.jetbrains.annotations.NotNull;

public final class MediaPlayerFactory extends Lambda<MediaPlayer> implements Function0<MediaPlayer> {
    public final PlayerConfig factory;

    public MediaPlayerFactory(PlayerConfig config) {
        super(0);
        this.factory = config;
    }

    @Override
    @NotNull
    public final MediaPlayer invoke() {
        return new MediaPlayer(PlayerConfig.getContext(this.factory));
    }
}
