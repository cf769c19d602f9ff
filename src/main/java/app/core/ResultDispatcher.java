/*
 * Binder-side stub that forwards results to a support ResultReceiver.
 */
package app.core;

import android.support.v4.os.IResultReceiver.Stub;
import android.support.v4.os.ResultReceiver;
import android.os.Bundle;
import android.os.Handler;

public class ResultDispatcher extends Stub {
    public final ResultReceiver dispatcher;

    public ResultDispatcher(ResultReceiver receiver) {
        super();
        this.dispatcher = receiver;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        ResultReceiver receiver = this.dispatcher;
        Handler handler = receiver.handler;
        // With a handler, the result is posted to it and delivered on that handler's thread;
        // without one, onReceiveResult runs straight away on the thread that made this call.
        if (handler != null) {
            handler.post(new DispatchResultRunnable(receiver, resultCode, resultData));
        } else {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }
}
