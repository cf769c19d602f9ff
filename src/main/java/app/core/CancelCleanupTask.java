/*
 * Once the future has been cancelled, removes the pending command from player.p while holding
 * player.p's monitor, but only when player.n.r(key) returns true; a future that is not cancelled
 * leaves everything as it was.
 */
package app.core;

import androidx.media2.player.MediaPlayer.PendingCommand;
import androidx.media2.player.futures.ResolvableFuture;
import androidx.media2.player.MediaPlayer;

public class CancelCleanupTask implements Runnable {
    public final MediaPlayer player;
    public final ResolvableFuture future;
    public final Object key;
    public final PendingCommand pendingTask;

    public CancelCleanupTask(MediaPlayer player, ResolvableFuture future, Object key, PendingCommand pendingTask) {
        this.player = player;
        this.future = future;
        this.key = key;
        this.pendingTask = pendingTask;
    }

    @Override
    public void run() {
        // Once the future is cancelled, drop the pending entry if the player cancelled the key.
        if (future.isCancelled()) {
            // Holding the same monitor as any other block that synchronizes on player.p makes the
            // check and the removal one step for those blocks.
            synchronized (player.p) {
                if (player.n.r(key)) {
                    player.p.remove(pendingTask);
                }
            }
        }
    }
}
