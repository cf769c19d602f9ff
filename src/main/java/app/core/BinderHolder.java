package app.core;

import android.os.IBinder;

public class BinderHolder implements RemoteInterface {
    public IBinder binder;

    public BinderHolder(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
