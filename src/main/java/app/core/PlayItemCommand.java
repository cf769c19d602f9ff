package app.core;

import androidx.media2.common.MediaItem;

/**
 * Captures the session, item and params so the callback later receives onMediaItemEnd with these
 * same values.
 */
public class PlayItemCommand implements PayloadCallback {

    public final PlayerEngine session;

    public final MediaItem item;

    public final ItemPayload params;

    public PlayItemCommand( PlayerEngine session, MediaItem item, ItemPayload params ) {
        this.session = session;
        this.item = item;
        this.params = params;
    }

    @Override
    public void onPayload(PlayerEventCallback callback) {
        callback.onMediaItemEnd( session, item, params );
    }

}
