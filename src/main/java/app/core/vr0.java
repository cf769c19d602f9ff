package app.core;

import android.os.Bundle;

public abstract class vr0<D extends qq0> {
    public abstract D a();

    public abstract qq0 b(D destination, Bundle args, yq0 options, tr0 extras);

    public abstract boolean e();

    public void c(Bundle bundle) {
    }

    public Bundle d() {
        return null;
    }
}
