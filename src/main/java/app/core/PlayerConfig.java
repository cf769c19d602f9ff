package app.core;

import android.content.Context;

/**
 * What a media player is made with (MediaPlayerFactory): its context.
 */
public final class PlayerConfig {
    private final Context context;

    public PlayerConfig(Context context) {
        this.context = context;
    }

    public static Context getContext(PlayerConfig config) {
        return config.context;
    }
}
