/*
 * Turns a snackbar's result into a message on the shared BaseTransientBottomBar handler. Success
 * posts what 0 with the snackbar, and an error posts what 1 with the code as arg1.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarCallbackHandler implements ResultCallback2 {
    public final BaseTransientBottomBar snackbar;

    public SnackbarCallbackHandler(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onSuccess() {
        Handler handler = BaseTransientBottomBar.handler;
        Message message = handler.obtainMessage(0, snackbar);
        handler.sendMessage(message);
    }

    @Override
    public void onError(int i) {
        Handler handler = BaseTransientBottomBar.handler;
        // The error code travels in arg1 and arg2 is unused (0).
        Message message = handler.obtainMessage(1, i, 0, snackbar);
        handler.sendMessage(message);
    }
}
