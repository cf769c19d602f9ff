/*
 * Returns the uq2 object obtained by calling a() on the result of tr2.a for the given context.
 */
package app.core;

import android.content.Context;

public abstract class ServiceLocator {
    public static uq2 getComponent(Context context) {
        return tr2.a(context).a();
    }
}
