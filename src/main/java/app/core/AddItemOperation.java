package app.core;

import androidx.media2.common.MediaItem;
import androidx.media2.common.SessionPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class AddItemOperation extends PendingPlayerTask<SessionPlayer.a> {
    public final PlayerCallbackAdapter adapter;
    public final MediaItem item;

    public AddItemOperation(PlayerCallbackAdapter playerCallbackAdapter, Executor executor, MediaItem mediaItem) {
        super(executor);
        this.adapter = playerCallbackAdapter;
        this.item = mediaItem;
    }

    @Override
    public List<ResultFuture<SessionPlayer.a>> execute() {
        ArrayList<ResultFuture<SessionPlayer.a>> concurrentFuture = new ArrayList<>();
        concurrentFuture.add(this.adapter.player.s0(this.item));
        return concurrentFuture;
    }
}
