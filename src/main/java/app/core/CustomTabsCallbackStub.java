/*
 * Binder base for the Custom Tabs callback interface. asInterface turns an IBinder into an
 * ICustomTabsCallback: it returns the local object when the binder answers queryLocalInterface for
 * that descriptor, and otherwise wraps the binder in a CustomTabsCallbackProxy.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.support.customtabs.ICustomTabsCallback;

public abstract class CustomTabsCallbackStub
extends Binder
implements ICustomTabsCallback {
    public static ICustomTabsCallback asInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsCallback");
        if (iInterface != null && iInterface instanceof ICustomTabsCallback) {
            return (ICustomTabsCallback)iInterface;
        }
        return new CustomTabsCallbackProxy(iBinder);
    }
}
