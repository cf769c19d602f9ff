/*
 * Player task that, when executed, seeks the owner's player to the stored position using the
 * stored seek mode. The command id and flag pass straight through to the Task base.
 */
package app.core;

import androidx.media2.player.exoplayer.ExoPlayerMediaPlayer2Impl;

public class DelayedSeekAction extends androidx.media2.player.exoplayer.ExoPlayerMediaPlayer2Impl.Task {

    public final ExoPlayerMediaPlayer2Impl owner;
    public final long position;
    public final int mode;

    public DelayedSeekAction(ExoPlayerMediaPlayer2Impl controller, int command, boolean flag, long position, int mode) {
        super(controller, command, flag);
        this.owner = controller;
        this.position = position;
        this.mode = mode;
    }
    @Override
    public void execute() {
        this.owner.player.seekTo(this.position, this.mode);
    }
}
