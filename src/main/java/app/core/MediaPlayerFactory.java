package app.core;

import androidx.media2.player.MediaPlayer;

import org.jetbrains.annotations.NotNull;

public final class MediaPlayerFactory extends FunctionBase<MediaPlayer> implements Callback0<MediaPlayer> {
    public final PlayerConfig factory;

    public MediaPlayerFactory(PlayerConfig config) {
        super(0);
        this.factory = config;
    }

    @Override
    @NotNull
    public final MediaPlayer invoke() {
        // Each call builds a new MediaPlayer from the config's context; nothing is cached.
        return new MediaPlayer(PlayerConfig.getContext(this.factory));
    }
}
