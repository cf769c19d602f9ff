package app.core;

import android.content.Context;

import androidx.activity.OnBackPressedDispatcher;
import androidx.navigation.NavController;

public class NavControllerWrapper extends NavController {

    public final void A(OnBackPressedDispatcher onBackPressedDispatcher) {
        super.A(onBackPressedDispatcher);
    }

    public final void B(ix value) {
        super.B(value);
    }

    public NavControllerWrapper(Context context) {
        super(context);
    }

    public final void b(boolean z) {
        super.b(z);
    }

    public final void z(bw value) {
        super.z(value);
    }
}
