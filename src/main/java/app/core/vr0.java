package app.core;

import android.os.Bundle;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigator.Extras;
import androidx.navigation.NavOptions;

public abstract class vr0<D extends NavDestination> {
    public abstract D a();

    public abstract NavDestination b(D destination, Bundle args, NavOptions options, Extras extras);

    public abstract boolean e();

    public void c(Bundle bundle) {
    }

    public Bundle d() {
        return null;
    }
}
