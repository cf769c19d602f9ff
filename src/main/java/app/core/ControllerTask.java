/*
 * Player task whose process step calls controller.target.handleTask(); the controller, start id
 * and done flag go to the base Task.
 */
package app.core;

public class ControllerTask extends androidx.media2.player.exoplayer.ExoPlayerMediaPlayer2Impl.Task {

  public final TaskController controller;

  public ControllerTask(TaskController controller, int startId, boolean done) {
    super(controller, startId, done);
    this.controller = controller;
  }

  @Override
  public void process() {
    controller.target.handleTask();
  }
}
