/*
 * Receives MediaPlayer2 callbacks and relays them to the owning media2 MediaPlayer. Most callbacks
 * wrap their arguments in a small action object, such as Mp2Callback, ItemAction or
 * SubtitleEventAction, and pass it to the player's g0 or h0. onPlaybackCompleted branches on the
 * event code. In codes 2 and 6 it stores the item's index from y into B and reads D while holding
 * the player's w lock, then acts on those values after releasing it. Finally it translates the
 * code through MediaPlayer.k before forwarding.
 */
package app.core;

import androidx.media2.player.MediaPlayer.Mp2Callback;
import androidx.media2.player.MediaPlayer2;
import androidx.media2.player.MediaTimestamp;
import androidx.media2.player.TimedMetaData;
import androidx.media2.common.MediaItem;
import androidx.media2.common.SessionPlayer;
import androidx.media2.common.SubtitleData;
import androidx.media2.common.VideoSize;
import androidx.media2.player.MediaPlayer;

import java.util.List;

public class PlayerCallbackAdapter extends PlayerCallback {
    public final MediaPlayer player;

    public PlayerCallbackAdapter(MediaPlayer player) {
        this.player = player;
    }

    /**
     * Called from the lambda that onTrackInfoChanged passes to h0, with this adapter's player as
     * the first argument.
     */
    private void notifyTracks(List trackInfos, androidx.media2.player.MediaPlayer.PlayerCallback target) {
        target.m(this.player, trackInfos);
    }

    @Override
    public void onPlayerStateChanged(MediaPlayer2 player, MediaItem item, int state, int extra) {
        this.player.f0(player, item, state, extra);
    }

    @Override
    public void onBufferingStateChanged(MediaPlayer2 player, MediaItem item, int code, int value) {
        // Every buffering callback runs the same sequence whatever its code, and the posted
        // Mp2Callback carries the raw code and value.
        this.player.w0(3);
        this.player.o0(item, 0);
        this.player.g0(new Mp2Callback(this, item, code, value));
    }

    @Override
    public void onPlaybackCompleted(MediaPlayer2 player, MediaItem item, int code, int arg) {
        // notify is cleared only in the code-2 branch when the item is already the player's C,
        // which suppresses both follow-up calls.
        boolean notify = true;
        // Codes 704, 701, 702 and 100 each pass a different second argument to o0. Code 704 passes
        // 3, but only when arg is at least 100; 701 passes 2; 702 and 100 pass 1. Any other code
        // skips o0.
        if (code != 2) {
            if (code != 6) {
                if (code != 100) {
                    if (code == 704) {
                        if (arg >= 100) {
                            this.player.o0(item, 3);
                        }
                    } else if (code == 701) {
                        this.player.o0(item, 2);
                    } else if (code == 702) {
                        this.player.o0(item, 1);
                    }
                } else {
                    this.player.o0(item, 1);
                }
            } else {
                MediaPlayer mp;
                MediaItem item2;
                // B is written and D is read under the player's w lock, and the calls that depend
                // on them run after the lock is released.
                synchronized (this.player.w) {
                    mp = this.player;
                    mp.B = mp.y.indexOf(item);
                    mp = this.player;
                    item2 = mp.D;
                }

                // For code 6, a non-null D leads to w0(3) only when y0() returns null. A null D
                // leads to w0(1) and a ConfigVisitor passed to h0.
                if (item2 != null) {
                    if (mp.y0() == null) {
                        new IllegalStateException();
                        this.player.w0(3);
                    }
                } else {
                    mp.w0(1);
                    this.player.h0(new ConfigVisitor(this));
                }
            }
        } else {
            MediaItem nextItem;
            synchronized (this.player.w) {
                MediaPlayer mp = this.player;
                // For code 2, an item identical to C records and notifies nothing. Otherwise the
                // item's index is stored, A0 runs, and D is captured as the next item while the
                // lock is still held.
                if (mp.C == item) {
                    nextItem = null;
                    notify = false;
                } else {
                    mp.B = mp.y.indexOf(item);
                    this.player.A0();
                    nextItem = this.player.D;
                }
            }

            if (notify) {
                this.player.h0(new ItemAction(this, item));
                // A non-null next item is passed to F inside an AddItemOperation, together with
                // the player's o.
                if (nextItem != null) {
                    AddItemOperation operation = new AddItemOperation(this, this.player.o, nextItem);
                    this.player.F(operation);
                }
            }
        }

        // This runs after every branch above. A code that is a key in MediaPlayer.k is replaced by
        // its mapped value and posted through g0; a code that is not a key is not forwarded here.
        if (MediaPlayer.k.containsKey(code)) {
            code = MediaPlayer.k.get(code);
            this.player.g0(new Mp2Callback(this, item, code, arg));
        }
    }

    @Override
    public void onCurrentMediaItemChanged(MediaPlayer2 player, MediaItem item, MediaTimestamp config) {
        this.player.g0(new MediaItemCommand(this, item, config));
    }

    @Override
    public void onSubtitleData(MediaPlayer2 player, MediaItem item, SessionPlayer.TrackInfo info, SubtitleData data) {
        this.player.h0(new SubtitleEventAction(this, item, info, data));
    }

    @Override
    public void onMediaItemEnd(MediaPlayer2 player, MediaItem item, TimedMetaData bytes) {
        this.player.g0(new ApplyMediaItemAction(this, item, bytes));
    }

    @Override
    public void onTrackInfoChanged(MediaPlayer2 ref, List<SessionPlayer.TrackInfo> trackInfos) {
        // The lambda captures the list, so every target it is called with receives the same track
        // list.
        this.player.h0(target -> this.notifyTracks(trackInfos, target));
    }

    @Override
    public void onMediaItemPrepared(MediaPlayer2 player, MediaItem item, int width, int height) {
        // Sizes are forwarded only for the item b() returns, compared by identity. A null current
        // item, or a prepared item that is not the current one, is ignored.
        MediaItem current = this.player.b();
        if (current != null && current == item) {
            VideoSize size = new VideoSize(width, height);
            this.player.h0(new VideoSizeDispatcher(this, size));
        }

    }
}
