/*
 * Gives binder wrappers value equality: two wrappers are equal when their binders are equal, and
 * the hash code comes from the binder to match.
 */
package app.core;

import android.os.IBinder;

public class BinderWrapper extends BinderHolder {

    public BinderWrapper(IBinder binder) {
        super(binder);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BinderWrapper && ((BinderWrapper) obj).binder.equals(binder);
    }

    @Override
    public int hashCode() {
        return binder.hashCode();
    }
}
