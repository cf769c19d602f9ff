/*
 * Callback that reports a media item's end. When a payload arrives, onPayload passes the stored
 * player, item and ItemPayload to the given EventCallback's onMediaItemEnd.
 */
package app.core;

import androidx.media2.player.MediaPlayer2.EventCallback;
import androidx.media2.player.exoplayer.ExoPlayerMediaPlayer2Impl;
import androidx.media2.common.MediaItem;

public class PlayItemCommand implements PayloadCallback {

    public final ExoPlayerMediaPlayer2Impl session;

    public final MediaItem item;

    public final ItemPayload params;

    public PlayItemCommand( ExoPlayerMediaPlayer2Impl session, MediaItem item, ItemPayload params ) {
        this.session = session;
        this.item = item;
        this.params = params;
    }

    @Override
    public void onPayload(EventCallback callback) {
        callback.onMediaItemEnd( session, item, params );
    }

}
