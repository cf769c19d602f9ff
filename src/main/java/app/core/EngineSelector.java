/*
 * Picks coil's HardwareBitmapService for the running device. API levels below 26, or any device
 * where DeviceBlocklist.BLOCKED is set, get FlagPolicy(false). API 26 and 27 get the shared
 * OreoPolicy.INSTANCE, and newer levels get FlagPolicy(true).
 */
package app.core;

import coil.memory.HardwareBitmapService;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.os.Build;

import org.jetbrains.annotations.NotNull;

public final class EngineSelector {
    public EngineSelector() {
    }

    public EngineSelector(DefaultConstructorMarker marker) {
        this();
    }

    @NotNull
    public final HardwareBitmapService select() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 26 && !DeviceBlocklist.BLOCKED) {
            return sdk != 26 && sdk != 27 ? new FlagPolicy(true) : OreoPolicy.INSTANCE;
        }
        return new FlagPolicy(false);
    }
}
