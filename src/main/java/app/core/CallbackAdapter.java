/*
 * Makes an EventCallback complete the wrapped Task each time onEvent fires.
 */
package app.core;

public class CallbackAdapter implements EventCallback {

  public final Task completion;

  public CallbackAdapter(Task completion) {
    this.completion = completion;
  }

  @Override
  public void onEvent() {
    completion.complete();
  }
}
