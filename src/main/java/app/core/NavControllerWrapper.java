/*
 * NavController subclass that adds a context constructor and overrides A, B, b and z as final
 * methods. Each override delegates straight to the superclass, so behaviour stays that of
 * NavController.
 */
package app.core;

import android.content.Context;

import androidx.activity.OnBackPressedDispatcher;
import androidx.navigation.NavController;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

public class NavControllerWrapper extends NavController {

    public final void A(OnBackPressedDispatcher onBackPressedDispatcher) {
        super.A(onBackPressedDispatcher);
    }

    public final void B(ViewModelStore value) {
        super.B(value);
    }

    public NavControllerWrapper(Context context) {
        super(context);
    }

    public final void b(boolean z) {
        super.b(z);
    }

    public final void z(LifecycleOwner value) {
        super.z(value);
    }
}
