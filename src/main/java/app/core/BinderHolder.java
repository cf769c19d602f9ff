/*
 * Minimal IInterface that returns the IBinder it was given, so a raw binder can be used wherever
 * an interface is expected.
 */
package app.core;

import android.os.IInterface;
import android.os.IBinder;

public class BinderHolder implements IInterface {
    public IBinder binder;

    public BinderHolder(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
