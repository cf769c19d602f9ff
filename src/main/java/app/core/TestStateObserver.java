package app.core;

import androidx.lifecycle.Observer;

/**
 * Hands each state of the connection test to the controller that shows it.
 */
public final class TestStateObserver implements Observer<StreamState> {
    public final ConnectionTestController controller;

    public TestStateObserver(ConnectionTestController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(StreamState state) {
        controller.handleTestState(state);
    }
}
