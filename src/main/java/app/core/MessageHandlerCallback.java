/*
 * Handler callback that passes timeout messages to a snackbar manager. A message with what 0
 * carries the snackbar record in obj and is reported handled. Any other message returns false, so
 * the handler processes it itself.
 */
package app.core;

import com.google.android.material.snackbar.SnackbarManager.SnackbarRecord;
import com.google.android.material.snackbar.SnackbarManager;
import retrofit2.Callback;
import android.os.Handler;
import android.os.Message;

public class MessageHandlerCallback implements Handler.Callback {
    public final SnackbarManager owner;

    public MessageHandlerCallback(SnackbarManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        this.owner.handleTimeout((SnackbarRecord) msg.obj);
        return true;
    }
}
