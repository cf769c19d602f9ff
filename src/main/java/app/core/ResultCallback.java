/*
 * Callback that receives an integer result code and a Bundle of data.
 */
package app.core;

import android.os.Bundle;

public interface ResultCallback {

    void onResult(int code, Bundle data);
}
