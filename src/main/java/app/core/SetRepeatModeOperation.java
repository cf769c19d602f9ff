/*
 * Pending player operation that sets the repeat mode. Modes outside 0 to 3 are rejected by
 * returning the player's S result for -3; otherwise the mode is stored and S for 0 is returned.
 */
package app.core;

import androidx.media2.player.MediaPlayer.PendingFuture;
import androidx.media2.player.futures.ResolvableFuture;
import androidx.media2.common.SessionPlayer;
import androidx.media2.player.MediaPlayer;

import java.util.List;
import java.util.concurrent.Executor;

public class SetRepeatModeOperation extends PendingFuture<SessionPlayer.a> {
    public final MediaPlayer player;
    public final int repeatMode;

    public SetRepeatModeOperation(MediaPlayer mediaPlayer, Executor executor, int repeatMode) {
        super(executor);
        this.player = mediaPlayer;
        this.repeatMode = repeatMode;
    }

    @Override
    public List<ResolvableFuture<SessionPlayer.a>> execute() {
        if (this.repeatMode < 0 || this.repeatMode > 3) {
            return this.player.S(-3);
        }
        boolean changed;
        Object lock = this.player.w;
        // Comparing and storing under the player's w lock keeps the check and the write together
        // against other code holding that lock.
        synchronized (lock) {
            changed = this.player.A != this.repeatMode;
            this.player.A = this.repeatMode;
        }
        // h0 runs only when the stored mode actually changed.
        if (changed) {
            this.player.h0(new androidx.media2.player.MediaPlayer(this));
        }
        return this.player.S(0);
    }
}
