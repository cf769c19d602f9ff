/*
 * A binder interface with start and stop notifications, each of which carries a Bundle.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    void onStarted(Bundle bundle);

    void onStopped(Bundle bundle);
}
