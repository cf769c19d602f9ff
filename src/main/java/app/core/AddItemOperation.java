/*
 * Pending player operation that adds one media item. When executed, it returns a list holding
 * exactly one future, the one the adapter's player returns from s0 for the stored item.
 */
package app.core;

import androidx.media2.player.MediaPlayer;
import androidx.media2.player.MediaPlayer.PendingFuture;
import androidx.media2.player.futures.ResolvableFuture;
import androidx.media2.common.MediaItem;
import androidx.media2.common.SessionPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class AddItemOperation extends PendingFuture<SessionPlayer.a> {
    public final PlayerCallbackAdapter adapter;
    public final MediaItem item;

    public AddItemOperation(PlayerCallbackAdapter playerCallbackAdapter, Executor executor, MediaItem mediaItem) {
        super(executor);
        this.adapter = playerCallbackAdapter;
        this.item = mediaItem;
    }

    @Override
    public List<ResolvableFuture<SessionPlayer.a>> execute() {
        // The player is read from the adapter each time execute runs, while the item is fixed when
        // the operation is built.
        ArrayList<ResolvableFuture<SessionPlayer.a>> concurrentFuture = new ArrayList<>();
        concurrentFuture.add(this.adapter.player.s0(this.item));
        return concurrentFuture;
    }
}
