package app.core;

public class DelayedSeekAction extends PlayerTask {

    public final PlayerController owner;
    public final long position;
    public final int mode;

    public DelayedSeekAction(PlayerController controller, int command, boolean flag, long position, int mode) {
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
