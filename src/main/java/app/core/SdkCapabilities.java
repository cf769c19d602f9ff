/*
 * Exposes one constant, fixed at class initialisation, that is true on API level 27 and above.
 */
package app.core;

import android.os.Build;

public interface SdkCapabilities {
    public static final boolean isSdk27OrLater = Build.VERSION.SDK_INT >= 27;
}
