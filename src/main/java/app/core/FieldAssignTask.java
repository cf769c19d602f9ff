/*
 * Assigns a stored value to a holder's content field when run is called.
 */
package app.core;

public class FieldAssignTask implements Runnable {

    public final Holder target;

    public final Object value;

    public FieldAssignTask(Holder holder, Object obj) {
        this.target = holder;
        this.value = obj;
    }

    @Override
    public void run() {
        this.target.content = this.value;
    }
}
